/*
 * Renders ButterFlyOptionsItemBean options as a single-choice list where the selected row gets the
 * butterfly_18 shaped background and white text. Other rows use a translucent background and the
 * butterfly18_answer_title text colour. A handled tap moves both styles from the previous
 * selectedView to the tapped row in place and passes the bean to an OnItemSelectListener. getView
 * restyles rows from selectedPosition on each bind. A per-row position tag lets the shared click
 * handler map a tap to its entry. The right-hand icon is hidden at inflation and not used for the
 * highlight.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.ButterFlyOptionsItemBean;
import com.melsator.furturemap_2.util.AppUtils;

import java.util.List;

public class ButterFlyTextColorAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<ButterFlyOptionsItemBean> items;
    private int layoutRes;
    /**
     * -1 matches no row, so every row starts with unselected colours.
     */
    public int selectedPosition = -1;
    /**
     * The row view that onClick or getView last highlighted. The next click restores its background and text
     * colour without rebinding the list.
     */
    private View selectedView;

    private OnItemSelectListener listener;
    private Typeface typeface;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public ButterFlyTextColorAdapter(Context context, List<ButterFlyOptionsItemBean> items, int layoutRes, Typeface typeface){
        this.context  = context;
        this.items = items;
        this.layoutRes = layoutRes;
        this.typeface = typeface;
    }
    @Override
    public int getCount() {
        return items.size();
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
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(layoutRes,null);
            holder = new ViewHolder();
            holder.contentText = convertView.findViewById(R.id.show_answer_tv);
            holder.rootLayout = convertView.findViewById(R.id.select_rela);
            holder.rightIcon = convertView.findViewById(R.id.right_icon_iv);
            // The icon is hidden once when the row is created. This adapter never shows it, so
            // recycled rows keep it hidden.
            holder.rightIcon.setVisibility(View.GONE);
            if (typeface != null){
                holder.contentText.setTypeface(typeface);
            }
            // The adapter itself handles clicks for all rows. It is registered once per inflated
            // row, and the position tag below identifies the entry.
            holder.rootLayout.setOnClickListener(ButterFlyTextColorAdapter.this);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Updated on every bind, since recycling can give the row a new position; onClick reads it
        // back as an Integer.
        holder.rootLayout.setTag(position);
        // The text colour is set in both branches along with the background. Otherwise a recycled
        // row that had been selected would keep white text on a translucent background. The
        // selected branch also repoints selectedView at the row now showing that position.
        if (selectedPosition == position){
            holder.rootLayout.setBackgroundResource(R.drawable.butterfly_18_select_listitem_shape);
            holder.contentText.setTextColor(ContextCompat.getColor(context,R.color.white));
            selectedView = holder.rootLayout;
        }else {
            holder.contentText.setTextColor(ContextCompat.getColor(context,R.color.butterfly18_answer_title));
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.translucent));
        }
        ButterFlyOptionsItemBean itemBean = items.get(position);
        // Null or empty content_cn becomes an empty string.
        String showText = TextUtils.isEmpty(itemBean.getContent_cn()) ? "" : itemBean.getContent_cn() ;

        holder.contentText.setText(showText);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_rela:
                // A tap changes the selection only when AppUtils.isFastClick() returns true; other
                // taps do nothing.
                if (AppUtils.isFastClick()){
                    selectedPosition = (Integer) v.getTag();
                    // The old row's background and text colour must both be restored, mirroring
                    // the unselected branch of getView. Re-tapping the selected row restores it
                    // and then highlights it again, and the listener still fires.
                    if (selectedView != null){
                        selectedView.setBackgroundColor(ContextCompat.getColor(context,R.color.translucent));
                        TextView textView = selectedView.findViewById(R.id.show_answer_tv);
                        textView.setTextColor(ContextCompat.getColor(context,R.color.butterfly18_answer_title));
                    }
                    v.setBackgroundResource(R.drawable.butterfly_18_select_listitem_shape);
                    TextView textView = v.findViewById(R.id.show_answer_tv);
                    textView.setTextColor(ContextCompat.getColor(context,R.color.white));
                    selectedView = v;
                    // The bean is found from the tag's position, so a tap on row index 3 reports
                    // items.get(3).
                    if (listener != null){
                        listener.onItemSelected(items.get(selectedPosition));
                    }
                }
                break;
            default:
                break;
        }
    }

    final static  class ViewHolder {
        TextView contentText;
        RelativeLayout rootLayout;
        ImageView rightIcon;
    }

    public interface OnItemSelectListener{
        void onItemSelected(ButterFlyOptionsItemBean bean);
    }
}
