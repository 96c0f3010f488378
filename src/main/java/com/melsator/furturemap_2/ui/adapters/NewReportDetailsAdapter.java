/*
 * Lists NewReportDetailsItemBean rows, each with a title, a value and an IPO figure shown in
 * GotNo3DTextView fields, plus a details button. getView inflates a row only when no recycled view
 * is offered, sets the average label text at that point, and then binds the three text fields for
 * the current position. Tapping a row's details button looks up the bean at the position stored in
 * that button's tag and passes its content text to the ContentClickListener.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.widget.GotNo3DTextView;

import java.util.List;

/**
 * @ClassName NewReportDetailsAdapter
 */

public class NewReportDetailsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<NewReportDetailsItemBean> beans;
    private int layoutRes;
    private ContentClickListener listener;

    /**
     * Receives the content text of the row whose details button was tapped, or an empty string
     * when that bean has none.
     */
    public interface ContentClickListener{
        void onContentClick(String content);
    }

    public void setListener(ContentClickListener listener){
        this.listener = listener;
    }

    public NewReportDetailsAdapter(Context context,List<NewReportDetailsItemBean> beans,int layoutRes){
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
            holder.title = convertView.findViewById(R.id.reportb_title);
            holder.value = convertView.findViewById(R.id.reportb_percentage);
            holder.ipo = convertView.findViewById(R.id.reportb_percentages);
            holder.detailsButton = convertView.findViewById(R.id.report_details);
            // 变成平均值
            holder.average = convertView.findViewById(R.id.reportb_unicorn);
            // The average label holds a fixed string resource, so it is set once at inflation and
            // not on each bind.
            holder.average.setText(context.getString(R.string.ipo_average_level));
            holder.detailsButton.setOnClickListener(this);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The tag is rewritten on every bind because the button of a recycled row may now belong
        // to another position.
        holder.detailsButton.setTag(position);

        // 获取数据
        NewReportDetailsItemBean bean = beans.get(position);
        // Null or empty fields are bound as empty strings.
        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();

        String value = TextUtils.isEmpty(bean.getValue()) ? "" : bean.getValue();

        String ipo = TextUtils.isEmpty(bean.getIPO()) ? "" : bean.getIPO();

        String content = TextUtils.isEmpty(bean.getAnalysis()) ? "" : bean.getAnalysis().trim();

        // 设置数据
        holder.title.setText(title);
        holder.value.setText(value);
        holder.ipo.setText(ipo);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.report_details:
                // The click is acted on only when AppUtils.isFastClick() returns true and a
                // listener is set; the tag was stored as an Integer in getView.
                if (AppUtils.isFastClick() && listener != null){
                    int position = (int) v.getTag();
                    NewReportDetailsItemBean bean = beans.get(position);
                    // A null or empty content is sent as an empty string.
                    String content = TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent();
                    listener.onContentClick(content);
                }
                break;
        }
    }

    static final class ViewHolder{
        TextView title; // 标题
        GotNo3DTextView value; // 值
        GotNo3DTextView ipo; // 百分比
        TextView detailsButton; // 详情按钮
        TextView average; // 用来显示平均值
    }
}
