package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框: takes the digits of an SMS code from the soft keyboard and draws them one per box,
 * CODE_LENGTH boxes side by side; the box for the next digit is outlined in the accent colour.
 * Every change goes to the PasswordListener.
 */
public class PasswordView extends EditText {
    /**
     * Number of boxes, the longest code that can be typed.
     */
    private static final int CODE_LENGTH = 4;
    private static final int BOX_COLOR = Color.parseColor("#CCCCCC");
    private static final int ACTIVE_BOX_COLOR = Color.parseColor("#2D8CF0");

    private PasswordListener passwordListener;
    private Paint boxPaint;
    private TextPaint digitPaint = new TextPaint();

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a fixed height the boxes are square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / CODE_LENGTH);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The TextView constructor sets the text before the listener can be set.
        if (passwordListener == null) {
            return;
        }
        String password = text.toString();
        boolean isComplete = password.length() == CODE_LENGTH;
        passwordListener.onTextChanged(text.subSequence(start, start + lengthAfter).toString());
        passwordListener.onPasswordChanged(password, isComplete);
        if (isComplete) {
            passwordListener.onInputComplete();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Digits are only added or removed at the end, wherever the box is tapped.
        if (getText() != null && (selStart != length() || selEnd != length())) {
            setSelection(length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String password = getText().toString();
        float gap = getResources().getDisplayMetrics().density * 8;
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH;
        float top = getPaddingTop() + boxPaint.getStrokeWidth();
        float bottom = getHeight() - getPaddingBottom() - boxPaint.getStrokeWidth();
        digitPaint.set(getPaint());
        digitPaint.setColor(getCurrentTextColor());
        digitPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = digitPaint.getFontMetrics();
        float baseline = (top + bottom - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = getPaddingLeft() + i * (boxWidth + gap);
            boxPaint.setColor(i == password.length() && isFocused() ? ACTIVE_BOX_COLOR : BOX_COLOR);
            canvas.drawRect(left, top, left + boxWidth, bottom, boxPaint);
            if (i < password.length()) {
                canvas.drawText(password.substring(i, i + 1), left + boxWidth / 2, baseline, digitPaint);
            }
        }
    }

    public interface PasswordListener {
        /**
         * The text just typed or pasted, "" when a digit is deleted.
         */
        void onTextChanged(String change);

        /**
         * Called once the last box is filled.
         */
        void onInputComplete();

        /**
         * The whole code after every change, and whether all boxes are filled.
         */
        void onPasswordChanged(String password, boolean isComplete);
    }
}
