/*
 * Binds a list of strings to one TextView per row. A typeface chosen by the caller is applied when
 * each row is inflated, and an optional background resource is applied on every bind.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

import java.util.List;

/**
 * @ClassName StringListAdapter
 */

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private int layoutRes;
    private List<String> items;
    private Typeface typeface;
    /**
     * -1 means no background; getView applies the resource only when it is above zero, so 0 also
     * leaves the layout's background in place.
     */
    private int backgroundRes = -1;

    /**
     * The new value takes effect on later binds, since the background is applied in getView; rows
     * already shown change only when they are rebound.
     */
    public void setBackgroundRes(int res){
        this.backgroundRes = res;
    }

    public StringListAdapter(Context context, int layoutRes, List<String> items, Typeface typeface){
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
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
        ViewHolder holder = null;
        if(convertView == null ){
            convertView = LayoutInflater.from(context).inflate(layoutRes,null);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.queshi_weidu_iv);
            holder.label.setTypeface(typeface);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // When no resource is set, a recycled row keeps whatever background it already had,
        // because nothing resets it here.
        if (backgroundRes > 0) {
            holder.label.setBackgroundResource(backgroundRes);
        }
        // A null or empty string is bound as an empty string.
        String text = TextUtils.isEmpty(items.get(position)) ? "" : items.get(position);
        holder.label.setText(text);
        return convertView;
    }

    static final class ViewHolder{
        TextView label;
    }
}
