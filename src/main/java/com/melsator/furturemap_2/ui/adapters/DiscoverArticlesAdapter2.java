/*
 * Binds a list of DiscoverArticlesBean to rows inflated from a layout id chosen by the caller,
 * caching the avatar, title and content views in a ViewHolder kept as the row's tag. getView turns
 * a missing title, label or image URL into an empty string before binding. It then hands the
 * avatar to GlideUtils.loadImageTarget, with R.mipmap.panda_chat_left_head as the resource
 * argument.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.DiscoverArticlesBean;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class DiscoverArticlesAdapter2 extends BaseAdapter implements View.OnClickListener {

    private Context context;

    /**
     * Layout inflated for each new row; it has to contain left_circle_iv, aricles_title_tv and
     * articles_content_tv, or the holder gets null views and binding fails.
     */
    private int layoutId;

    private List<DiscoverArticlesBean> articles;

    public DiscoverArticlesAdapter2(Context context, int layoutId, List<DiscoverArticlesBean> articles) {
        this.context = context;
        this.layoutId = layoutId;

        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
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

        // Builds the holder only for a freshly inflated row; a recycled row brings its holder back
        // through getTag.
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(layoutId,null);
            holder = new ViewHolder();
            holder.avatar = (CircleImageView)convertView.findViewById(R.id.left_circle_iv);
            holder.titleView = (PingFangTextView)convertView.findViewById(R.id.aricles_title_tv);
            holder.contentView = (PingFangTextView)convertView.findViewById(R.id.articles_content_tv);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        DiscoverArticlesBean item = articles.get(position);
        // Null and empty values both become "", so every bind writes a string and a recycled row
        // never keeps the previous item's text.
        String title = (TextUtils.isEmpty(item.getTitle()))? "":item.getTitle();
        String content = (TextUtils.isEmpty(item.getLabel()))? "":item.getLabel();
        // An empty URL is still passed on; what the avatar then shows is decided by GlideUtils and
        // the resource argument.
        String avatarUrl = (TextUtils.isEmpty(item.getImg()))? "":item.getImg();

        holder.titleView.setText(title);
        holder.contentView.setText(content);

        GlideUtils.loadImageTarget(context,R.mipmap.panda_chat_left_head,avatarUrl,holder.avatar);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        if(!AppUtils.isFastClick()){

        }
    }

    static final class ViewHolder{

        CircleImageView avatar;
        PingFangTextView titleView;
        PingFangTextView contentView;
    }
}
