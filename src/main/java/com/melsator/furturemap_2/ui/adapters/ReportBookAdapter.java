/*
 * Fills a list or grid of ReportDetailsBookOrCourseBean items, with each cell showing an image
 * loaded through GlideUtils and the item's title. Cells are inflated only when no recycled view is
 * offered, and their two views are cached in a ViewHolder for reuse; the adapter handles no
 * clicks.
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
import com.melsator.furturemap_2.model.bean.ReportDetailsBookOrCourseBean;
import com.melsator.furturemap_2.util.GlideUtils;

import java.util.List;

/**
 * @ClassName ReportBookAdapter
 */

public class ReportBookAdapter extends BaseAdapter {

    private Context context;
    private int layoutRes;
    private List<ReportDetailsBookOrCourseBean> beans;

    public ReportBookAdapter(Context context, int layoutRes,
                             List<ReportDetailsBookOrCourseBean> beans){
        this.context = context;
        this.layoutRes = layoutRes;
        this.beans = beans;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null ){
            // A new view is inflated only when none is offered for reuse; otherwise the holder
            // stored in the view's tag is used again.
            convertView = LayoutInflater.from(context).inflate(layoutRes,null);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.show_image_iv);
            holder.content = convertView.findViewById(R.id.show_content_iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // 获取数据
        ReportDetailsBookOrCourseBean bean = beans.get(position);
        // Null or empty image URLs and titles are bound as empty strings.
        String img = TextUtils.isEmpty(bean.getImg()) ? "" : bean.getImg();
        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        // 设置数据
        GlideUtils.loadImage(context,0,img,holder.image);
        holder.content.setText(title);
        return convertView;
    }

    static final class ViewHolder{
        ImageView image;
        TextView content;
    }
}
