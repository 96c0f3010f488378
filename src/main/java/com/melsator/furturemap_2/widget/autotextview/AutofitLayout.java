/*
 * A FrameLayout that attaches an AutofitHelper to each child added to it, using settings read from
 * its own XML: an enabled flag, a minimum size and a precision. readAttributes stores -1 for
 * values not given, and addView applies the minimum and precision only when they are positive, so
 * a child otherwise keeps the helper's defaults. Helpers are held in a WeakHashMap keyed by the
 * child view, so the map does not keep removed views alive.
 */
package com.melsator.furturemap_2.widget.autotextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {

	private boolean autoFit;

	private float minTextSize;

	private float precision;

	private WeakHashMap<View, AutofitHelper> autofitViews = new WeakHashMap<>();

	public AutofitLayout(Context context) {
		super(context);
		readAttributes(context, null, 0);
	}

	public AutofitLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public AutofitLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		boolean enabled = true;
		// -1 marks a value as not set, and the positive checks in addView rely on it.
		int minTextSize = -1;
		float pre = -1;

		if (attrs != null) {

			TypedArray a = context.obtainStyledAttributes(
					attrs, R.styleable.AutofitTextView, defStyle, 0);

			// attribute indices: 0 = min text size, 1 = precision, 2 = enabled
			enabled = a.getBoolean(2, true);
			minTextSize = a.getDimensionPixelSize(0, minTextSize);
			pre = a.getFloat(1, pre);

			a.recycle();
		}

		this.autoFit = enabled;
		this.minTextSize = minTextSize;
		this.precision = pre;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);

		// Every child must be a TextView; any other view makes this cast throw ClassCastException
		// after the view has already been added.
		TextView textView = (TextView) child;
		AutofitHelper helper = AutofitHelper.of(textView)
				.setEnabled(autoFit);

		if (precision > 0)
			helper.setPrecision(precision);

		if (minTextSize > 0)
			helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);

		autofitViews.put(textView, helper);
	}
}
