/*
 * Feeds a grid of courses, where each cell comes from book_gridview_item and shows an image loaded
 * from the course's image URL plus its title. getCount treats a null list as empty, while getItem
 * and getItemId return the entry and its position.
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

import java.util.ArrayList;
import java.util.List;

public class CoursesGridAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial empty list with whatever it receives, including null.
     */
    private List<Coursesinfos> courses = new ArrayList<>();
    private Context context;

    public CoursesGridAdapter(List<Coursesinfos> data, Context context) {
        this.context = context;
        this.courses = data;
    }

    @Override
    public int getCount() {
        return courses != null ? courses.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view handed back for reuse already carries its ViewHolder tag, so the lookups happen
        // once per inflated cell.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.book_gridview_item, null);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Coursesinfos coursesinfos = courses.get(i);
        GlideUtils.loadImage(context, 0, coursesinfos.getImg_url(), holder.image);
        holder.title.setText(coursesinfos.getTitle());
        return view;
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;
    }

}
