/*
 * Presents QuestionTypeItemBean entries as a single-choice list of radio buttons, each labelled
 * with a name and a remark in parentheses. Selection is kept in each bean's selectStatus. getView
 * mirrors it onto the button and remembers the checked row in selectedButton and selectedPosition.
 * onClick clears that remembered row through clearSelection before flipping the tapped bean and
 * handing it to the QuestionTypeSelectListener, so the list passed in is updated as the user taps.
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
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;

import java.util.List;

/**
 * @ClassName QuestionTypeAdapter
 */

public class QuestionTypeAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    private List<QuestionTypeItemBean> beans;
    private int layoutRes;
    private RadioButton selectedButton; // 被选中按钮
    private int selectedPosition; // its row, which the button may no longer show
    private QuestionTypeSelectListener listener;

    public interface QuestionTypeSelectListener{
        void onQuestionTypeSelected(QuestionTypeItemBean item);
    }

    public void setListener(QuestionTypeSelectListener listener){
        this.listener = listener;
    }

    public QuestionTypeAdapter(Context context, int layoutRes,
                               List<QuestionTypeItemBean> beans){
        this.context = context;
        this.beans = beans;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null ){
            convertView = LayoutInflater.from(context).inflate(layoutRes,null);
            holder = new ViewHolder();
            holder.radioButton = convertView.findViewById(R.id.radioButton);
            holder.divider = convertView.findViewById(R.id.line_view);
            holder.radioButton.setOnClickListener(this);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind refreshes the tag because recycled buttons move between positions, and onClick
        // reads the row from it.
        holder.radioButton.setTag(position);
        // 设置数据
        QuestionTypeItemBean bean = beans.get(position);
        String name = TextUtils.isEmpty(bean.getName()) ?
                context.getString(R.string.not_data) : bean.getName().trim();

        String remark = TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark();

        // With the name "Logic" and no remark this shows "Logic ()"; an empty name is replaced by
        // the not_data string before the remark is appended.
        holder.radioButton.setText(name + " " + "(" + remark + ")");

        boolean selectStatus = bean.selectStatus;
        // When several beans arrive checked, each bind overwrites the tracked button, so the last
        // one drawn is the one remembered.
        if (selectStatus) {
            holder.radioButton.setChecked(true);
            selectedButton = holder.radioButton;
            selectedPosition = position;
        } else if (selectStatus == false) {
            holder.radioButton.setChecked(false);
        }
        // Only the final row hides its divider, and INVISIBLE keeps that row the same height as
        // the others.
        if (position == beans.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.radioButton: // radiobutton
                int position = (int) v.getTag();
                // Clearing comes before the toggle, so a tap on the tracked, already selected row
                // resets it to false and the toggle turns it back to true; that row stays selected
                // rather than being unchecked.
                clearSelection();
                selectedButton = (RadioButton) v;
                selectedPosition = position;
                QuestionTypeItemBean bean = beans.get(position);
                boolean selectStatus = bean.selectStatus;
                if (selectStatus){ // true
                    bean.selectStatus = false;
                    selectedButton.setChecked(false);
                }else if (selectStatus == false){
                    bean.selectStatus = true;
                    selectedButton.setChecked(true);
                }
                // The listener is called after every tap, with the bean already holding its new
                // selectStatus.
                if (listener != null){
                    listener.onQuestionTypeSelected(bean);
                }
                break;
        }
    }

    private void clearSelection() {
        // 重置，确保最多只有一项被选中
        if(selectedButton != null){
            // Only the last tapped or last bound checked button is tracked, so another item preset
            // as selected is not cleared by this.
            int position = selectedPosition;
            QuestionTypeItemBean bean = beans.get(position);
            bean.selectStatus = false;
            selectedButton.setChecked(false);
        }
    }

    static final class ViewHolder{
        RadioButton radioButton;
        View divider;
    }
}
