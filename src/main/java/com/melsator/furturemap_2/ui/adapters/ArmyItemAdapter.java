/*
 * Binds a list of Coursesinfos to rows of the army_item layout, showing each entry's image through
 * GlideUtils and its title as text. Rows are recycled with the holder pattern. The first getView
 * for a fresh row inflates the layout and caches its two child views in a ViewHolder stored as the
 * row's tag, and later calls reuse that holder.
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

public class ArmyItemAdapter extends BaseAdapter {
    private List<Coursesinfos> items;
    private Context context;

    /**
     * The caller's list is kept by reference, and getCount and getView read it on every call, so
     * changes to that list appear once the host view refreshes.
     */
    public ArmyItemAdapter(Context context,List<Coursesinfos> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once and cached in the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.army_item,null);
            holder.image = (ImageView)convertView.findViewById(R.id.army_img);
            holder.title = (TextView)convertView.findViewById(R.id.army_txt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coursesinfos coursesinfos = items.get(position);

        // The image is loaded again on every bind, so a recycled row shows the picture for its new
        // position rather than the old one.
        GlideUtils.loadImage(context,0,coursesinfos.getImg_url(),holder.image);

        holder.title.setText(coursesinfos.getTitle());
        return convertView;
    }
    class ViewHolder{
        ImageView image;
        TextView title;
    }
}
