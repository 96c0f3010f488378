package com.melsator.furturemap_2.widget.autotextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text size is fitted to its width by an AutofitHelper, configured from the
 * AutofitTextView attributes in the layout.
 */
public class AutofitTextView extends TextView {

    private AutofitHelper helper;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = AutofitHelper.create(this, attrs, 0);
    }

    /**
     * A size set from outside becomes the helper's default size; the sizes the helper sets while
     * fitting do not.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (helper != null) {
            helper.setDefaultTextSize(unit, size);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (helper != null) {
            helper.setMaxLines(maxLines);
        }
    }
}
