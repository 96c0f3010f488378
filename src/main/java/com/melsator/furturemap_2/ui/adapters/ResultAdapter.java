package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One row of the given layout for each item of the list. The rows show the layout as it is; the
 * items only count rows (the team-leadership screens put their content in list headers).
 */
public class ResultAdapter extends BaseAdapter {
    private Context context;
    private int layoutRes;
    private List items;

    public ResultAdapter(Context context, int layoutRes, List items) {
        this.context = context;
        this.layoutRes = layoutRes;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        return convertView;
    }
}
