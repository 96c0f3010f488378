/*
 * Binds one numeric input row per InputAnswerBean and keeps what the user types in that bean's
 * inputContent, so callers read answers back from the same list through getBeans. Each inflated
 * EditText gets one InputTextWatcher that finds its bean through the position tag, which getView
 * updates before refilling the text. The hint depends on the bean's type and content and on
 * answerType, which is set from outside. The divider line is hidden under the last row.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.InputAnswerBean;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

/**
 * 输入答案的适配器
 */

public class NewPandaInputAnswerAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private int layoutId;
    private List<InputAnswerBean> beans;


    private EditText focusedEdit; //第一个条目的edittext


    private String logTag = "NewPandaInputAnswerAdapter";
    /**
     * Stays "" until setAnswerType is called; "1" forces the fixed hint on every row, and "2", "3"
     * and "4" choose the type-19 hint.
     */
    private String answerType = "";

    public NewPandaInputAnswerAdapter(Context context, int layoutId, List<InputAnswerBean> beans) {
        this.context = context;
        this.beans = beans;
        this.layoutId = layoutId;
    }

    public void setActivity(Activity activity) {

    }

    public List<InputAnswerBean> getBeans() {
        // Returns the list passed to the constructor, into which every typed value is written.
        return beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setAnswerType(String answerType) {
        // No refresh is triggered; new hints appear as rows are bound again.
        this.answerType = answerType;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        InputViewHolder viewHolder = null;


        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, null);

            viewHolder = new InputViewHolder();
            viewHolder.unitText = (PingFangTextView) view.findViewById(R.id.show_unit_tv);
            viewHolder.inputEdit = (EditText) view.findViewById(R.id.input_edittext);
            // Added once per inflated EditText; it outlives recycling and looks up its bean from
            // whatever tag is current when the text changes.
            viewHolder.inputEdit.addTextChangedListener(new InputTextWatcher(viewHolder.inputEdit));
            viewHolder.lineView = view.findViewById(R.id.line_view);


            view.setTag(viewHolder);
        } else {
            viewHolder = (InputViewHolder) view.getTag();
        }
        viewHolder.inputEdit.setTag(i);

        // This runs after the tag update, so the watcher writes bean i's own stored input back
        // into bean i, not into the bean of the row this view showed before. A rebound row keeps
        // what was typed in it; a new form's rows hold none and start empty.
        viewHolder.inputEdit.setText(beans.get(i).getInputContent());
        if (i == 0) {
            focusedEdit = viewHolder.inputEdit;
        }

        // Set to GONE on the last row and back to VISIBLE otherwise, since a recycled view may
        // come from the last row.
        if (i == beans.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        //赋值
        InputAnswerBean inputAnswerBean = beans.get(i);
        String unit = TextUtils.isEmpty(inputAnswerBean.getUnit()) ? "" : inputAnswerBean.getUnit();
        // A missing type becomes "0"; a non-numeric type makes Integer.parseInt below throw
        // NumberFormatException.
        String type = TextUtils.isEmpty(inputAnswerBean.getType()) ? "0" : inputAnswerBean.getType();
        String content = TextUtils.isEmpty(inputAnswerBean.getContent()) ? "" : inputAnswerBean.getContent();
        LogUtils.log("getView", "unit=" + unit + ",type=" + type + ",content=" + content);

        // For type 19 the hint replaces the content; an answerType other than "2", "3" or "4"
        // yields an empty hint.
        if ("19".equals(type)) {
            //提示内容的改变
            String hint = "";
            if (answerType.equals("3")) {
                //单月
                hint = context.getString(R.string.last_month);
            } else if (answerType.equals("4")) {
                //季度
                hint = context.getString(R.string.last_quarter);
            } else if (answerType.equals("2")) {
                //年度
                if (!TextUtils.isEmpty(content)) {
                    // Example: content "abcdefgh" (length 8) gives its last five characters,
                    // "defgh"; content of five characters or fewer leaves the hint empty.
                    if (content.length() > 5) {
                        int length = content.length();
                        hint = content.substring(length - 5, length);
                    }
                }
            }
            content = hint;
        }


        viewHolder.unitText.setText(unit);
        int type1 = Integer.parseInt(type);
        // Example: type 20 with answerType "2" shows its content as hint, while type 27, or any
        // type under answerType "1", gets the fixed prompt.
        if (type1 >= 19 && type1 <= 26 && !"1".equals(answerType)) {
            viewHolder.inputEdit.setHint(content);
        } else {
            viewHolder.inputEdit.setHint("请输入数字");
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radioButton:
                int tag = (int) v.getTag();
                break;
        }
    }

    class InputTextWatcher implements TextWatcher {

        private EditText editText;

        public InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the whole current text on each change, so clearing the field stores an empty
            // string rather than null.
            int tag = (int) editText.getTag();
            InputAnswerBean inputAnswerBean = beans.get(tag);
            LogUtils.log("afterTextChanged", "afterTextChanged s=" + s);
            inputAnswerBean.setInputContent(s.toString());
        }
    }


    final static class InputViewHolder {
        PingFangTextView unitText;
        EditText inputEdit;
        View lineView;
    }
}
