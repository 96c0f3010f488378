/*
 * Shrinks a TextView's text size so the text fits the view's width within its maximum line count,
 * and restores the original size when fitting is turned off. create reads optional XML attributes
 * and then enables the helper, which registers a text watcher and a layout listener. Each text
 * change or layout pass calls refit, which runs a binary search over sizes and reports any change
 * to the registered OnTextSizeChangeListeners. The upper bound defaults to the view's size at
 * construction and the lower bound to 8 scaled pixels. Fitting happens only when the view has a
 * positive width and a finite, positive line limit.
 */
package com.melsator.furturemap_2.widget.autotextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

import java.util.ArrayList;

public class AutofitHelper {

	public static AutofitHelper of(TextView tv) {
		return create(tv, null, 0);
	}

	/**
	 * Starts from the defaults set by the constructor and overrides only those attributes present
	 * in set. Because enabled starts false, setEnabled(false) here is a no-op and leaves the
	 * view's size untouched.
	 */
	public static AutofitHelper create(TextView tv, AttributeSet set, int def) {
		AutofitHelper helper = new AutofitHelper(tv);

		boolean sizeToFit = true;

		if (set != null) {
			Context context = tv.getContext();

			int minTextSize = (int) helper.getMinTextSize();
			float precision = helper.getPrecision();

			TypedArray a = context.obtainStyledAttributes(
					set, R.styleable.AutofitTextView, def, 0);

			// attribute indices: 0 = min text size, 1 = precision, 2 = enabled
			sizeToFit = a.getBoolean(2, sizeToFit);
			// getDimensionPixelSize yields whole pixels, which is why the current minimum is
			// truncated to int above and passed back as pixels below.
			minTextSize = a.getDimensionPixelSize(0, minTextSize);
			precision = a.getFloat(1, precision);

			a.recycle();

			helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
					.setPrecision(precision);
		}

		helper.setEnabled(sizeToFit);

		return helper;
	}

	private TextView textView;

	private TextPaint textPaint;

	private TextWatcher textWatcher = new TextChangeListener();
	private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();
	private ArrayList<OnTextSizeChangeListener> listeners;

	private int maxLines;

	private float minTextSize;

	private float maxTextSize;

	private float precision;

	private float defaultTextSize;

	private boolean enabled;

	/**
	 * True only while refit runs. setDefaultTextSize checks it so that calls made during fitting
	 * leave defaultTextSize unchanged.
	 */
	private boolean resizing;

	private AutofitHelper(TextView tv) {
		Context context = tv.getContext();
		Resources r = context.getResources();

		float scaledDensity = r.getDisplayMetrics().scaledDensity;

		this.textView = tv;
		this.textPaint = new TextPaint();

		applyDefaultTextSize(tv.getTextSize());

		this.maxLines = getMaxLines(tv);
		// This is 8 scaled pixels: with a scaledDensity of 2.0 it gives 16 px.
		this.minTextSize = 8 * scaledDensity;
		// The starting text size is also the ceiling, so fitting can only shrink the text below
		// the size the view had when the helper was built.
		this.maxTextSize = defaultTextSize;
		this.precision = 0.5f;
	}

	public AutofitHelper addListener(OnTextSizeChangeListener listener) {
		if (listeners == null)
			listeners = new ArrayList<>();
		listeners.add(listener);
		return this;
	}

	public float getPrecision() {
		return precision;
	}

	public AutofitHelper setPrecision(float precision) {
		if (this.precision != precision) {
			this.precision = precision;

			refit();
		}

		return this;
	}

	public float getMinTextSize() {
		return minTextSize;
	}

	public AutofitHelper setMinTextSize(int unit, float minTextSize) {
		Context context = textView.getContext();
		Resources r = Resources.getSystem();

		if (context != null)
			r = context.getResources();
		applyMinTextSize(TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics()));

		return this;
	}

	private void applyMinTextSize(float minTextSize) {
		if (minTextSize != this.minTextSize) {
			this.minTextSize = minTextSize;

			refit();
		}
	}

	public float getMaxTextSize() {
		return maxTextSize;
	}

	public AutofitHelper setMaxTextSize(float maxTextSize) {
		return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
	}

	public AutofitHelper setMaxTextSize(int unit, float maxTextSize) {
		Context context = textView.getContext();
		Resources r = Resources.getSystem();

		if (context != null)
			r = context.getResources();
		applyMaxTextSize(TypedValue.applyDimension(unit, maxTextSize, r.getDisplayMetrics()));

		return this;
	}

	private void applyMaxTextSize(float maxTextSize) {
		if (maxTextSize != this.maxTextSize) {
			this.maxTextSize = maxTextSize;

			refit();
		}
	}

	public AutofitHelper setMaxLines(int lines) {
		if (maxLines != lines) {
			this.maxLines = lines;

			refit();
		}

		return this;
	}

	/**
	 * Enabling attaches both listeners and fits at once. Disabling detaches them and restores
	 * defaultTextSize in pixels. Passing the current state does nothing.
	 */
	public AutofitHelper setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;

			if (enabled) {
				textView.addTextChangedListener(textWatcher);
				textView.addOnLayoutChangeListener(layoutListener);
				refit();

			} else {
				textView.removeTextChangedListener(textWatcher);
				textView.removeOnLayoutChangeListener(layoutListener);

				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			}
		}

		return this;
	}

	public void setDefaultTextSize(int unit, float size) {
		if (!resizing) {
			Context context = textView.getContext();
			Resources r = Resources.getSystem();

			if (context != null)
				r = context.getResources();

			applyDefaultTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
		}
	}

	private void applyDefaultTextSize(float defaultTextSize) {
		if (this.defaultTextSize != defaultTextSize) {
			this.defaultTextSize = defaultTextSize;
		}
	}

	/**
	 * The resizing flag surrounds resizeText so that setDefaultTextSize calls triggered while it
	 * sets the size are ignored. Listeners hear only about real changes, with the new size first.
	 */
	private void refit() {
		float oldTextSize = textView.getTextSize();
		resizing = true;
		resizeText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
		resizing = false;
		float newTextSize = textView.getTextSize();
		if (newTextSize != oldTextSize) {
			notifyTextSizeChanged(newTextSize, oldTextSize);
		}
	}

	private void notifyTextSizeChanged(float newSize, float oldSize) {
		if (listeners != null) {
			for (OnTextSizeChangeListener listener : listeners) {
				listener.onTextSizeChanged(newSize, oldSize);
			}
		}
	}

	private class TextChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			refit();
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	private class LayoutChangeListener implements View.OnLayoutChangeListener {
		@Override
		public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
			refit();
		}
	}

	public interface OnTextSizeChangeListener {
		void onTextSizeChanged(float newSize, float oldSize);
	}

	private static void resizeText(TextView tv, TextPaint tempTextPaint, float minTextSize, float maxTextSize,
								   int lines, float precision) {

		// A non-positive count or Integer.MAX_VALUE gives no line limit to fit against, so the
		// size is left as it is.
		if (lines <= 0 || lines == Integer.MAX_VALUE)
			return;

		int targetWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

		// Before the first layout the width is zero or less and nothing is done; the layout
		// listener refits once the view has been measured.
		if (targetWidth > 0) {
			CharSequence text = tv.getText();

			// The transformed text, such as its single-line or password form, is what gets
			// measured, because that is what the view draws.
			TransformationMethod method = tv.getTransformationMethod();
			if (method != null) {
				text = method.getTransformation(text, tv);
			}

			Context context = tv.getContext();
			Resources r = Resources.getSystem();
			DisplayMetrics displayMetrics;

			if (context != null) {
				r = context.getResources();
			}

			displayMetrics = r.getDisplayMetrics();

			tempTextPaint.set(tv.getPaint());
			tempTextPaint.setTextSize(maxTextSize);

			// The search runs only if the text overflows at the ceiling. For one line the measured
			// width is compared with targetWidth; otherwise the wrapped line count is compared
			// with lines. Text that already fits is set at maxTextSize.
			if ((lines == 1 && tempTextPaint.measureText(text, 0, text.length()) > targetWidth)
					|| getLineCountAtSize(text, tempTextPaint, maxTextSize, targetWidth, displayMetrics) > lines) {

				maxTextSize = findFontSize(text, tempTextPaint, targetWidth, lines, 0, maxTextSize, precision,
						displayMetrics);
			}

			// The minimum wins over the fit, so text that cannot fit even at minTextSize is still
			// drawn at minTextSize.
			if (maxTextSize < minTextSize)
				maxTextSize = minTextSize;

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
		}
	}

	// binary search for the largest size that fits the given width and line count
	private static float findFontSize(CharSequence text, TextPaint tempTextPaint, float targetWidth,
									  int lines, float low, float high, float precision, DisplayMetrics metrics) {

		// Each call halves [low, high]. With high 40, low 0 and precision 0.5, the first probe is
		// 20. If 20 wraps to fewer lines, the range becomes [20, 40] and the next probe is 30.
		// This repeats until the range is narrower than precision, when low is returned. The
		// COMPLEX_UNIT_PX conversion leaves mid unchanged.
		float mid = (low + high) / 2;

		tempTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

		int lineCount = 1;
		StaticLayout layout = null;

		// For a single line no layout is built and lineCount stays 1, so the decision falls to the
		// measured width below.
		if (lines != 1) {
			layout = new StaticLayout(text, tempTextPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
					0.0f, true);
			lineCount = layout.getLineCount();
		}

		// Too many lines means mid is too large, and too few means it can grow. When the count
		// matches, the widest line is compared with targetWidth to move the size down or up, and
		// an exact match returns mid.
		if (lineCount > lines) {
			return (high - low < precision) ? low : findFontSize(text, tempTextPaint, targetWidth, lines, low, mid,
					precision, metrics);
		} else if (lineCount < lines) {
			return findFontSize(text, tempTextPaint, targetWidth, lines, mid, high, precision, metrics);
		} else {
			float maxLineWidth = 0;

			if (lines == 1) {
				maxLineWidth = tempTextPaint.measureText(text, 0, text.length());
			} else {
				for (int i = 0; i < lineCount; i++) {
					if (layout.getLineWidth(i) > maxLineWidth) {
						maxLineWidth = layout.getLineWidth(i);
					}
				}
			}

			if ((high - low) < precision)
				return low;
			else if (maxLineWidth > targetWidth) {
				return findFontSize(text, tempTextPaint, targetWidth, lines, low, mid, precision, metrics);
			} else if (maxLineWidth < targetWidth) {
				return findFontSize(text, tempTextPaint, targetWidth, lines, mid, high, precision, metrics);
			} else {
				return mid;
			}
		}
	}

	/**
	 * Builds a StaticLayout wrapped at targetWidth with no extra spacing, as findFontSize does,
	 * and returns its line count. It also leaves textSize set on the passed paint.
	 */
	private static int getLineCountAtSize(CharSequence text, TextPaint textPaint, float textSize, float targetWidth,
										  DisplayMetrics metrics) {

		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, metrics));

		StaticLayout layout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
				0.0f, true);

		return layout.getLineCount();
	}

	/**
	 * A SingleLineTransformationMethod forces 1. Otherwise the view's own limit is used from API
	 * 16, and below that -1 disables fitting.
	 */
	private static int getMaxLines(TextView tv) {
		int maxLines = -1;

		TransformationMethod method = tv.getTransformationMethod();

		if (method != null
				&& method instanceof SingleLineTransformationMethod) {
			maxLines = 1;
		} else if (Build.VERSION.SDK_INT >= 16) {
			maxLines = tv.getMaxLines();
		}

		return maxLines;
	}
}
