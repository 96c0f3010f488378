/*
 * Registers a global layout listener on the activity's decor view and calls the listener only when
 * the state changes between shown and hidden. The last state lives inside the anonymous listener.
 */
package com.melsator.furturemap_2.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示和隐藏：可见区域比根布局矮出屏幕高度的 1/4 以上时认为软键盘显示
 */
public class KeyboardHeightObserver {

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void attach(Activity activity, final KeyboardHeightListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard already up is reported as shown.
            private boolean shown = false;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int rootHeight = rootView.getHeight();
                int keyboardHeight = rootHeight - visible.bottom;
                // With a 2000-pixel root and a visible frame ending at 1200, the difference of 800
                // exceeds 2000 / 4 = 500 and counts as shown.
                boolean nowShown = keyboardHeight > rootHeight / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown(keyboardHeight);
                    } else {
                        listener.onKeyboardHidden(keyboardHeight);
                    }
                }
            }
        });
    }
}
