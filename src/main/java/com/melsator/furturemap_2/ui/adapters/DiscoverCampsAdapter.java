/*
 * Shows camps as banner rows whose image height is worked out once from the screen width, and
 * passes row taps to an OnCampClickListener. The constructor computes imageHeight. getView applies
 * that height to each newly inflated row, registers the adapter as the click listener on the row's
 * root layout, and tags that layout with the current position on every bind. onClick reads the tag
 * back to find the tapped camp.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.DiscoverCampsBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class DiscoverCampsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<DiscoverCampsBean> camps;

    private int layoutId;

    /**
     * Image height in pixels shared by all rows, set once in the constructor.
     */
    private int imageHeight = 0;

    private OnCampClickListener listener;

    public DiscoverCampsAdapter(Context context, int layoutId, List<DiscoverCampsBean> camps) {

        this.context = context;
        this.layoutId = layoutId;
        this.camps = camps;

        // The width less 20 dp, times 0.543, truncated to an int: a screen width of 1080 px at
        // density 3 (20 dp = 60 px) gives (1080 - 60) * 0.543 = 553.86, so 553.
        imageHeight = (int)((AppUtils.screenWidth - AppUtils.dp2px(this.context,20.0F)) * 0.543);
    }

    public void setListener(OnCampClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return camps.size();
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

        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(layoutId,null);
            holder = new ViewHolder();

            holder.imageView = (ImageView)convertView.findViewById(R.id.show_image_iv);
            holder.titleView = (PingFangTextView)convertView.findViewById(R.id.articles_content_tv);
            holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.root_rela);

            // The height is set only when a row is inflated, since every row uses the same value;
            // the cast needs the image's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
            l.height = imageHeight;
            holder.imageView.setLayoutParams(l);
            holder.rootLayout.setOnClickListener(this);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Reset on every bind because a recycled row now stands for a different position; onClick
        // relies on this tag.
        holder.rootLayout.setTag(position);

        DiscoverCampsBean item = camps.get(position);
        String title = (TextUtils.isEmpty(item.getTitle()))? "":item.getTitle();
        String imgUrl = (TextUtils.isEmpty(item.getImg_url()))? "":item.getImg_url();

        holder.titleView.setText(title);
        GlideUtils.loadImage(context,R.mipmap.banner_default_icon,imgUrl,holder.imageView);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The tap is handled only when AppUtils.isFastClick() returns true.
        if(AppUtils.isFastClick()){

            switch(v.getId()){

                case R.id.root_rela:

                    if(null != listener){

                        // Unboxes the Integer set in getView; the size check skips a position left
                        // stale if the list shrank after the row was bound.
                        int position = (int)v.getTag();
                        if(position < camps.size()){
                            DiscoverCampsBean item = camps.get(position);
                            listener.onCampClick(item);
                        }
                    }

                    break;
            }
        }
    }

    static final class ViewHolder{

        ImageView imageView;

        PingFangTextView titleView;

        RelativeLayout rootLayout;
    }

    /**
     * Receives the tapped camp's bean; it is set through setListener, and taps are ignored while
     * it is null.
     */
    public interface OnCampClickListener{

        void onCampClick(DiscoverCampsBean camp);
    }
}
