/*
 * A TextView whose only change is the focus check below; every constructor forwards straight to
 * TextView.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 始终视为有焦点，让跑马灯一直滚动
    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while the view is focused or selected, so several of
        // these can scroll at once.
        return true;
    }

}
