/*
 * Shows a list of company names and highlights one row as the selected company. getView binds each
 * row, tags its clickable root with the row position, and colors it from the bean's selectStatus
 * flag. On the first bind of position 0, while no row is selected yet, that row is painted as
 * selected. onClick runs only when AppUtils.isClickAllowed passes and a listener is set; it
 * repaints the old row through clearSelection, paints the clicked row, marks its bean and reports
 * it. selectedItem and selectedView are the shared state that links binding, clicking and
 * clearing.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.CompanyItemBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private int layoutRes;
    private List<CompanyItemBean> items;
    private CompanySelectListener listener;
    /**
     * Bean whose selectStatus clearSelection resets to false before a new row is chosen.
     */
    private CompanyItemBean selectedItem;
    /**
     * Row view last painted as selected. Rows are reused as convertViews, so this view may later
     * show a different position than the one that was clicked.
     */
    private LinearLayout selectedView;

    /**
     * onClick does nothing until a listener has been set here.
     */
    public void setListener(CompanySelectListener listener) {
        this.listener = listener;
    }

    public CompanyListAdapter(Context context, int layoutRes, List<CompanyItemBean> items) {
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
        // Always null, and getItemId always returns 0, so callers look items up in their own list
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder = null;
        if(convertView == null){
            // Inflated without a parent; the row's own views are found once and kept in the
            // holder.
            convertView = LayoutInflater.from(context).inflate(layoutRes,null);
            holder = new CompanyViewHolder();
            holder.name = (PingFangTextView)convertView.findViewById(R.id.show_name_tv);
            holder.root = (LinearLayout)convertView.findViewById(R.id.root_linear);
            // The adapter is the one click listener for every row root; the position reaches
            // onClick through the root's tag.
            holder.root.setOnClickListener(this);
            convertView.setTag(holder);
        }else {
            holder = (CompanyViewHolder)convertView.getTag();
        }
        // Set on every bind, because a reused convertView may have been tagged for another
        // position.
        holder.root.setTag(position);
        CompanyItemBean itemBean = items.get(position);
        String name = TextUtils.isEmpty(itemBean.getName())? "" : itemBean.getName();
        holder.name.setTag(itemBean);
        boolean selectStatus = itemBean.selectStatus;
        if(position == 0 && selectedView == null){//默认选择第一个
            // The bean's selectStatus is not set here, so later binds of this row color it from
            // whatever that flag holds.
            selectedItem = itemBean;
            selectedView = holder.root;
            selectedView.setBackgroundColor(ContextCompat.getColor(context,R.color.show_select_company_bg));
            PingFangTextView nameTv = (PingFangTextView) selectedView.findViewById(R.id.show_name_tv);
            nameTv.setTextColor(ContextCompat.getColor(context,R.color.add_company_confirm_title));
        }else {//之后无论选择哪个更新选择
            // Both colors are set in each branch, so a reused row never keeps another row's
            // highlight.
            if(selectStatus){
                holder.root.setBackgroundColor(ContextCompat.getColor(context,R.color.show_select_company_bg));
                holder.name.setTextColor(ContextCompat.getColor(context,R.color.add_company_confirm_title));
            }else if(!selectStatus){
                holder.root.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                holder.name.setTextColor(ContextCompat.getColor(context,R.color.show_select_company));
            }
        }
        holder.name.setText(name);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.root_linear:
                if(AppUtils.isClickAllowed() && listener != null){
                    // The Integer tag set during getView is unboxed back into the row position.
                    int position = (int)v.getTag();
                    // Must run before selectedView is reassigned, because it repaints the
                    // previously selected view.
                    clearSelection();
                    selectedView = (LinearLayout)v;
                    selectedView.setBackgroundColor(ContextCompat.getColor(context,R.color.show_select_company_bg));
                    PingFangTextView nameTv = (PingFangTextView) selectedView.findViewById(R.id.show_name_tv);
                    nameTv.setTextColor(ContextCompat.getColor(context,R.color.add_company_confirm_title));
                    // The bean is taken from the tag position, not from the view, so it matches
                    // the row's latest bind.
                    CompanyItemBean itemBean = items.get(position);
                    itemBean.selectStatus = true;
                    selectedItem = itemBean;
                    listener.onItemSelected(itemBean,position);
                }
                break;
        }
    }

    /**
     * Unmarks the current bean and repaints the current row in the unselected colors. Either
     * reference may be null, and each is checked on its own.
     */
    private void clearSelection(){
        if(selectedItem != null){
            selectedItem.selectStatus = false;
        }
        if(selectedView != null){
            selectedView.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            PingFangTextView nameTv = (PingFangTextView) selectedView.findViewById(R.id.show_name_tv);
            nameTv.setTextColor(ContextCompat.getColor(context,R.color.show_select_company));
        }
    }

    static final class CompanyViewHolder{
        LinearLayout root;
        PingFangTextView name;
    }

    /**
     * Receives the selected bean and its position after the row has already been repainted.
     */
    public interface CompanySelectListener{
        public void onItemSelected(CompanyItemBean itemBean, int position);
    }
}
