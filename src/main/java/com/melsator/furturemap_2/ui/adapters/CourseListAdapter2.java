/*
 * Supplies rows for a list widget from a list of Coursesinfos, inflating R.layout.course_item only
 * when no row can be recycled and caching its four child views in a ViewHolder stored as the row's
 * tag. Each getView call then binds the icon, title, secondary title and open count of the item at
 * that position. The adapter keeps the list it was given rather than a copy, so a caller that
 * changes it has to notify the adapter.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.util.GlideUtils;

import java.util.List;

/**
 * 课程列表适配器
 */

public class CourseListAdapter2 extends BaseAdapter {

    private Context context;

    /**
     * Backing data; getCount, getItem and getView all index into it directly, so it must not be
     * null.
     */
    private List<Coursesinfos> courses;

    public CourseListAdapter2(Context context, List<Coursesinfos> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an item's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no row to reuse; otherwise its tag already holds the
        // ViewHolder built in this branch.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.personIocn);
            holder.titleView = (TextView) convertView.findViewById(R.id.course_txt_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.course_txt_con);
            holder.countView = (TextView) convertView.findViewById(R.id.course_txt_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Coursesinfos item = courses.get(position);

        GlideUtils.loadImage(context,0,item.getImg_url(),holder.icon);
        holder.titleView.setText(item.getTitle());
        holder.contentView.setText(item.getSec_title());
        // The count is concatenated with a fixed suffix, so an open_num of 120 shows as "120人开通".
        holder.countView.setText(item.getOpen_num()+"人开通");


        return convertView;
    }

    class ViewHolder {

        ImageView icon;
        TextView titleView;
        TextView contentView;
        TextView countView;
    }
}
