/*
 * Renders a list of TeamLSSPart2LineUpBean as rows with an avatar, a name and a type badge,
 * inflated from a layout id chosen by the caller. getView turns missing fields into "" and binds
 * them. It sets the badge background from the row position, not from the item. The badge's
 * layout-defined background is saved in the ViewHolder when the row is first inflated, so recycled
 * rows can get it back.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.TeamLSSPart2LineUpBean;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class LineUpListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    /**
     * Row order matters: the badge styling in getView is keyed to each item's index in this list.
     */
    private List<TeamLSSPart2LineUpBean> lineUps;

    /**
     * Layout inflated for new rows; it must contain left_circle_iv, show_name_tv and show_type_tv.
     */
    private int layoutId;

    public LineUpListAdapter(Context context,int layoutId, List<TeamLSSPart2LineUpBean> lineUps) {
        this.context = context;
        this.layoutId = layoutId;
        this.lineUps = lineUps;
    }

    @Override
    public int getCount() {
        return lineUps.size();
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
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.left_circle_iv);
            holder.nameView = (PingFangTextView)convertView.findViewById(R.id.show_name_tv);
            holder.typeView = (PingFangTextView)convertView.findViewById(R.id.show_type_tv);
            // Saved before any position-based background is applied, so this is the layout's own
            // background; without it a recycled row at a high position would keep a shape from an
            // earlier position.
            holder.typeDefaultBg = holder.typeView.getBackground();

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        TeamLSSPart2LineUpBean item = lineUps.get(position);

        String avatarUrl = (TextUtils.isEmpty(item.getImg()))? "":item.getImg();
        String nameString = (TextUtils.isEmpty(item.getName()))? "":item.getName();
        String scoreString = (TextUtils.isEmpty(item.getScore()))? "":item.getScore();
        // The dim field is the badge text; a null or empty value becomes "".
        String typeString = (TextUtils.isEmpty(item.getDim()))? "":item.getDim();

        GlideUtils.loadImageTarget(context,0,avatarUrl,holder.avatar);
        holder.nameView.setText(nameString);
        holder.typeView.setText(typeString);

        // The badge background depends only on position: 0–2 get shape one, 3–5 shape two and 6–8
        // shape three. From position 9 on the badge gets back the background its layout gave it.
        if(position <= 2){
            holder.typeView.setBackgroundResource(R.drawable.team_ls_hero_bg_shape_one);
        }else if(position <= 5){
            holder.typeView.setBackgroundResource(R.drawable.team_ls_hero_bg_shape_two);
        }else if(position <= 8){
            holder.typeView.setBackgroundResource(R.drawable.team_ls_hero_bg_shape_three);
        }else{
            holder.typeView.setBackgroundDrawable(holder.typeDefaultBg);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    static final class ViewHolder{

        CircleImageView avatar;

        PingFangTextView nameView;

        PingFangTextView typeView;

        /**
         * The badge background from the layout, restored on every later bind at position 9 or
         * more.
         */
        Drawable typeDefaultBg;
    }
}
