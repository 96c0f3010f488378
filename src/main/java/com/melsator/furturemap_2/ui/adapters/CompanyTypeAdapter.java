/*
 * Lists CompanyItemBean entries, filling two PingFangTextViews per row with the company name and
 * its type description. Rows come from a caller-supplied layout and are recycled with a ViewHolder
 * kept in each row's tag.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.CompanyItemBean;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class CompanyTypeAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int layoutRes;
    private List<CompanyItemBean> companies;

    /**
     * The layout resource is supplied by the caller. It must contain show_company_tv and
     * show_company_type_tv, or the holder fields are null and setText fails.
     */
    public CompanyTypeAdapter(Context context, int layoutRes, List<CompanyItemBean> companies) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies.size();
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
        // On a fresh row both text views are looked up once and cached; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.companyName = convertView.findViewById(R.id.show_company_tv);
            holder.companyTypeName = convertView.findViewById(R.id.show_company_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CompanyItemBean companyItemBean = companies.get(position);
        // A null or empty name or type description is shown as an empty string, which also clears
        // any text left on a recycled row.
        String company_type = TextUtils.isEmpty(companyItemBean.getType_desc()) ? "" : companyItemBean.getType_desc();
        String company_name = TextUtils.isEmpty(companyItemBean.getName()) ? "" : companyItemBean.getName();
        holder.companyName.setText(company_name);
        holder.companyTypeName.setText(company_type);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    final static class ViewHolder {
        PingFangTextView companyName;
        PingFangTextView companyTypeName;
    }
}
