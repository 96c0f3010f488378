/*
 * Drives an ExpandableListView whose groups are titled by strings and whose children are
 * ReportViewBean cards with a background, a title and a round progress bar. groupTitles and
 * childItems run in parallel: group g takes its title from groupTitles and its children from
 * childItems at index g, so both lists need an entry for each group. Taps on a child's background
 * are passed as group and child positions to the OnChildClickListener set through
 * setOnChildClickListener.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.ReportViewBean;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.widget.RoundProgressBar;

import java.util.List;

public class ReportExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupTitles;
    private List<List<ReportViewBean>> childItems;

    private OnChildClickListener listener;

    public ReportExpandableAdapter(Context context, List<String> groupTitles, List<List<ReportViewBean>> childItems) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childItems = childItems;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group index is used on childItems directly, so childItems must have at least as many
        // entries as groupTitles.
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are the positions themselves, and the list treats them as stable, which holds only while
     * the lists keep their order.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows reuse a recycled view when one is given. No holder is cached, so the child
        // views are looked up again on every call.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.report_list_item_time,null);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.report_list_name);
        TextView timeText = (TextView) convertView.findViewById(R.id.report_list_time);
        RelativeLayout relClick = (RelativeLayout) convertView.findViewById(R.id.list_item_relclick);
        ImageView imgUpDown = (ImageView) convertView.findViewById(R.id.img_item_up_down);
        ImageView imgTime = (ImageView) convertView.findViewById(R.id.image_report_item_time);

        String name = groupTitles.get(groupPosition);
        nameText.setText(name);
        LogUtils.log("tagss:",isExpanded + "");
        // An expanded group shows the down icons and a collapsed one the up icons. Both images are
        // set on every call, which overwrites whatever a recycled row showed.
        if(isExpanded){//ture is Expand
            imgUpDown.setBackgroundResource(R.mipmap.report_list_item_down);
            imgTime.setBackgroundResource(R.mipmap.report_list_item_time_down);
        }else{
            imgUpDown.setBackgroundResource(R.mipmap.report_list_item_up);
            imgTime.setBackgroundResource(R.mipmap.report_list_item_time_up);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows always inflate report_item anew, so the click listener below goes on a fresh
        // view and captures this call's group and child positions.
        convertView = LayoutInflater.from(context).inflate(R.layout.report_item,null);

        RelativeLayout background = (RelativeLayout) convertView.findViewById(R.id.report_bg);
        TextView myName = (TextView) convertView.findViewById(R.id.report_my_name);
        RoundProgressBar progressBar = (RoundProgressBar) convertView.findViewById(R.id.report_pregross);

        ReportViewBean reportViewBean = childItems.get(groupPosition).get(childPosition);

        background.setBackgroundResource(reportViewBean.getBg_id());
        myName.setText(reportViewBean.getTitle_id());
        progressBar.setProgress(reportViewBean.getProgress_id());
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is registered.
                if (listener != null){
                    listener.onChildClick(groupPosition,childPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnChildClickListener{
        void onChildClick(int groupPosition, int  childPosition);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

}
