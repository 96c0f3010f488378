/*
 * Shows each NewPandaOption as a RadioButton row and records the user's choices in the options'
 * selectStatus flags, from which getView redraws every check. In single-choice mode (answerType
 * "1") a tap selects one option, clears the flags of all others and reports it to the listener. In
 * multi-choice mode ("2") a tap toggles that option and adds it to or removes it from
 * selectedOptions. Every button carries its row position as a tag, set on each bind, which the
 * click handling uses to find the option.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.NewPandaOption;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项的适配器（单选或多选）
 */

public class NewPandaSelectQuestionAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private int layoutId;
    private List<NewPandaOption> options;


    /**
     * Used only in single-choice mode, to uncheck the previous choice straight away.
     */
    private RadioButton selectedButton;//当前被选中的button

    private String logTag = "NewPandaSelectQuestionAdapter";
    private String answerType = "1";
    /**
     * Updated by taps only in multi-choice mode; single-choice taps change flags, which reach this
     * list only when notifyDataSetChanged rebuilds it.
     */
    private List<NewPandaOption> selectedOptions;//选中的条目

    private OnOptionSelectedListener listener;

    public NewPandaSelectQuestionAdapter(Context context, int layoutId, List<NewPandaOption> options) {
        this.context = context;
        this.options = options;
        this.layoutId = layoutId;
        selectedOptions = new ArrayList<>();
    }

    /**
     * Any refresh drops the remembered button and rebuilds selectedOptions from the beans'
     * selectStatus flags, in list order. The
     * button is dropped because its recycled view may now show another row.
     */
    @Override
    public void notifyDataSetChanged() {
        selectedButton = null;
        selectedOptions.clear();
        for (NewPandaOption option : options) {
            if (option.selectStatus) {
                selectedOptions.add(option);
            }
        }
        super.notifyDataSetChanged();
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public List<NewPandaOption> getSelectedOptions() {
        // Returns the live list, which each notifyDataSetChanged clears and refills in place.
        return selectedOptions;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        OptionViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, null);

            viewHolder = new OptionViewHolder();
            viewHolder.radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            viewHolder.lineView = view.findViewById(R.id.line_view);
            viewHolder.radioButton.setOnClickListener(this);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OptionViewHolder) view.getTag();
        }

        // Rewritten on every bind so a recycled button reports its current row.
        viewHolder.radioButton.setTag(i);

        //赋值
        NewPandaOption answerOption = options.get(i);
        // Empty content shows the not_data string; other content is trimmed before display.
        String content = TextUtils.isEmpty(answerOption.getContent()) ? context.getString(R.string.not_data) : answerOption.getContent().trim();
        viewHolder.radioButton.setText(content);
        boolean selectStatus = answerOption.selectStatus;
        // Set both ways on each bind so a recycled button does not keep the previous row's check.
        if (selectStatus) {
            viewHolder.radioButton.setChecked(true);
        } else if (!selectStatus) {
            viewHolder.radioButton.setChecked(false);
        }
        if (i == options.size() - 1) {
            // INVISIBLE hides the last divider but keeps its space.
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radioButton:
                int index = (int) v.getTag();
                // For any other answerType the tap changes no flag or list here.
                if ("1".equals(answerType)) {
                    //单选答案
                    selectSingleOption(index, v);
                } else if ("2".equals(answerType)) {
                    //多选答案
                    toggleMultiOption(index, v);
                }


                break;
        }
    }


    /**
     * 单选答案的 点击
     */
    private void selectSingleOption(int index, View v) {
        // Example: with option 1 selected, tapping option 3 unchecks the remembered button, flags
        // option 3 and clears every other flag, so only option 3 stays selected. Tapping the
        // selected option again leaves it selected.
        clearSelectedButton();
        selectedButton = (RadioButton) v;
        //将当前条目的bean的status进行更改
        NewPandaOption answerOption = options.get(index);
        boolean selectStatus = answerOption.selectStatus;
        answerOption.selectStatus = true;
        selectedButton.setChecked(true);

        //清除其他条目的选中
        clearOtherOptions(index);

        if (listener != null) {
            //返回选中的选项
            listener.onOptionSelected(answerOption);
        }
    }

    /**
     * 清除其他选项的bean的status
     */
    private void clearOtherOptions(int index) {
        // Resets every flag except index. This also covers an earlier choice whose button was
        // dropped by a refresh and so could not be unchecked by clearSelectedButton.
        for (int i = 0; i < options.size(); i++) {
            NewPandaOption answerOption = options.get(i);
            if (index != i) {
                //排除本身
                answerOption.selectStatus = false;
            }
        }
    }


    /**
     * 多选答案的 点击
     */
    private void toggleMultiOption(int index, View v) {
        //当前点击的bean
        NewPandaOption answerOption = options.get(index);
        RadioButton button = (RadioButton) v;
        boolean selectStatus = answerOption.selectStatus;
        // Example: tapping an unselected option twice first appends it to selectedOptions and then
        // removes it, leaving the list as before.
        if (selectStatus) {
            //被选中的
            answerOption.selectStatus = false;
            button.setChecked(false);
            selectedOptions.remove(answerOption);
            LogUtils.log(logTag, "moreSelectType 取消移除了选项 index=" + index);

        } else if (!selectStatus) {
            answerOption.selectStatus = true;
            button.setChecked(true);
            LogUtils.log(logTag, "moreSelectType 选中添加了了选项 index=" + index);
            selectedOptions.add(answerOption);

        }
    }

    /**
     * 清除选中的 button
     */
    private void clearSelectedButton() {
        if (selectedButton != null) {
            // The position comes from the button's tag, so the option reset is the row this button
            // was last bound to.
            int previousIndex = (int) (selectedButton.getTag());
            NewPandaOption previousBean = options.get(previousIndex);
            previousBean.selectStatus = false;
            selectedButton.setChecked(false);
        }

    }


    /**
     * 单选选中的回调
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(NewPandaOption answerOption);
    }

    final static class OptionViewHolder {
        RadioButton radioButton;
        View lineView;

    }
}
