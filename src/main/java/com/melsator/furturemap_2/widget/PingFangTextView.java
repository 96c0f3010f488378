/*
 * TextView that swaps in the typeface held by the MainApplication singleton.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melsator.furturemap_2.app.MainApplication;

public class PingFangTextView extends AppCompatTextView {
    public PingFangTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public PingFangTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public PingFangTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);

    }
    /**
     * Each constructor calls this after super, so it replaces any typeface set from attributes.
     * The application instance must be ready before any of these views is created.
     */
    private void applyTypeface(Context context) {
        setTypeface(MainApplication.getInstance().getTypeface());
    }
}
