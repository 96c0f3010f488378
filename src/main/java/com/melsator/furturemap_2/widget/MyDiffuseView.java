/*
 * A plain View subclass: the three constructors only forward to View, so it adds no drawing or
 * behaviour of its own.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyDiffuseView extends View {

    public MyDiffuseView(Context context) {
        super(context);
    }

    public MyDiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
