/*
 * Renders QuestionTypeItemBean entries as radio-button rows labelled "name (remark)" and allows at
 * most one tracked choice. The bean's selectStatus is the stored state. getView checks or unchecks
 * each button from it and records the checked row. onClick clears the recorded row through
 * clearSelection, toggles the tapped bean and reports it through QuestionTypeAltSelectListener, so
 * each tap writes straight into the list supplied to the constructor.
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
 * @ClassName QuestionTypeAltAdapter
 */

public class QuestionTypeAltAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    private List<QuestionTypeItemBean> beans;
    private int layoutRes;
    private RadioButton selectedButton; // 被选中按钮
    private int selectedPosition; // its row, which the button may no longer show
    private QuestionTypeAltSelectListener listener;

    /**
     * Called on every radio tap with the tapped bean, whose selectStatus already holds its new
     * value.
     */
    public interface QuestionTypeAltSelectListener{
        void onQuestionTypeSelected(QuestionTypeItemBean item);
    }

    public void setListener(QuestionTypeAltSelectListener listener){
        this.listener = listener;
    }

    public QuestionTypeAltAdapter(Context context, int layoutRes,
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
            // The listener is attached once per inflated row; the row index comes from the tag,
            // which getView rewrites on each bind.
            holder.radioButton.setOnClickListener(this);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.radioButton.setTag(position);
        // 设置数据
        QuestionTypeItemBean bean = beans.get(position);
        String name = TextUtils.isEmpty(bean.getName()) ?
                context.getString(R.string.not_data) : bean.getName().trim();

        // A missing remark still leaves the parentheses, so a bean named "Logic" with no remark
        // reads "Logic ()".
        String remark = TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark();

        holder.radioButton.setText(name + " " + "(" + remark + ")");

        boolean selectStatus = bean.selectStatus;
        // Each checked bean seen while binding replaces the tracked button and row, so the last
        // checked row bound is the one the next tap clears.
        if (selectStatus){
            holder.radioButton.setChecked(true);
            selectedButton = holder.radioButton;
            selectedPosition = position;
        }else if (selectStatus == false){
            holder.radioButton.setChecked(false);
        }
        // The final row's divider is hidden with INVISIBLE, which keeps the row's height, and it
        // is shown again for any other position a recycled view takes.
        if (position == beans.size() - 1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.radioButton: // radiobutton
                int position = (int) v.getTag();
                // Order matters here. The previously tracked row is cleared first, so tapping the
                // tracked selected row resets it to false and the toggle sets it back to true,
                // leaving it selected. Tapping an unselected row clears the old choice and selects
                // the new one.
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
                if (listener != null){
                    listener.onQuestionTypeSelected(bean);
                }
                break;
        }
    }

    private void clearSelection() {
        // 重置，确保最多只有一项被选中
        if(selectedButton != null){
            // Only the last tapped or last bound checked button is tracked, so other items checked
            // from the data are left alone.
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
