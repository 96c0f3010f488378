/*
 * Renders a chat-style question-and-answer list. Each NewPandaAnswerBean becomes one of three row
 * shapes, chosen by its showLeftOrRight value: a left bubble with optional MBA text, a right
 * bubble showing the user's head icon, or a report card. Rows are recycled through
 * AnswerViewHolder, and each bind stamps the row position as a tag on the clickable layouts, which
 * is how the shared click and long-click handlers find their bean. answerBigType, set from
 * outside, picks which title a report card shows in getView and which activity openReportActivity
 * opens, so the two mappings must be kept in step. Tapping a report card opens that activity,
 * tapping a left bubble toggles its MBA text, and long-pressing a right bubble passes the bean to
 * the registered listener when its question index is above 4.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.model.bean.NewPandaAnswerBean;
import com.melsator.furturemap_2.model.bean.SetUserInfo;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.ui.activitys.ClassisFinanceActivity;
import com.melsator.furturemap_2.ui.activitys.GrowthTrendActivity;
import com.melsator.furturemap_2.ui.activitys.LifeCycleActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportAActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportBActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportCActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportDActivity;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

/**
 * 新的问答界面
 */

public class NewPandaAnswerAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private int layoutId;
    private List<NewPandaAnswerBean> beans;
    private OnReportLongClickListener listener;
    private String logTag = "NewPandaAnswerAdapter";

    /**
     * Set once in the constructor; when the application has no user info or no icon it stays
     * empty, and right bubbles never load an avatar.
     */
    private String headIcon = "";//用户头像地址
    /**
     * Only the value "1" is tested; "0" and any other value select the second choice of each
     * report mapping.
     */
    private String answerBigType = "0";

    public NewPandaAnswerAdapter(Context context, int layoutId, List<NewPandaAnswerBean> beans) {
        this.context = context;
        this.beans = beans;
        this.layoutId = layoutId;
        // User info is read only here, so an icon changed later is not seen by this adapter
        // instance.
        SetUserInfo setUserInfo = MainApplication.getInstance().getUserInfo();
        LogUtils.log(logTag, "用户信息NewPandaAnswerAdapter userInfo=" + setUserInfo);
        if (setUserInfo != null) {
            headIcon = setUserInfo.getHead_icon();
        }
    }


    public void setAnswerBigType(String answerBigType) {
        // No refresh is triggered; report cards already on screen keep their old titles until they
        // are bound again.
        this.answerBigType = answerBigType;
    }

    /**
     * 长按后的回调
     */
    public void setLongClickListener(OnReportLongClickListener listener) {
        // Only one listener is held; a later call replaces it, and null turns the long-press
        // callback off.
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is held, not copied, so beans the caller adds to it
        // show up after the next refresh.
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses the holder kept in a recycled view's tag, so findViewById and listener registration
     * run once per inflated view, while tags, visibility and content are rebound for position i on
     * every call.
     */
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        AnswerViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder = new AnswerViewHolder();
            viewHolder.leftChatText = (TextView) view.findViewById(R.id.left_chat_tv);
            viewHolder.leftCircleImage = (CircleImageView) view.findViewById(R.id.left_circle_iv);
            viewHolder.leftLayout = (RelativeLayout) view.findViewById(R.id.left_rela_layout);

            viewHolder.rightChatText = (TextView) view.findViewById(R.id.righ_chat_tv);
            viewHolder.rightCircleImage = (CircleImageView) view.findViewById(R.id.right_circle_iv);
            viewHolder.rightLayout = (RelativeLayout) view.findViewById(R.id.right_rela_layout);

            viewHolder.reportImage = (ImageView) view.findViewById(R.id.report_iv);
            viewHolder.showReportText = (PingFangTextView) view.findViewById(R.id.show_report_tv);
            viewHolder.showReportLayout = (LinearLayout) view.findViewById(R.id.show_report_linear);

            viewHolder.showMiniMbaText = (PingFangTextView) view.findViewById(R.id.show_mini_mba_tv);


            // The adapter itself is the listener for every row, so the handlers can only tell rows
            // apart by the position tags set below.
            viewHolder.showReportLayout.setOnClickListener(this);
            viewHolder.leftLayout.setOnClickListener(this);
            viewHolder.rightLayout.setOnLongClickListener(this);

            view.setTag(viewHolder);
        } else {
            viewHolder = (AnswerViewHolder) view.getTag();
        }

        //左侧、右侧左边布局加tag
        viewHolder.leftLayout.setTag(i);
        // These tags are rewritten on each bind because a recycled view still carries its previous
        // row's position, and the handlers would otherwise act on the wrong bean.
        viewHolder.showReportLayout.setTag(i);
        viewHolder.rightLayout.setTag(i);


        //赋值
        NewPandaAnswerBean answerBean = beans.get(i);
        String leftContent = TextUtils.isEmpty(answerBean.getLeftContent()) ? "" : answerBean.getLeftContent();//左侧内容
        // A missing value falls back to "left"; a value other than "left", "right" or "report"
        // matches no branch, so the recycled row keeps whatever it showed last.
        String showLeftOrRight = TextUtils.isEmpty(answerBean.getShowLeftOrRight()) ? "left" : answerBean.getShowLeftOrRight();//是否显示左侧布局
        String rightContent = TextUtils.isEmpty(answerBean.getRightContent()) ? "" : answerBean.getRightContent();
        if ("left".equals(showLeftOrRight)) {
            //显示左侧布局的时候
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            // Each branch sets all three layouts and the MBA text explicitly, since the recycled
            // view may still be showing a row of another shape.
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.showReportLayout.setVisibility(View.GONE);
            viewHolder.leftChatText.setText(leftContent);


            //是否显示MBA科普的文本
            boolean showMBA = answerBean.getShowMBA();//是否显示mba文本
            String mba_content = TextUtils.isEmpty(answerBean.getMba_content()) ? "" : answerBean.getMba_content();//mba中的文本


            // Visibility follows the bean's showMBA flag, which toggleMbaText flips, so an
            // expanded explainer stays expanded after scrolling away and back.
            if (showMBA) {
                //展示MBA科普的文本
                viewHolder.showMiniMbaText.setText(mba_content);
                viewHolder.showMiniMbaText.setVisibility(View.VISIBLE);
            } else if (!showMBA) {
                viewHolder.showMiniMbaText.setVisibility(View.GONE);
            }
        } else if ("right".equals(showLeftOrRight)) {
            //显示右侧布局的时候
            //右侧的文本设置在右侧的布局中
            viewHolder.showMiniMbaText.setVisibility(View.GONE);

            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.showReportLayout.setVisibility(View.GONE);

            viewHolder.rightChatText.setText(rightContent);
            // With an empty headIcon nothing is loaded, and the circle image stays as the layout
            // inflated it.
            if (!TextUtils.isEmpty(headIcon)) {
                GlideUtils.loadImage(context, 0, headIcon, viewHolder.rightCircleImage);//用户头像
            }
        } else if ("report".equals(showLeftOrRight)) {
            //展示报告布局
            viewHolder.showMiniMbaText.setVisibility(View.GONE);

            viewHolder.showReportLayout.setVisibility(View.VISIBLE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.GONE);

            // Matching is exact and case-sensitive: the first type is "reportA" while the rest
            // start with a capital R. An empty or unknown type leaves the card's text, colour and
            // icon from its previous use.
            String reportType = TextUtils.isEmpty(answerBean.getReportType()) ? "" : answerBean.getReportType();//报表类型
            String reportA = context.getString(R.string.reporta_title);
            if ("reportA".equals(reportType)) {
                String reportAText = context.getString(R.string.reporta_title);
                viewHolder.showReportText.setText(reportAText);
                viewHolder.showReportText.setTextColor(ContextCompat.getColor(context, R.color.show_panda_report_text));

                viewHolder.reportImage.setImageResource(R.mipmap.new_panda_a_report_icon);
            } else if ("ReportB".equals(reportType)) {
                // Example: with answerBigType "1" a ReportB card shows the life-cycle title and
                // tapping it opens LifeCycleActivity; with "0" it shows the growth-trend title and
                // opens GrowthTrendActivity.
                String reportB1 = "1".equals(answerBigType) ? context.getString(R.string.life_cycle_title) : context.getString(R.string.company_growth_trend_adapter);
                viewHolder.showReportText.setText(reportB1);
                viewHolder.showReportText.setTextColor(ContextCompat.getColor(context, R.color.show_panda_report_textb));

                viewHolder.reportImage.setImageResource(R.mipmap.new_panda_b_report_icon);
            } else if ("ReportC".equals(reportType)) {
                String reportC1 = "1".equals(answerBigType) ? context.getString(R.string.company_growth_trend_adapter) : context.getString(R.string.reportc_title);
                viewHolder.showReportText.setText(reportC1);
                viewHolder.showReportText.setTextColor(ContextCompat.getColor(context, R.color.show_panda_report_textc));

                viewHolder.reportImage.setImageResource(R.mipmap.new_panda_c_report_icon);
            } else if ("ReportD".equals(reportType)) {
                String reportD1 = "1".equals(answerBigType) ? context.getString(R.string.reportb_title) : context.getString(R.string.classis_finance_title);
                viewHolder.showReportText.setText(reportD1);
                viewHolder.showReportText.setTextColor(ContextCompat.getColor(context, R.color.first_title_color));

                viewHolder.reportImage.setImageResource(R.mipmap.new_panda_d_report_icon);
            } else if ("ReportE".equals(reportType)) {
                String reportE1 = "1".equals(answerBigType) ? context.getString(R.string.reportc_title) : context.getString(R.string.reportb_title);
                viewHolder.showReportText.setText(reportE1);
                viewHolder.showReportText.setTextColor(ContextCompat.getColor(context, R.color.report_e_text_color));

                viewHolder.reportImage.setImageResource(R.mipmap.new_panda_e_report_icon);
            } else if ("ReportF".equals(reportType)) {
                String reportG1 = "1".equals(answerBigType) ? context.getString(R.string.classis_finance_title) : context.getString(R.string.reportd_title);
                viewHolder.showReportText.setText(reportG1);
                viewHolder.showReportText.setTextColor(ContextCompat.getColor(context, R.color.report_f_text_color));

                viewHolder.reportImage.setImageResource(R.mipmap.new_panda_f_report_icon);
            } else if ("ReportG".equals(reportType)) {
                // ReportG ignores answerBigType here, and so does its activity choice in
                // openReportActivity.
                String reportF1 = context.getString(R.string.reportd_title);
                viewHolder.showReportText.setText(reportF1);
                viewHolder.showReportText.setTextColor(ContextCompat.getColor(context, R.color.report_g_text_color));

                viewHolder.reportImage.setImageResource(R.mipmap.new_panda_g_report_icon);
            }
        }

        return view;
    }

    /**
     * Registered only on right bubbles; the position comes from the tag stamped in getView.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.right_rela_layout:
                int index = (int) v.getTag();
                NewPandaAnswerBean answerBean = beans.get(index);
                int questionIndex = answerBean.getQuestionIndex();
                LogUtils.log(logTag, "长点击onLongClick questionIndex=" + questionIndex);
                // Only beans whose questionIndex is above 4 reach the listener, so 5 does and 4
                // does not; the questionIndex, not the list position, is passed on.
                if (questionIndex > 4) {
                    if (listener != null) {
                        listener.onItemLongClick(answerBean, questionIndex);
                    }
                }
                break;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_report_linear:
                // When AppUtils.canClick returns false, the tap is dropped with no effect.
                if (AppUtils.canClick()) {
                    int index = (int) v.getTag();
                    NewPandaAnswerBean answerBean = beans.get(index);
                    openReportActivity(answerBean);
                }
                break;

            case R.id.left_rela_layout:
                if (AppUtils.canClick()) {
                    int index = (int) v.getTag();
                    NewPandaAnswerBean answerBean = beans.get(index);
                    toggleMbaText(answerBean, index, v);
                }

                break;
        }
    }

    /**
     * 打开不同的报告页面
     */
    private void openReportActivity(NewPandaAnswerBean answerBean) {
        String reportType = TextUtils.isEmpty(answerBean.getReportType()) ? "" : answerBean.getReportType();//报表类型
        // A session id stored under "AnswerSessionId6" takes precedence; the bean's own
        // session_ids is used only when that stored value is empty.
        String session_ids = SharedPreferencesUtil.getStringData(context, "AnswerSessionId6");
        session_ids = TextUtils.isEmpty(session_ids) ? answerBean.getSession_ids() : session_ids;
        // This is also the fallback, so an empty or unrecognised report type opens
        // NewReportAActivity.
        Class<?> reportClass = NewReportAActivity.class;

        if ("reportA".equals(reportType)) {
            reportClass = NewReportAActivity.class;
        } else if ("ReportB".equals(reportType)) {
            reportClass = "1".equals(answerBigType) ? LifeCycleActivity.class : GrowthTrendActivity.class;
        } else if ("ReportC".equals(reportType)) {
            reportClass = "1".equals(answerBigType) ? GrowthTrendActivity.class : NewReportCActivity.class;
        } else if ("ReportD".equals(reportType)) {
            reportClass = "1".equals(answerBigType) ? NewReportDActivity.class : ClassisFinanceActivity.class;
        } else if ("ReportE".equals(reportType)) {
            reportClass = "1".equals(answerBigType) ? NewReportCActivity.class : NewReportDActivity.class;
        } else if ("ReportF".equals(reportType)) {
            reportClass = "1".equals(answerBigType) ? ClassisFinanceActivity.class : NewReportBActivity.class;
        } else if ("ReportG".equals(reportType)) {
            reportClass = NewReportBActivity.class;
        }


        // Null or empty becomes "", so the extra always holds a string.
        String reportStr = TextUtils.isEmpty(session_ids) ? "" : session_ids;
        Intent intent = new Intent(context, reportClass);
        intent.putExtra("inType", "answer");
        intent.putExtra("session_ids", reportStr);
        intent.putExtra("answer_big_type", answerBigType);
        // No FLAG_ACTIVITY_NEW_TASK is added, so this relies on the constructor's context being an
        // Activity.
        context.startActivity(intent);
    }

    /**
     * MBA科普文本的显示与隐藏
     */
    private void toggleMbaText(NewPandaAnswerBean answerBean, int index, View view) {
        boolean showMBA = answerBean.getShowMBA();//是否显示mba文本
        String mba_content = TextUtils.isEmpty(answerBean.getMba_content()) ? "" : answerBean.getMba_content();//mba中的文本
        // Beans without MBA content are left alone, so tapping their bubble does nothing.
        if (!TextUtils.isEmpty(mba_content)) {
            // The lookup is done under the tapped left layout, so the MBA text view must sit
            // inside left_rela_layout or this returns null.
            PingFangTextView textView = (PingFangTextView) view.findViewById(R.id.show_mini_mba_tv);
            if (!showMBA) {
                //展示MBA科普的文本
                textView.setText(mba_content);
                textView.setVisibility(View.VISIBLE);
                // Writing the flag back lets getView restore the same state after recycling.
                answerBean.setShowMBA(true);
                // Only a tap on the last row asks for a full refresh, e.g. index 5 of 6 beans; on
                // other rows only the tapped view changes, in place.
                if (index == beans.size() - 1) {
                    notifyDataSetChanged();
                }
            } else if (showMBA) {
                textView.setVisibility(View.GONE);
                answerBean.setShowMBA(false);

            }
        }
    }

    /**
     * position receives the bean's questionIndex from onLongClick, not its row position.
     */
    public interface OnReportLongClickListener {
        void onItemLongClick(NewPandaAnswerBean answerBean, int position);
    }

    /**
     * One holder per inflated row, kept in the view's tag.
     */
    final static class AnswerViewHolder {
        TextView leftChatText;//左侧聊天文本
        CircleImageView leftCircleImage;//左侧圆形头像
        RelativeLayout leftLayout; //左侧最外层的布局


        TextView rightChatText;//右侧聊天文本
        CircleImageView rightCircleImage;//右侧圆形头像
        RelativeLayout rightLayout; //右侧最外层的布局

        ImageView reportImage;//报告的类型图片
        PingFangTextView showReportText;//点击查看报告 展示的报告类型文本
        LinearLayout showReportLayout;//展示报告的外层布局


        PingFangTextView showMiniMbaText;//点击MBA科普小图标后的内容
    }
}
