/*
 * A text view that swaps in the shared typeface from MainApplication, whichever constructor builds
 * it.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melsator.furturemap_2.app.MainApplication;

/**
 * 使用全局 3d 字体的 TextView
  */
public class GotNo3DTextView extends AppCompatTextView {
    public GotNo3DTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public GotNo3DTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public GotNo3DTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    /**
     * Runs after super, so it overrides any typeface set through XML attributes or style.
     * MainApplication.getInstance must already return the application when the view is built.
     */
    private void applyTypeface(Context context) {
        Typeface typeface = MainApplication.getInstance().get3DTypeface();
        this.setTypeface(typeface);
    }
}
