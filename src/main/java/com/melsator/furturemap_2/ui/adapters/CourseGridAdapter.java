/*
 * Binds each Coursesinfos entry to a grid tile that shows an image and a title. Tiles reuse
 * convertViews through CourseViewHolder. The image is loaded through GlideUtils, with a mipmap
 * icon passed alongside the course's image URL. getItem returns null and getItemId returns 0, so
 * callers look up courses in their own list.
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
import com.melsator.furturemap_2.util.LogUtils;

import java.util.List;

public class CourseGridAdapter extends BaseAdapter {
    private List<Coursesinfos> courses;
    private Context context;


    public CourseGridAdapter(Context context, List<Coursesinfos> courses) {
        this.context = context;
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
        CourseViewHolder holder = null;
        if (convertView == null) {
            // Always inflates book_gridview_item without a parent view, and finds the two child
            // views only once per new tile.
            convertView = LayoutInflater.from(context).inflate(R.layout.book_gridview_item, null);
            holder = new CourseViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        // The empty-string concatenation turns a null URL into text before it is logged.
        LogUtils.log("refresh", courses.get(position).getImg_url() + "");
        // Passes the mipmap icon along with the URL, so the tile has an image resource to use
        // besides the remote one.
        GlideUtils.loadImageTarget(context, R.mipmap.frist_item_icon,courses.get(position).getImg_url(),holder.image);
        holder.title.setText(courses.get(position).getTitle());
        return convertView;
    }

    class CourseViewHolder {
        ImageView image;
        TextView title;
    }
}
