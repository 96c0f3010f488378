/*
 * Shows CompanyItemBean names as a list of radio buttons and keeps a single choice by hand. Each
 * bean's selectStatus holds the stored state. getView copies it into the button and records the
 * checked row in selectedButton and selectedPosition. onClick first clears that recorded row
 * through clearSelection, then flips the tapped bean and reports it to the CompanySelectListener.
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
import com.melsator.furturemap_2.model.bean.CompanyItemBean;

import java.util.List;

/**
 * @ClassName CompanyAdapter
 */

public class CompanyAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    private List<CompanyItemBean> beans;
    private int layoutRes;
    private RadioButton selectedButton; // 被选中按钮
    private int selectedPosition; // its row, which the button may no longer show
    private CompanySelectListener listener;

    public interface CompanySelectListener{
        void onCompanySelected(CompanyItemBean item);
    }

    public void setListener(CompanySelectListener listener){
        this.listener = listener;
    }

    /**
     * The list is stored as given, so selection changes made here are written into the caller's
     * beans.
     */
    public CompanyAdapter(Context context, int layoutRes,
                          List<CompanyItemBean> beans){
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
            // The listener is attached once per inflated view; the position tag set on every bind
            // tells onClick which row a recycled button now shows.
            holder.radioButton.setOnClickListener(this);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.radioButton.setTag(position);
        // 设置数据
        CompanyItemBean bean = beans.get(position);
        String name = TextUtils.isEmpty(bean.getName()) ?
                context.getString(R.string.not_data) : bean.getName().trim();
        holder.radioButton.setText(name);
        boolean selectStatus = bean.selectStatus;
        // Binding a checked bean updates the tracked button and row, so after a full bind the last
        // checked row drawn is the one clearSelection will clear.
        if (selectStatus) {
            holder.radioButton.setChecked(true);
            selectedButton = holder.radioButton;
            selectedPosition = position;
        } else if (selectStatus == false) {
            holder.radioButton.setChecked(false);
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the last row stays as tall as
        // the others while its line is hidden.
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
                // Tapping the row that is already selected first clears its flag here, so the
                // toggle below sees false and sets it back to true; the choice stays selected
                // instead of being undone. Tapping another row clears the old one and turns the
                // new one from false to true.
                clearSelection();
                selectedButton = (RadioButton) v;
                selectedPosition = position;
                CompanyItemBean bean = beans.get(position);
                boolean selectStatus = bean.selectStatus;
                if (selectStatus){ // true
                    bean.selectStatus = false;
                    selectedButton.setChecked(false);
                }else if (selectStatus == false){
                    bean.selectStatus = true;
                    selectedButton.setChecked(true);
                }
                // The listener gets the bean after the toggle, so its selectStatus already
                // reflects the new state.
                if (listener != null){
                    listener.onCompanySelected(bean);
                }
                break;
        }
    }

    private void clearSelection() {
        // 重置，确保最多只有一项被选中
        if(selectedButton != null){
            // Only the last tapped or last bound checked button is tracked, so other items preset
            // as selected in the data are not cleared here.
            int position = selectedPosition;
            CompanyItemBean bean = beans.get(position);
            bean.selectStatus = false;
            selectedButton.setChecked(false);
        }
    }

    static final class ViewHolder{
        RadioButton radioButton;
        View divider;
    }
}
