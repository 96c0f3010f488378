/*
 * RecyclerView adapter that shows team members from TeamLSSPart2LineUpBean as rows with a circular
 * avatar and a name. onCreateViewHolder hands off to inflateViewHolder, which inflates the
 * caller's layout and caches the two views in a TeamViewHolder. onBindViewHolder casts the holder
 * back and calls bindItem, which fills the views for a position.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.TeamLSSPart2LineUpBean;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class TeamLineUpAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    private Context context;
    private int layoutRes;
    private List<TeamLSSPart2LineUpBean> teamMembers;

    public TeamLineUpAdapter(Context context, List<TeamLSSPart2LineUpBean> teamMembers, int layoutRes) {
        // The inflater is created once from the context and reused for every row that
        // onCreateViewHolder inflates.
        inflater = LayoutInflater.from(context);
        this.teamMembers = teamMembers;
        this.layoutRes = layoutRes;
        this.context = context;
    }
    public static class TeamViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView avatar;
        private PingFangTextView nameText;
        public TeamViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TeamViewHolder instances.
        TeamViewHolder viewHolder = (TeamViewHolder) holder;
        bindItem(viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * Inflating with the parent but attachToRoot false applies the parent's layout params without
     * adding the view; RecyclerView attaches it itself. The layout must contain left_circle_iv and
     * show_name_tv.
     */
    public TeamViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(layoutRes,parent,false);
        TeamViewHolder holder = new TeamViewHolder(view);
        holder.avatar = (CircleImageView) view.findViewById(R.id.left_circle_iv);
        holder.nameText = (PingFangTextView) view.findViewById(R.id.show_name_tv);
        return holder;
    }

    public void bindItem(TeamViewHolder viewHolder, int position){
        TeamLSSPart2LineUpBean teamMember = teamMembers.get(position);
        // Null or empty image and name values become empty strings before they reach Glide and the
        // text view.
        String imgUrl = TextUtils.isEmpty(teamMember.getImg()) ? "" : teamMember.getImg();
        String name = TextUtils.isEmpty(teamMember.getName()) ? "" : teamMember.getName();
        // The panda_chat_left_head mipmap resource is passed to GlideUtils along with the URL.
        GlideUtils.loadImageTarget(context, R.mipmap.panda_chat_left_head,imgUrl,viewHolder.avatar);
        viewHolder.nameText.setText(name);
    }
    @Override
    public int getItemCount() {
        return teamMembers.size();
    }
}
