/*
 * Binds a list of AISuggestBBean entries to rows of a caller-supplied layout, each row showing a
 * round image and a title. getView inflates a row only when no recycled view is passed in, caches
 * the row's child views in a ViewHolder stored as its tag, and rebinds that holder on every call.
 * The list is kept by reference, so later changes the caller makes to the same list appear on the
 * next redraw.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.AISuggestBBean;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class AISuggestAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int layoutRes;
    private List<AISuggestBBean> suggestions;


    /**
     * Holds the row's child views so they are looked up only once per inflated row.
     */
    static final class ViewHolder{
        CircleImageView icon;
        PingFangTextView text;
        View lineView;
    }

    public AISuggestAdapter(Context context, int layoutRes, List<AISuggestBBean> suggestions) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions.size();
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
            holder.text = (PingFangTextView) convertView.findViewById(R.id.show_course_tv);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.course_right_circle_iv);
            holder.lineView = convertView.findViewById(R.id.line_view);
            // The divider's alpha is set once at inflation, and recycled rows keep it.
            holder.lineView.setAlpha(0.2f);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // Only the last row hides its divider: with 5 entries, position 4 gets GONE. The else
        // branch must reset VISIBLE because a recycled view may come from a former last row.
        if (position == suggestions.size()-1){
            holder.lineView.setVisibility(View.GONE);
        }else holder.lineView.setVisibility(View.VISIBLE);

        AISuggestBBean bean = suggestions.get(position);
        // TextUtils.isEmpty is true for null as well as for length zero, so a missing title or
        // image string becomes an empty string before use.
        String titleStr = TextUtils.isEmpty(bean.getTitle())?"":bean.getTitle();
        String imgStr = TextUtils.isEmpty(bean.getImg())?"":bean.getImg();
        GlideUtils.loadImageTarget(context, 0, imgStr, holder.icon);
        holder.text.setText(titleStr);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
