/*
 * Combines an editable text box with an arrow button that opens a drop-down list beside it.
 * Tapping the arrow toggles a PopupWindow holding the list. Picking a row writes that item's
 * toString into the text box and closes the popup. The list exists from construction, but the
 * popup only exists after setAdapter, so that call must come before the arrow is tapped.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melsator.furturemap_2.R;

public class DropEditText extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText editText;
    private ImageView arrowImage;
    private WrapListView listView;
    private PopupWindow popupWindow;
    private int arrowResId;
    /**
     * A value of 0 makes the popup list as wide as this view; any other value leaves the width to
     * the list itself.
     */
    private int listWidthMode;
    private String hint;

    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.edit_layout, this);
        // Inflated with no parent because it becomes the PopupWindow's content in setAdapter
        // rather than a child of this layout.
        listView = (WrapListView) LayoutInflater.from(context).inflate(R.layout.pop_view, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DropEditText, defStyleAttr, 0);
        // Attributes are read by their position in the DropEditText styleable, so reordering that
        // declaration changes which value lands in each field; a missing arrow resource gives 0.
        arrowResId = ta.getResourceId(0, 0); // 默认值
        listWidthMode = ta.getInt(1, 0);
        hint = ta.getString(2);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = findViewById(R.id.dropview_edit);
        arrowImage = findViewById(R.id.dropview_image);
        // Typing right after focusing replaces the whole current text instead of appending to it.
        editText.setSelectAllOnFocus(true);
        arrowImage.setImageResource(arrowResId);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        arrowImage.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is pushed only when the bounds change, so the list follows resizes without
        // being reset on every layout pass.
        if (changed && listWidthMode == 0) { //当前布局改变,且模式为0
            listView.setListWidth(getMeasuredWidth()); //设置listView的宽度
        }
    }

    /**
     * Each call builds a new popup around the same list view, and onClick relies on this popup
     * existing.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.CYAN));
        // A focusable popup takes input focus while shown and, with a background set, closes when
        // the user touches outside it.
        popupWindow.setFocusable(true);
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dropview_image) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // Anchored below this whole view, not just the arrow, and shifted 5 pixels down.
                popupWindow.showAsDropDown(this, 0, 5);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The chosen adapter item's toString becomes the text, so adapter items should return a
        // readable toString.
        editText.setText(listView.getAdapter().getItem(i).toString());
        popupWindow.dismiss();
    }
}
