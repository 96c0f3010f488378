/*
 * Binds DiscoverArticlesBean entries to rows showing an avatar, a title, a label and, when
 * present, a section header. On first use getView inflates a row and caches its views in a
 * ViewHolder. On every call it fills the texts, loads the avatar through GlideUtils with
 * panda_chat_left_head as the resource argument, and shows or hides the header block. The header's
 * left tag colour cycles through three colours by the entry's articles index.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.DiscoverArticlesBean;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class DiscoverArticlesAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int layoutRes;
    private List<DiscoverArticlesBean> articles;


    static final class ViewHolder {
        PingFangTextView articlesTitle;
        CircleImageView icon;
        RelativeLayout typeLayout;
        TextView leftTitle;
        PingFangTextView title;
        PingFangTextView content;

    }

    public DiscoverArticlesAdapter(Context context, int layoutRes, List<DiscoverArticlesBean> articles) {
        this.context = context;
        this.layoutRes = layoutRes;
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
        // Views are looked up only when a new row is inflated; a reused row brings its holder in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.articlesTitle = (PingFangTextView) convertView.findViewById(R.id.show_articles_title_tv);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.left_circle_iv);
            holder.title = (PingFangTextView) convertView.findViewById(R.id.aricles_title_tv);
            holder.content = (PingFangTextView) convertView.findViewById(R.id.articles_content_tv);
            holder.typeLayout = (RelativeLayout) convertView.findViewById(R.id.type_rela);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.left_title_tv);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        DiscoverArticlesBean bean = articles.get(position);
        String titleStr = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        // The content view shows the bean's label.
        String contentStr = TextUtils.isEmpty(bean.getLabel()) ? "" : bean.getLabel();
        String imgStr = TextUtils.isEmpty(bean.getImg()) ? "" : bean.getImg();
        String articlesStr = TextUtils.isEmpty(bean.getArticlesTitle()) ? "" : bean.getArticlesTitle();
        // The index is read for every row but is used only inside the header branch.
        int articlesIndex = bean.getArticlesIndex();
        holder.title.setText(titleStr);
        holder.content.setText(contentStr);
        GlideUtils.loadImageTarget(context, R.mipmap.panda_chat_left_head, imgStr, holder.icon);

        // Only entries with a non-empty articles title get a visible header. The else branch must
        // hide the header because a recycled row may have shown one.
        if (!TextUtils.isEmpty(articlesStr)) {
            holder.typeLayout.setVisibility(View.VISIBLE);
            holder.articlesTitle.setText(articlesStr);
            int resId = 0;
            // The index picks one of three colours in turn: index 7 gives 7 % 3 = 1, which is
            // articles_title2. Java's remainder keeps the sign, so a negative index such as -1
            // gives -1 and falls to the default colour.
            switch (articlesIndex % 3) {
                case 0:
                    resId = R.color.bf2_select_start;
                    break;
                case 1:
                    resId = R.color.articles_title2;
                    break;
                case 2:
                    resId = R.color.discover_header_left_title;
                    break;
                default:
                    resId = R.color.bf2_select_start;
            }
            holder.leftTitle.setBackgroundResource(resId);

        } else holder.typeLayout.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
