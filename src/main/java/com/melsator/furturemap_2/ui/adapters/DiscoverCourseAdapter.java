/*
 * Binds a list of DiscoverCourseItemBean to course rows inflated from a caller-given layout id,
 * caching five child views in a ViewHolder stored as the row's tag. getView turns a missing title,
 * secondary title, image URL or open count into "" before binding. It appends a string resource to
 * the open count and loads the icon through GlideUtils.loadImageTarget with
 * R.mipmap.frist_item_icon as the resource argument.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.DiscoverCourseItemBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class DiscoverCourseAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<DiscoverCourseItemBean> courses;

    /**
     * The layout must contain the five view ids looked up in getView.
     */
    private int layoutId;

    public DiscoverCourseAdapter(Context context, int layoutId, List<DiscoverCourseItemBean> courses) {
        this.context = context;
        this.layoutId = layoutId;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Lookups run only for a new row; a reused row gets its holder back from the tag.
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(layoutId,null);
            holder = new ViewHolder();
            holder.iconView = (ImageView)convertView.findViewById(R.id.show_left_iv);
            holder.titleView = (PingFangTextView)convertView.findViewById(R.id.show_title_tv);
            holder.contentView = (PingFangTextView)convertView.findViewById(R.id.center_content_tv);
            holder.openNumView = (PingFangTextView)convertView.findViewById(R.id.show_open_tv);
            holder.studyView = (PingFangTextView)convertView.findViewById(R.id.right_study_tv);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        DiscoverCourseItemBean item = courses.get(position);
        String title = (TextUtils.isEmpty(item.getTitle()))? "":item.getTitle();
        String contentTitle = (TextUtils.isEmpty(item.getSec_title()))? "":item.getSec_title();
        String imgUrl = (TextUtils.isEmpty(item.getImg_url()))? "":item.getImg_url();
        // Here open_num is a String, so the empty check applies to it like the other fields.
        String open_num = (TextUtils.isEmpty(item.getOpen_num()))? "":item.getOpen_num();

        holder.titleView.setText(title);
        holder.contentView.setText(contentTitle);
        // The count is joined to the discover_course_number resource text, e.g. "35" followed by
        // that text; an empty count leaves the resource text alone.
        holder.openNumView.setText(open_num+context.getString(R.string.discover_course_number));

        // The icon URL may be "", and GlideUtils decides what to show in that case.
        GlideUtils.loadImageTarget(context,R.mipmap.frist_item_icon,imgUrl,holder.iconView);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        if(!AppUtils.isFastClick()){


        }
    }

    /**
     * Cached child views of one row, filled once per inflation and reused on every later bind of
     * that row.
     */
    static final class ViewHolder{

        ImageView iconView;

        PingFangTextView titleView;

        PingFangTextView contentView;

        PingFangTextView openNumView;

        PingFangTextView studyView;

    }
}
