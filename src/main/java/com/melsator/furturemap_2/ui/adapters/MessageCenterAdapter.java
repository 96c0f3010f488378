/*
 * Shows messages as expandable rows whose open state lives in each bean's selectStatus, where "0"
 * means collapsed and "1" expanded. getView draws rows from that state. onClick flips the state on
 * a title tap and updates the tapped row's views directly. A chain of tags links the views:
 * titleLayout points to contentLayout, contentLayout to centerLayout, and centerLayout holds the
 * row position. This lets onClick reach both views and the bean from the clicked view alone.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.MessageCenterBean;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;

    private int layoutId;

    private List<MessageCenterBean> messages;

    /**
     * Keeps the caller's list; onClick writes selectStatus back into its beans, so the caller sees
     * the expand state too.
     */
    public MessageCenterAdapter(Context context, int layoutId, List<MessageCenterBean> messages) {
        this.context = context;
        this.layoutId = layoutId;
        this.messages = messages;

    }

    @Override
    public int getCount() {
        return messages.size();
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
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(layoutId,null);
            holder = new ViewHolder();
            holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.content_linear);
            holder.titleLayout = (RelativeLayout)convertView.findViewById(R.id.title_rela);
            holder.centerLayout = (LinearLayout)convertView.findViewById(R.id.center_linear);
            holder.messageTitleView = (TextView)convertView.findViewById(R.id.message_title_tv);
            holder.dateView = (TextView)convertView.findViewById(R.id.date_tv);
            holder.messageContentView = (TextView)convertView.findViewById(R.id.content_tv);
            // One listener registration per inflated row; the adapter tells rows apart through the
            // tag chain, not through separate listeners.
            holder.titleLayout.setOnClickListener(this);

            convertView.setTag(holder);
            // Builds the first two links of the chain; they stay valid across recycling because
            // the views belong to the same row.
            holder.titleLayout.setTag(holder.contentLayout);
            holder.contentLayout.setTag(holder.centerLayout);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The last link holds the position and is refreshed on every bind, since a recycled row
        // now stands for another message.
        holder.centerLayout.setTag(position);

        MessageCenterBean item = messages.get(position);
        // A missing status counts as collapsed; a value other than "0" or "1" matches neither
        // branch below, so the row keeps whatever visibility and background it last had.
        String selectString = (TextUtils.isEmpty(item.getSelectStatus()))? "0":item.getSelectStatus();
        String titleString = (TextUtils.isEmpty(item.getMessage_title()))? "":item.getMessage_title();
        String contentString = (TextUtils.isEmpty(item.getMessage_msg_content()))? "":item.getMessage_msg_content();
        String dateString = (TextUtils.isEmpty(item.getCreated_at()))? "":item.getCreated_at();

        holder.messageTitleView.setText(titleString);
        holder.dateView.setText(dateString);
        holder.messageContentView.setText(contentString);

        if ("0".equals(selectString)) {

            holder.contentLayout.setVisibility(View.GONE);
            holder.centerLayout.setBackgroundResource(R.drawable.message_title_gradient_down_shape);

        }else if("1".equals(selectString)){

            holder.centerLayout.setBackgroundResource(R.drawable.message_title_gradient_shape);
            holder.contentLayout.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Follows the chain: the clicked title's tag is the content layout, whose tag is the
        // center layout, whose tag is the position as an Integer.
        View contentView = (View)v.getTag();
        View centerLinear = (View)contentView.getTag();
        int position = (int)centerLinear.getTag();

        switch(v.getId()){
            case R.id.title_rela:

                MessageCenterBean item = messages.get(position);
                // A missing status counts as "0", as in getView, so the tap expands the row.
                String selectString = (TextUtils.isEmpty(item.getSelectStatus()))? "0":item.getSelectStatus();
                if("0".equals(selectString)){
                    // The new state goes into the bean as well as the views, so getView draws the
                    // row the same way after it scrolls out and back.
                    item.setSelectStatus("1");
                    centerLinear.setBackgroundResource(R.drawable.message_title_gradient_shape);
                    contentView.setVisibility(View.VISIBLE);
                }else if("1".equals(selectString)){
                    item.setSelectStatus("0");
                    contentView.setVisibility(View.GONE);
                    centerLinear.setBackgroundResource(R.drawable.message_title_gradient_down_shape);
                }

                break;
        }
    }

    static final class ViewHolder{

        LinearLayout contentLayout;

        RelativeLayout titleLayout;

        LinearLayout centerLayout;

        TextView messageTitleView;

        TextView dateView;

        /**
         * 消息内容
         */
        TextView messageContentView;
    }
}
