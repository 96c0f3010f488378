/*
 * Renders a list of DiscoverBookBean as rows that show a cover image and a title, inflated from a
 * layout id given by the caller. A ViewHolder cached in each row's tag avoids repeated view
 * lookups. getView replaces a missing title or cover URL with "", logs the URL it uses, and loads
 * the cover through GlideUtils.loadImageTarget with R.mipmap.frist_item_icon as the resource
 * argument.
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
import com.melsator.furturemap_2.model.bean.DiscoverBookBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class DiscoverBookAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<DiscoverBookBean> books;

    /**
     * Row layout inflated for each new row; it must contain book_iv and show_title_tv.
     */
    private int layoutId;

    public DiscoverBookAdapter(Context context, int layoutId, List<DiscoverBookBean> books) {
        this.context = context;
        this.layoutId = layoutId;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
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

        // New rows get a holder built here; recycled rows reuse the one stored in their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.coverImage = (ImageView) convertView.findViewById(R.id.book_iv);
            holder.titleView = (PingFangTextView) convertView.findViewById(R.id.show_title_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscoverBookBean item = books.get(position);
        // Null and empty fields both become "", so a reused row is always overwritten instead of
        // keeping the last book's title.
        String title = (TextUtils.isEmpty(item.getTitle())) ? "" : item.getTitle();
        String coverUrl = (TextUtils.isEmpty(item.getImg_url())) ? "" : item.getImg_url();

        holder.titleView.setText(title);

        // Logs the URL actually handed to the loader, which is "" when the bean has none.
        LogUtils.info("getView","img_url="+coverUrl);

        GlideUtils.loadImageTarget(context,R.mipmap.frist_item_icon,coverUrl,holder.coverImage);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        if (!AppUtils.isFastClick()) {


        }
    }

    static final class ViewHolder {

        ImageView coverImage;
        PingFangTextView titleView;
    }
}
