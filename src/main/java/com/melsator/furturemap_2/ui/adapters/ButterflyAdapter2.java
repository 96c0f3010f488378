/*
 * Binds ButterflyXBean entries to rows of a caller-supplied layout, each row showing a round
 * image, a name and a test button view. getView inflates and fills a ViewHolder only when no
 * recycled view is given, keeps it in the row's tag, and on every call rebinds the divider, the
 * image and the name. The list is kept by reference, so edits to the same list show on the next
 * redraw.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.ButterflyXBean;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class ButterflyAdapter2 extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int layoutRes;
    private List<ButterflyXBean> butterflies;


    static final class ViewHolder{
        CircleImageView icon;
        PingFangTextView title;
        PingFangTextView testButton;
        View lineView;
    }

    public ButterflyAdapter2(Context context, int layoutRes, List<ButterflyXBean> butterflies) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.butterflies = butterflies;
    }

    @Override
    public int getCount() {
        return butterflies.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.title = (PingFangTextView) convertView.findViewById(R.id.title_tv);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.viewpotion_ai_circle_iv);
            // test_btn is looked up and cached here, but getView sets nothing on it.
            holder.testButton = (PingFangTextView) convertView.findViewById(R.id.test_btn);
            holder.lineView = convertView.findViewById(R.id.line_view);
            // The 0.2 alpha is applied once per inflated row and stays with the row through reuse.
            holder.lineView.setAlpha(0.2f);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // The last entry hides its divider; with 4 entries that is position 3. Other rows must be
        // set back to VISIBLE because a recycled row may have been last before.
        if (position == butterflies.size()-1){
            holder.lineView.setVisibility(View.GONE);
        }else holder.lineView.setVisibility(View.VISIBLE);

        ButterflyXBean bean = butterflies.get(position);
        // The bean's name, not a title field, fills the title view. Null and empty values both
        // become an empty string.
        String titleStr = TextUtils.isEmpty(bean.getName())?"":bean.getName();
        String imgStr = TextUtils.isEmpty(bean.getImg())?"":bean.getImg();
        GlideUtils.loadImageTarget(context, 0, imgStr, holder.icon);
        holder.title.setText(titleStr);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
