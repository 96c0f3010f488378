/*
 * Shows LeaderShipStylePart4CoursesListItemBean courses, each row holding a title, a circular
 * image loaded through GlideUtils, and a background image. The background image is shown only when
 * the course has an image URL. Rows use a caller-supplied layout and are recycled through a
 * ViewHolder cached in the row tag.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.LeaderShipStylePart4CoursesListItemBean;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.ui.views.CircleImageView;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    private Context context;
    private int layoutRes;
    private List<LeaderShipStylePart4CoursesListItemBean> courses;

    /**
     * The layout resource must contain show_course_tv, image_icon and show_bg, since getView looks
     * up all three.
     */
    public CourseListAdapter(Context context, int layoutRes, List<LeaderShipStylePart4CoursesListItemBean> courses) {
        this.context = context;
        this.layoutRes = layoutRes;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.show_course_tv);
            holder.courseImage = convertView.findViewById(R.id.image_icon);
            holder.backgroundImage = convertView.findViewById(R.id.show_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeaderShipStylePart4CoursesListItemBean bean = courses.get(position);
        // Null or empty title and image fields become empty strings, so the text and the
        // visibility check below get a non-null value.
        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        String imgUrl = TextUtils.isEmpty(bean.getImg()) ? "" : bean.getImg();
        holder.titleText.setText(title);
        LogUtils.d("show_course_tv", "img=" + imgUrl);
        // The load runs on every bind, even with an empty URL, so what the circular image shows
        // for a recycled row depends on how GlideUtils handles an empty URL.
        GlideUtils.loadImage(context, 0, imgUrl, holder.courseImage);
        // Visibility is set in both branches so a recycled row never keeps the state of its
        // previous course. An empty URL hides show_bg; any other URL shows it.
        if (TextUtils.isEmpty(imgUrl)){
            holder.backgroundImage.setVisibility(View.GONE);
        }else {
            holder.backgroundImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    final static class ViewHolder {
        TextView titleText;
        CircleImageView courseImage;
        ImageView backgroundImage;
    }
}
