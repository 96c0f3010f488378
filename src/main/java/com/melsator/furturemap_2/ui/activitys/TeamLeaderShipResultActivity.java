/*
 * Shows a team leadership assessment report as one scrolling ListView built from five inflated
 * header views: top banner, line-up, hero list, overall performance and bottom summary. onCreate
 * stores the intent extras. initExtra asks the presenter for the team report and for share titles.
 * A successful report response is stored in resultResponse, and handler message 4102 is posted.
 * handleExtraMessage turns that message into bindResult, which fills each of up to nine optional
 * report parts into the header views and into the lists backing their adapters. Clicks open the
 * detailed report, follow-up tests, AI course pages, or a share dialog that offers two WeChat
 * targets with a randomly chosen title.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterFlyPresenter;
import com.melsator.furturemap_2.model.bean.AISuggestBBean;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterflyXBean;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;
import com.melsator.furturemap_2.model.bean.TeamConclusionBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart1ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart2LineUpBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart2ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart3ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart4ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart5ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart6ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart7ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart8ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSPart9ResultBean;
import com.melsator.furturemap_2.model.bean.TeamLSSResultListBean;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.model.response.TeamLSSResultResponse;
import com.melsator.furturemap_2.ui.adapters.AISuggestAdapter;
import com.melsator.furturemap_2.ui.adapters.ButterflyAdapter2;
import com.melsator.furturemap_2.ui.adapters.ResultAdapter;
import com.melsator.furturemap_2.ui.adapters.TeamLineUpAdapter;
import com.melsator.furturemap_2.ui.adapters.LineUpListAdapter;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.MyGridView;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.PingFangTextView;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Owns every view reference and every backing list for the report screen. The binders fill them
 * only after initLayout has inflated the headers and after a report response has arrived.
 */
public class TeamLeaderShipResultActivity extends NewBaseActivity {

    private RelativeLayout topBgLayout;
    private PingFangTextView userNameText;
    private PingFangTextView topTitleText;
    private PingFangTextView rankText;

    private PingFangTextView lineUpNameText;
    private PingFangTextView currentTestNumberText;// 当前测评团队

    private View topHeader;
    private View lineUpHeader;

    private RecyclerView lineUpRecycler;
    private LineUpListAdapter heroAdapter;
    private ButterflyAdapter2 viewpointAdapter;

    private BarChart barChart;
    private PingFangTextView barTitleText;
    private ImageView questionMarkIcon;// 问号

    /**
     * Backs resultAdapter, but no method in this class adds to it, so the visible content of
     * resultListView comes from the header views added in initListView.
     */
    private List resultItems = new ArrayList<>();
    private ResultAdapter resultAdapter;
    private ListView resultListView;
    private View heroHeaderView;
    private View bottomHeader;
    private View performanceHeader;

    private LinearLayout potentialLeftLayout;
    private LinearLayout potentialRightLayout;

    private CircleImageView potentialLeftAvatar;
    private CircleImageView potentialRightAvatar;

    private TeamLineUpAdapter lineUpAdapter;// 阵容
    /**
     * Shared with lineUpAdapter, which is built over this same list instance in initListView;
     * bindPart2 appends to it and then calls notifyDataSetChanged, so the list must be mutated in
     * place rather than replaced.
     */
    private List<TeamLSSPart2LineUpBean> lineUpList = new ArrayList<>();

    private MyGridView heroGridView;
    /**
     * Same instance that heroAdapter reads; bindPart3 appends to it.
     */
    private List<TeamLSSPart2LineUpBean> heroList = new ArrayList<>();

    private AISuggestAdapter aiSuggestAdapter;
    /**
     * Same instance that aiSuggestAdapter reads. The course click listener indexes into it by the
     * clicked position.
     */
    private List<AISuggestBBean> aiSuggestList = new ArrayList<>();

    /**
     * Same instance that viewpointAdapter reads. The viewpoint click listener indexes into it by
     * the clicked position.
     */
    private List<ButterflyXBean> viewpointList = new ArrayList<>();

    private PingFangTextView goodAtWorkTitleText;// 擅长工作
    private PingFangTextView goodAtWorkContentText;
    private PingFangTextView deviatingTrendTitleText;// 偏移趋势
    private PingFangTextView deviatingTrendContentText;
    private PingFangTextView managementTitleText;// 管理者关注
    private PingFangTextView managementContentText;
    private PingFangTextView promptTitleText;// 提示
    private PingFangTextView promptContentText;


    private PingFangTextView heroTitleText;// 团队英雄榜
    private PingFangTextView overallTitleText;// 整体表现
    private PingFangTextView overallContentText;// 整体表现

    private PingFangTextView mostPotentialText;//团队最大潜能力
    private PingFangTextView potentialLeftNameText;
    private PingFangTextView potentialRightNameText;

    private PingFangTextView detailsReportText;// 查看详细报告
    private PingFangTextView bottomContentText;
    private PingFangTextView aiSuggestText;// 获得AI的课程建议
    private PingFangTextView viewpointTitleText;
    private PingFangTextView viewpointContentText;

    private MyListview courseListView;// AI课程建议
    private MyListview viewpointListView;//观点链接

    /**
     * Starts as the "session_id" intent extra. bindPart9 overwrites it, with "0" when the report
     * part carries none, and onClick forwards it to the detailed report.
     */
    private String sessionId = "";
    private String teamId = "";
    /**
     * Sent as the "sec_type" value in requestShareTitles. It may be null when the extra is absent.
     */
    private String code = "";
    /**
     * Title bar text and the title passed to the detailed report; both places fall back to
     * R.string.leadership_style_team_edition when it is empty.
     */
    private String title = "";
    /**
     * Written by the report callback before message 4102 is posted, so bindResult can read it on
     * the handler side.
     */
    private TeamLSSResultResponse resultResponse;

    private IAxisValueFormatter axisFormatter;
    /**
     * Created in onCreate and filled by bindPart4 with dimension name to list index; a repeated
     * name keeps the later index, and blank names share the key "".
     */
    private HashMap<String, Integer> dimensionIndexMap;

    /**
     * Created in initListeners. onClick shows it through show2 when the question-mark icon is
     * tapped.
     */
    private ShareDialog shareHelper;
    /**
     * Fallback share titles used when no server titles arrived. Entry 0 is empty, so a random pick
     * of index 0 falls back to R.string.leadership_style_share_title through the TextUtils.isEmpty
     * checks in the share listener.
     */
    private String[] shareTexts = {"",
            "我只用了这一招，团队凝聚力提升了50%...",
            "一直被看低，测了才知我的潜能是它...",
            "不测一把，你永远不知道自己竟然这么...",
            "测了才知，下属为何不听我...",
            "测一测，你带出的团队是这样的...",
            "都在管理人，为何差别这么大？一测便知",
            "这个Al真牛，连我和团队的这项也知道...",
            "Al刚测出，原来我这点像他...",
            "管人管了十几年，测了才知道原来..."};

    /**
     * Appended to by requestShareTitles on success. When it stays empty, the share listener uses
     * shareTexts instead.
     */
    public List<ShareTitleBean> shareTitles = new ArrayList<>();

    /**
     * Only message 4102, posted by requestResult after a successful report, is acted on here;
     * other what values fall through this switch unhandled.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        switch (msg.what) {
            case 4102:
                bindResult();
                break;
        }
    }

    /**
     * Binds parts in order 1 to 9, and each null part is skipped, so its views keep whatever the
     * inflated layout showed. getData() is dereferenced directly, so the stored response must
     * carry a data object.
     */
    private void bindResult() {
        TeamLSSResultListBean resultBean = resultResponse.getData();
        TeamLSSPart1ResultBean part1Bean = resultBean.getPart1();
        if (part1Bean != null) {
            bindPart1(part1Bean);
        }
        TeamLSSPart2ResultBean part2Bean = resultBean.getPart2();
        if (part2Bean != null) {
            bindPart2(part2Bean);
        }
        TeamLSSPart3ResultBean part3Bean = resultBean.getPart3();
        if (part3Bean != null) {
            bindPart3(part3Bean);
        }
        TeamLSSPart4ResultBean part4Bean = resultBean.getPart4();
        TeamLSSPart5ResultBean part5Bean = resultBean.getPart5();
        TeamLSSPart6ResultBean part6Bean = resultBean.getPart6();
        if (part4Bean != null) {
            bindPart4(part4Bean);
        }
        if (part5Bean != null) {
            bindPart5(part5Bean);
        }
        if (part6Bean != null) {
            bindPart6(part6Bean);
        }
        TeamLSSPart7ResultBean part7Bean = resultBean.getPart7();
        if (part7Bean != null) {
            bindPart7(part7Bean);
        }
        TeamLSSPart8ResultBean part8Bean = resultBean.getPart8();
        if (part8Bean != null) {
            bindPart8(part8Bean);
        }
        TeamLSSPart9ResultBean part9Bean = resultBean.getPart9();
        if (part9Bean != null) {
            bindPart9(part9Bean);
        }
    }

    /**
     * Splits the part's content at the full-width exclamation mark into a two-line greeting. For
     * example, "Hi Team！Great work" sets userNameText to "Hi Team！" and topTitleText to "Great
     * work".
     */
    private void bindPart1(TeamLSSPart1ResultBean part1Bean) {
        String teamName = "";
        if (!TextUtils.isEmpty(part1Bean.getTeam_name())) {
            teamName = part1Bean.getTeam_name();
        }
        // A blank rank is shown as "0" instead of leaving the rank line empty.
        String rank = TextUtils.isEmpty(part1Bean.getRank()) ? "0" : part1Bean.getRank();
        String content = TextUtils.isEmpty(part1Bean.getContent()) ? "" : part1Bean.getContent();

        // indexOf must be above 0, so a mark at the very first character counts as no split and
        // shows not_data.
        if (content.indexOf("！") > 0) {
            String[] contentArray = content.split("！");
            // Exactly two pieces are required. "A！B！C" yields three pieces, and "A！" yields one
            // because String.split drops trailing empty strings; both cases show not_data in both
            // views.
            if (contentArray.length == 2) {
                userNameText.setText(contentArray[0]+"！");
                topTitleText.setText(contentArray[1]);
            } else {
                userNameText.setText(getString(R.string.not_data));
                topTitleText.setText(getString(R.string.not_data));
            }
        } else {
            userNameText.setText(getString(R.string.not_data));
            topTitleText.setText(getString(R.string.not_data));
        }


        // The rank sits between two resource strings; with rank "3" the text is R.string.di + "3"
        // + R.string.ming.
        rankText.setText(getString(R.string.di) + rank + getString(R.string.ming));

    }

    /**
     * Sets the line-up heading, which falls back to R.string.team_lineup, and the tested-count
     * subtitle. An empty subdesc clears the subtitle.
     */
    private void bindPart2(TeamLSSPart2ResultBean part2Bean) {
        String title = TextUtils.isEmpty(part2Bean.getTitle()) ?
                getString(R.string.team_lineup) : part2Bean.getTitle();
        String teamTestNumber = TextUtils.isEmpty(part2Bean.getSubdesc()) ? "" : part2Bean.getSubdesc();
        List<TeamLSSPart2LineUpBean> beanList = part2Bean.getList();
        if (beanList != null && beanList.size() > 0) {
            // Appends rather than replaces, so binding the same part twice would show every member
            // twice.
            lineUpList.addAll(beanList);
        }
        lineUpNameText.setText(title);
        currentTestNumberText.setText(teamTestNumber);

        lineUpAdapter.notifyDataSetChanged();
    }


    /**
     * Fills the hero grid; the heading falls back to R.string.list_of_hero. heroAdapter is
     * notified even when nothing was appended.
     */
    private void bindPart3(TeamLSSPart3ResultBean part3Bean) {
        String title = TextUtils.isEmpty(part3Bean.getTitle()) ?
                getString(R.string.list_of_hero) : part3Bean.getTitle();
        List<TeamLSSPart2LineUpBean> beanList = part3Bean.getList();
        heroTitleText.setText(title);

        if (beanList != null && beanList.size() > 0) {
            heroList.addAll(beanList);
        }
        heroAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the up to four conclusion texts first, then builds a single bar series from the
     * dimension list, where x = index + 1 and y = score. The chart is only styled, filled and made
     * visible when the list is non-empty.
     */
    private void bindPart4(TeamLSSPart4ResultBean part4Bean) {

        List<TeamConclusionBean> beanList = part4Bean.getConclusion();
        if (beanList != null && beanList.size() > 0) {
            bindConclusion(beanList);
        }


        String title = TextUtils.isEmpty(part4Bean.getTitle()) ?
                getString(R.string.overall_performance) : part4Bean.getTitle();
        barTitleText.setText(title);
        List<TeamLSSPart2LineUpBean> list = part4Bean.getList();

        if (list != null && list.size() > 0) {
            // Holds one series; setupBarChartData turns each inner list into its own BarDataSet.
            List<ArrayList<BarEntry>> sets = new ArrayList<>();
            ArrayList<BarEntry> entries = new ArrayList<>();
            sets.add(entries);
            for (int i = 0; i < list.size(); i++) {
                TeamLSSPart2LineUpBean bean = list.get(i);
                String dimName = TextUtils.isEmpty(bean.getDim()) ? "" : bean.getDim();

                dimensionIndexMap.put(dimName, i);

                // The index i is passed even when addBarEntry skips a blank score, so the
                // remaining bars stay aligned with their dimension labels.
                addBarEntry(bean, i, entries);
            }
            if (list.size() > 0) {
                setupBarChartStyle(list);//设置样式
                setupBarChartData(sets);//设置数据
            }
        }


    }

    /**
     * Hides all four title/content pairs first, so that pairs with no matching conclusion stay
     * hidden. Then it shows the first four conclusions in fixed slots: index 0 goes to the
     * deviating-trend pair, 1 to good-at-work, 2 to management and 3 to prompt. Any conclusions
     * past the fourth are ignored.
     */
    private void bindConclusion(List<TeamConclusionBean> beanList) {
        deviatingTrendTitleText.setVisibility(View.GONE);
        deviatingTrendContentText.setVisibility(View.GONE);
        goodAtWorkTitleText.setVisibility(View.GONE);
        goodAtWorkContentText.setVisibility(View.GONE);
        managementTitleText.setVisibility(View.GONE);
        managementContentText.setVisibility(View.GONE);
        promptTitleText.setVisibility(View.GONE);
        promptContentText.setVisibility(View.GONE);

        for (int i = 0; i < beanList.size(); i++) {
            TeamConclusionBean bean = beanList.get(i);
            String title = bean.getTitle();
            // The content view of each slot shows getDim() of the bean, not a separate content
            // field.
            String dim = bean.getDim();
            if (i == 0) {
                deviatingTrendTitleText.setVisibility(View.VISIBLE);
                deviatingTrendContentText.setVisibility(View.VISIBLE);
                deviatingTrendTitleText.setText(title);
                deviatingTrendContentText.setText(dim);
            } else if (i == 1) {
                goodAtWorkTitleText.setVisibility(View.VISIBLE);
                goodAtWorkContentText.setVisibility(View.VISIBLE);
                goodAtWorkTitleText.setText(title);
                goodAtWorkContentText.setText(dim);
            } else if (i == 2) {
                managementTitleText.setVisibility(View.VISIBLE);
                managementContentText.setVisibility(View.VISIBLE);
                managementTitleText.setText(title);
                managementContentText.setText(dim);
            } else if (i == 3) {
                promptTitleText.setVisibility(View.VISIBLE);
                promptContentText.setVisibility(View.VISIBLE);
                promptTitleText.setText(title);
                promptContentText.setText(dim);
            }
        }

    }

    /**
     * Adds one bar at x = position + 1 so that the first dimension sits at 1, which is the value
     * the axis formatter maps back to index 0. For example, position 2 with score "76.5" gives
     * BarEntry(3, 76.5). A score that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    private void addBarEntry(TeamLSSPart2LineUpBean bean, int position,
                             ArrayList<BarEntry> entries) {

        String score = TextUtils.isEmpty(bean.getScore()) ? "" : bean.getScore();
        // A missing score adds no bar for that dimension.
        if (score.isEmpty()) {
            return;
        }
        entries.add(new BarEntry(position + 1, Float.parseFloat(score)));
    }

    /**
     * The title is always set, and set to "" when blank. The adapter is notified only when
     * suggestions were appended.
     */
    private void bindPart5(TeamLSSPart5ResultBean part5Bean) {

        String title = TextUtils.isEmpty(part5Bean.getTitle()) ? "" : part5Bean.getTitle();
        List<AISuggestBBean> beanList = part5Bean.getList();
        aiSuggestText.setText(title);

        if (beanList != null && beanList.size() > 0) {
            aiSuggestList.addAll(beanList);
            aiSuggestAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Splits the title at the full-width colon into a label and a body. For example, "Tip：Read
     * more" sets viewpointTitleText to "Tip：" and viewpointContentText to "Read more".
     */
    private void bindPart6(TeamLSSPart6ResultBean part6Bean) {

        String title = TextUtils.isEmpty(part6Bean.getTitle()) ? "" : part6Bean.getTitle();
        if (title.indexOf("：") > 0) {
            String[] titleArray = title.split("：");
            // When the colon splits into anything other than two pieces, neither text view is
            // changed.
            if (titleArray.length == 2) {
                viewpointTitleText.setText(titleArray[0] + "：");
                viewpointContentText.setText(titleArray[1]);

            }
        } else {
            // With no colon, or a colon as the first character, the whole title goes to the
            // content view and the label view is left as inflated.
            viewpointContentText.setText(title);
        }


        // The viewpoint entries come from getImg(); each one is later routed by the viewpoint
        // click listener.
        List<ButterflyXBean> beanList = part6Bean.getImg();

        if (beanList != null && beanList.size() > 0) {
            viewpointList.addAll(beanList);
            viewpointAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the two potential cards: list entry 0 goes to the left card and entry 1 to the right
     * card. Extra entries are ignored, and a one-entry list leaves the right card as inflated.
     */
    private void bindPart7(TeamLSSPart7ResultBean part7Bean) {

        String title = TextUtils.isEmpty(part7Bean.getTitle()) ? "" : part7Bean.getTitle();
        mostPotentialText.setText(title);

        List<TeamLSSPart2LineUpBean> beanList = part7Bean.getList();
        if (beanList != null && beanList.size() > 0) {
            if (beanList.size() >= 1) {
                TeamLSSPart2LineUpBean bean = beanList.get(0);
                String name = bean.getName();
                String img = bean.getImg();
                potentialLeftNameText.setText(name);
                // Passes the avatar URL and R.mipmap.panda_chat_left_head to GlideUtils; both
                // cards use that same drawable resource argument.
                GlideUtils.loadImageTarget(this, R.mipmap.panda_chat_left_head, img, potentialLeftAvatar);
            }
            if (beanList.size() >= 2) {
                TeamLSSPart2LineUpBean bean = beanList.get(1);
                String name = bean.getName();
                String img = bean.getImg();
                potentialRightNameText.setText(name);
                GlideUtils.loadImageTarget(this, R.mipmap.panda_chat_left_head, img, potentialRightAvatar);
            }
        }
    }

    /**
     * Sets the overall-performance title and body in the bottom header; blank values become "".
     */
    private void bindPart8(TeamLSSPart8ResultBean part8Bean) {

        String title = TextUtils.isEmpty(part8Bean.getTitle()) ? "" : part8Bean.getTitle();
        String content = TextUtils.isEmpty(part8Bean.getContent()) ? "" : part8Bean.getContent();
        overallTitleText.setText(title);
        overallContentText.setText(content);
    }

    /**
     * Replaces sessionId with the report's own session id, or "0" when none is given.
     */
    private void bindPart9(TeamLSSPart9ResultBean part9Bean) {

        sessionId = TextUtils.isEmpty(part9Bean.getSession_id()) ? "0" : part9Bean.getSession_id();
        String title = TextUtils.isEmpty(part9Bean.getTitle()) ? "" : part9Bean.getTitle();
        String content = TextUtils.isEmpty(part9Bean.getTips()) ? "" : part9Bean.getTips();
        detailsReportText.setText(title);
        bottomContentText.setText(content);
        // onClick only rejects an empty sessionId, so a "0" id is kept from being opened by hiding
        // the report link instead.
        if ("0".equals(sessionId)) {
            detailsReportText.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each entry list in a BarDataSet with an empty label, since the legend form is NONE,
     * and uses one colour for both bars and value text. The chart only becomes visible once data
     * is set.
     */
    private void setupBarChartData(List<ArrayList<BarEntry>> sets) {

        BarData barData = new BarData();
        for (ArrayList<BarEntry> list : sets) {

            BarDataSet barDataSet = new BarDataSet(list, "");
            barDataSet.setValueTextColor(ContextCompat
                    .getColor(this, R.color.team_test_bar_color));
            barDataSet.setColor(ContextCompat.getColor(this, R.color.team_test_bar_color));
            barData.addDataSet(barDataSet);
        }
        barData.setValueFormatter(new LargeValueFormatter());
        // setData must come before barChart.getBarData() below, which returns this same object for
        // the bar width call.
        barChart.setData(barData);
        barChart.setVisibility(View.VISIBLE);
        barData.setValueTextSize(8f);
        // Value labels use PercentValueFormatter's entry variant, which prints the raw float, so a
        // score of 76.5 shows as "76.5".
        barData.setValueFormatter(new PercentValueFormatter());

        barChart.getBarData().setBarWidth(0.4f);
        // An x minimum of 0 leaves half a slot of space before the first bar, which sits at x = 1.
        barChart.getXAxis().setAxisMinimum(0f);
        // Bars grow along Y over 1400 ms with ease-in-out quartic easing.
        barChart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChart.invalidate();// refresh
    }

    /**
     * Turns off drag, zoom, description and the right axis; puts dimension names under the bars at
     * -60 degrees; and pins the left axis to start at 0. dimensionList is captured by the x-axis
     * formatter, so labels follow the same order that addBarEntry used.
     */
    private void setupBarChartStyle(final List<TeamLSSPart2LineUpBean> dimensionList) {
        barChart.getDescription().setEnabled(false);    //关闭描述
        barChart.setDragEnabled(false);                  //设置是否可以拖动
        barChart.setScaleEnabled(false);                 //设置是否可以缩放

        barChart.getAxisLeft().setDrawGridLines(false);  //设置横线
        barChart.getXAxis().setDrawGridLines(false);   //设置竖线

        barChart.getDescription().setEnabled(false);    //去除小标题

        barChart.setDrawBarShadow(false);            //是否绘制阴影背景
        barChart.setDrawGridBackground(false);

        /**设置图例样式**/
        Legend l = barChart.getLegend();
        //设置显示位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.NONE); // 设置图例的形状
        l.setDrawInside(false);
        l.setYEntrySpace(2f);
        l.setXEntrySpace(15f);
        l.setTextSize(12f);

        /**X轴设置样式**/
        XAxis xAxis = barChart.getXAxis();
        // One label per dimension, so with x values 1..n each bar gets its own name.
        xAxis.setLabelCount(dimensionList.size());
        xAxis.setTextSize(10f);
        xAxis.setLabelRotationAngle(-60f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        axisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Reverses the +1 offset from addBarEntry. For example, 2.0 gives index 1, the
                // second dimension. 0.0 gives -1, and a value past the last bar gives an index out
                // of range; both return "". Fractional values truncate toward zero, so 2.7 also
                // gives index 1.
                int index = (int) (value - 1);
                if (index >= 0 && index < dimensionList.size()) {

                    String name = TextUtils.isEmpty(dimensionList.get(index).getDim()) ? ""
                            : dimensionList.get(index).getDim();
                    return name;
                }

                return "";
            }
        };
        xAxis.setValueFormatter(axisFormatter);
        /**左侧Y轴 样式**/
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);   //是否绘制格网线
        // Zero top space lets the tallest bar reach the top of the axis range.
        leftAxis.setSpaceTop(0f);          //顶部空白比例
        leftAxis.setAxisMinimum(0f);// 设置Y轴坐标最小值

        leftAxis.setEnabled(true);         //是否显示左侧Y轴

        /**右侧Y轴 样式**/
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        // Extra left and top offsets keep the rotated labels and the top value text from being
        // clipped.
        barChart.setExtraLeftOffset(10f);
        barChart.setExtraTopOffset(10f);
    }

    /**
     * 柱状图数值 格式化
     */
    public class PercentValueFormatter implements IAxisValueFormatter, IValueFormatter {

        /**
         * Shared by the axis variant of getFormattedValue; the entry variant does not use it.
         */
        protected DecimalFormat format;

        public PercentValueFormatter() {
            // Two fixed decimals with comma grouping, so 1234.5 formats as "1,234.50" and 7 as
            // "7.00".
            format = new DecimalFormat("###,###,##0.00");  //格式化保留两位
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {

            return "" + value;
        }

        /**
         * Reads the axis's computed entries at positions 6, 7 and 8, so the axis must have
         * produced at least nine entries. A value equal to one of those three prints without the
         * percent sign; any other value gets it, so 40 becomes "40.00%".
         */
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            LogUtils.log(TAG, "getFormattedValue value= " + value);
            float std = axis.mEntries[6];
            float min = axis.mEntries[7];
            float max = axis.mEntries[8];

            if (std == value || min == value || max == value) {

                return "" + format.format(value);
            }
            return format.format(value) + "%";
        }

    }

    /**
     * initLayout reads title and initExtra reads teamId and code, so these are assigned here
     * first. Any extra that is missing stays null, and each later use goes through
     * TextUtils.isEmpty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_leadership_result);
        sessionId = getIntent().getStringExtra("session_id");
        teamId = getIntent().getStringExtra("teamid");
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        LogUtils.log(TAG, "code,title =  code=" + code + ",title=" + title);
        // Must exist before a report arrives, because bindPart4 writes to it without a null check.
        dimensionIndexMap = new HashMap<>();
        LogUtils.log(TAG, "teamid=" + teamId + ",session_id=" + sessionId);
        initComponents();
    }

    /**
     * Both handled clicks are gated by AppUtils.isClickAllowed(). The report link also requires a
     * non-empty sessionId and passes type "butterfly", the session id and a title that falls back
     * to R.string.leadership_style_team_edition.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.question_mark:
                if (AppUtils.isClickAllowed()) {
                    shareHelper.show2();
                }
                break;
            case R.id.show_my_details_report_tv:
                if (AppUtils.isClickAllowed() && !TextUtils.isEmpty(sessionId)) {
                    String reportTitle = TextUtils.isEmpty(title) ?
                            getString(R.string.leadership_style_team_edition) : title;
                    Intent intent = new Intent(this, LeaderShipResultActivity.class);
                    intent.putExtra("session_id", sessionId);
                    intent.putExtra("title", reportTitle);
                    intent.putExtra("type", "butterfly");
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Builds the title bar and every header view. It must run before initListeners, which attaches
     * listeners to detailsReportText and the inner list views found here.
     */
    @Override
    protected void initLayout() {
        questionMarkIcon = (ImageView) findViewById(R.id.question_mark);
        String titleTem = TextUtils.isEmpty(title) ? getString(R.string.leadership_style_team_edition) : title;
        initTitleBar(titleTem);
        initListView();
    }

    /**
     * Registers the click targets and creates shareHelper. The question-mark click calls
     * shareHelper.show2, so the dialog must be created here before any tap on the icon can be
     * handled.
     */
    @Override
    protected void initListeners() {
        questionMarkIcon.setOnClickListener(this);
        detailsReportText.setOnClickListener(this);

        viewpointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check skips positions that have no bean in viewpointList.
                if (AppUtils.isClickAllowed() && position < viewpointList.size()) {
                    ButterflyXBean bean = viewpointList.get(position);
                    String code = TextUtils.isEmpty(bean.getCode()) ? "" : bean.getCode();
                    String template = TextUtils.isEmpty(bean.getTemplate()) ? "" : bean.getTemplate();
                    String scenarioUrl = TextUtils.isEmpty(bean.getScenario_url()) ? "" : bean.getScenario_url();
                    String name = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
                    String type = TextUtils.isEmpty(bean.getType()) ? "" : bean.getType();
                    // Routing precedence: type "panda" wins over any template, then template "A"
                    // opens LeadershipActivity, and everything else goes through
                    // startButterflyActivity.
                    if ("panda".equals(type)) {
                        Intent intent = new Intent(getBaseContext(), NewPandaAnswerQuestionActivity.class);
                        startActivity(intent);
                    } else if ("A".equals(template)) {
                        startLeadershipActivity(code, name);
                    } else {
                        startButterflyActivity(template, scenarioUrl, name, code);
                    }

                }
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens WebViewActivity with the suggestion's jump URL and title; blank values are
                // passed on as "".
                if (AppUtils.isClickAllowed() && position < aiSuggestList.size()) {
                    AISuggestBBean bean = aiSuggestList.get(position);
                    String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
                    String jumpUrl = TextUtils.isEmpty(bean.getJump_url()) ? "" : bean.getJump_url();
                    Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
                    intent.putExtra("url", jumpUrl);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });

        shareHelper = new ShareDialog();
        shareHelper.createDialog(this);
        shareHelper.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {

                // A non-empty shareTitles list gives a random server title and its sec_title as
                // the description, each falling back to a resource string when blank. Otherwise a
                // random shareTexts entry is used with the default description.
                String title = "";
                String description = "";
                if (shareTitles.size() > 0) {
                    int position = AppUtils.randomIndex(shareTitles.size());
                    ShareTitleBean bean = shareTitles.get(position);
                    title = bean.getTitle();
                    title = TextUtils.isEmpty(title) ?
                            getResources().getString(R.string.leadership_style_share_title) : title;
                    description = TextUtils.isEmpty(bean.getSec_title()) ?
                            getResources().getString(R.string.share_friend_description) : bean.getSec_title();
                } else {
                    title = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    title = TextUtils.isEmpty(title) ?
                            getResources().getString(R.string.leadership_style_share_title) : title;
                    description = getResources().getString(R.string.share_friend_description);
                }
                // Differs from onCircleShare only in passing a description and in the final
                // argument, which is 0 here and 1 there.
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", title, description,
                        getBaseContext(), 0);
            }

            @Override
            public void onCircleShare() {

                // Picks the title the same way as onWechatShare but builds no description; an
                // empty string is sent instead.
                String title = "";
                if (shareTitles.size() > 0) {
                    int position = AppUtils.randomIndex(shareTitles.size());
                    ShareTitleBean bean = shareTitles.get(position);
                    title = bean.getTitle();
                    title = TextUtils.isEmpty(title) ?
                            getResources().getString(R.string.leadership_style_share_title) : title;
                } else {
                    title = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    title = TextUtils.isEmpty(title) ?
                            getResources().getString(R.string.leadership_style_share_title) : title;
                }

                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", title, "",
                        getBaseContext(), 1);
            }
        });

    }

    @Override
    protected void initDataLoad() {

    }

    /**
     * The report is requested only when a team id came with the intent, so without one the headers
     * stay as inflated. Share titles are requested in every case.
     */
    @Override
    protected void initExtra() {
        if (!TextUtils.isEmpty(teamId)) {
            requestResult(teamId);
        }
        requestShareTitles();
    }

    /**
     * Starts LeadershipActivity and passes the entry's code and title as extras.
     */
    private void startLeadershipActivity(String code, String title) {
        Intent intent = new Intent(this, LeadershipActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * A null, empty or whitespace-only scenario URL falls back to a native answer screen chosen by
     * template. Otherwise ButterflyWebViewActivity opens with all four values.
     */
    private void startButterflyActivity(String template, String url, String title, String code) {
        if (TextUtils.isEmpty(url) || url.trim().length() <= 0) {
            startAnswerActivity(template, title, code);
        } else {
            Intent intent = new Intent(this, ButterflyWebViewActivity.class);
            intent.putExtra("template", template);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("code", code);
            startActivity(intent);
        }
    }

    /**
     * Maps the template letter to an answer screen. "B" and any unrecognised letter use
     * ButterflyAnswerTwoActivity; for example "E" opens Butterfly18AnswerActivity and "G" opens
     * TeamLeadershipActivity. Code and title are always passed.
     */
    private void startAnswerActivity(String type, String title, String code) {
        Class activity = ButterflyAnswerTwoActivity.class;
        if ("B".equals(type)) {
            activity = ButterflyAnswerTwoActivity.class;
        } else if ("C".equals(type)) {
            activity = Butterfly10AnswerActivity.class;
        } else if ("D".equals(type)) {
            activity = Butterfly11AnswerActivity.class;
        } else if ("E".equals(type)) {
            activity = Butterfly18AnswerActivity.class;
        } else if ("F".equals(type)) {
            activity = Butterfly23AnswerActivity.class;
        } else if ("G".equals(type)) {
            activity = TeamLeadershipActivity.class;
        }
        Intent intent = new Intent(this, activity);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Header order fixes the on-screen order: top banner, line-up, heroes, performance, bottom
     * summary. The casts to LinearLayout.LayoutParams need those views' parents to be
     * LinearLayouts in their layouts.
     */
    private void initListView() {

        resultListView = (ListView) findViewById(R.id.show_result_listview);

        resultAdapter = new ResultAdapter(this, R.layout.team_leadership_result_listview, resultItems);
        resultListView.setAdapter(resultAdapter);
        topHeader = LayoutInflater.from(this).inflate(R.layout.team_leadership_top_header, null);
        topBgLayout = (RelativeLayout) topHeader.findViewById(R.id.top_view_bg);
        userNameText = (PingFangTextView) topHeader.findViewById(R.id.show_user_name_tv);
        topTitleText = (PingFangTextView) topHeader.findViewById(R.id.show_top_title_tv);
        rankText = (PingFangTextView) topHeader.findViewById(R.id.show_rank_tv);
        LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) topBgLayout.getLayoutParams();
        // The banner height is 0.45 of the screen width, so a 1080-pixel-wide screen gives a
        // 486-pixel banner.
        double bgHeight = (AppUtils.screenWidth * 0.45);
        bgParams.height = (int) bgHeight;
        resultListView.addHeaderView(topHeader);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) topTitleText.getLayoutParams();
        // The title width is 0.8 of the screen width, so a 1080-pixel-wide screen gives 864
        // pixels.
        double titleWidth = AppUtils.screenWidth * 0.8;
        titleParams.width = (int) titleWidth;
        topTitleText.setLayoutParams(titleParams);

        lineUpHeader = LayoutInflater.from(this).inflate(R.layout.team_leadership_line_up_header, null);
        resultListView.addHeaderView(lineUpHeader);
        lineUpRecycler = (RecyclerView) lineUpHeader.findViewById(R.id.lineup_recycler);
        lineUpNameText = (PingFangTextView) lineUpHeader.findViewById(R.id.show_lineup_name_tv);
        currentTestNumberText = (PingFangTextView) lineUpHeader.findViewById(R.id.current_test_number_tv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Line-up members scroll horizontally inside the header, not vertically with the report.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lineUpRecycler.setLayoutManager(manager);
        // Built over lineUpList itself, so bindPart2 only needs to append and notify.
        lineUpAdapter = new TeamLineUpAdapter(this, lineUpList,
                R.layout.team_leadership_line_up_recycler);
        lineUpRecycler.setAdapter(lineUpAdapter);

        initHeroHeader();
        initPerformanceHeader();
        initBottomHeader();
    }

    /**
     * Inflates the hero header and binds the grid to heroList; the grid is a MyGridView inside a
     * ListView header.
     */
    private void initHeroHeader() {
        heroHeaderView = LayoutInflater.from(this).inflate(R.layout.team_leadership_list_of_hero_header, null);
        heroGridView = (MyGridView) heroHeaderView.findViewById(R.id.list_of_hero_gridview);
        heroAdapter = new LineUpListAdapter(this, R.layout.team_leadership_list_of_hero_item, heroList);
        heroGridView.setAdapter(heroAdapter);

        heroTitleText = (PingFangTextView) heroHeaderView.findViewById(R.id.hero_title_tv);

        resultListView.addHeaderView(heroHeaderView);
    }

    /**
     * Finds the chart, the four conclusion pairs and the course and viewpoint lists. Their
     * adapters are built over aiSuggestList and viewpointList so that bindPart5 and bindPart6 only
     * need to append and notify.
     */
    private void initPerformanceHeader() {

        performanceHeader = LayoutInflater.from(this).inflate(R.layout.team_leadership_overall_performance_header, null);
        aiSuggestText = (PingFangTextView) performanceHeader.findViewById(R.id.ai_suggest_tv);
        viewpointContentText = (PingFangTextView) performanceHeader.findViewById(R.id.viewpotion_content_tv);

        barChart = (BarChart) performanceHeader.findViewById(R.id.report_c_chart);

        barTitleText = (PingFangTextView) performanceHeader.findViewById(R.id.show_bar_title_tv);
        deviatingTrendTitleText = (PingFangTextView) performanceHeader.findViewById(R.id.team_deviating_trend_title_tv);
        deviatingTrendContentText = (PingFangTextView) performanceHeader.findViewById(R.id.team_deviating_trend_tv);
        goodAtWorkTitleText = (PingFangTextView) performanceHeader.findViewById(R.id.good_at_work_title_tv);
        goodAtWorkContentText = (PingFangTextView) performanceHeader.findViewById(R.id.good_at_work_tv);
        managementTitleText = (PingFangTextView) performanceHeader.findViewById(R.id.management_pays_attention_title_tv);
        managementContentText = (PingFangTextView) performanceHeader.findViewById(R.id.management_pays_attention_tv);
        promptTitleText = (PingFangTextView) performanceHeader.findViewById(R.id.dimension_to_prompte_title_tv);
        promptContentText = (PingFangTextView) performanceHeader.findViewById(R.id.dimension_to_prompte_tv);
        courseListView = (MyListview) performanceHeader.findViewById(R.id.course_listview);
        aiSuggestAdapter = new AISuggestAdapter(this,
                R.layout.team_lss_ai_suggest_listview, aiSuggestList);
        courseListView.setAdapter(aiSuggestAdapter);

        viewpointListView = (MyListview) performanceHeader.findViewById(R.id.viewpoint_listview);
        viewpointAdapter = new ButterflyAdapter2(this,
                R.layout.team_lss_ai_viewpotion_listview, viewpointList);
        viewpointListView.setAdapter(viewpointAdapter);
        viewpointTitleText = (PingFangTextView) performanceHeader.findViewById(R.id.ai_viewpotion_tv);

        resultListView.addHeaderView(performanceHeader);

    }

    /**
     * Sizes each potential card to half of (screen width minus 20dp) wide and 0.688 of that tall.
     * With a 1080-pixel screen and 20dp equal to 60 pixels, that is 510 wide and 350 tall after
     * truncation.
     */
    private void initBottomHeader() {
        bottomHeader = LayoutInflater.from(this).inflate(R.layout.team_leadership_bottom_header, null);
        potentialLeftLayout = (LinearLayout) bottomHeader.findViewById(R.id.potential_left_linear);
        potentialRightLayout = (LinearLayout) bottomHeader.findViewById(R.id.potential_right_linear);
        float bgWidth = (AppUtils.screenWidth - AppUtils.dp2px(this, 20.0f)) / 2;
        double bgHeight = (bgWidth * 0.688);
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) potentialLeftLayout.getLayoutParams();
        leftParams.height = (int) bgHeight;
        potentialLeftLayout.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) potentialRightLayout.getLayoutParams();
        rightParams.height = (int) bgHeight;
        potentialRightLayout.setLayoutParams(rightParams);
        mostPotentialText = (PingFangTextView) bottomHeader.findViewById(R.id.most_potential_tv);
        potentialLeftAvatar = (CircleImageView) bottomHeader.findViewById(R.id.potential_left_circle_iv);
        potentialLeftNameText = (PingFangTextView) bottomHeader.findViewById(R.id.potential_left_name_tv);
        potentialRightAvatar = (CircleImageView) bottomHeader.findViewById(R.id.potential_right_circle_iv);
        potentialRightNameText = (PingFangTextView) bottomHeader.findViewById(R.id.potential_right_name_tv);

        overallTitleText = (PingFangTextView) bottomHeader.findViewById(R.id.overall_performance_title_tv);
        overallContentText = (PingFangTextView) bottomHeader.findViewById(R.id.overall_performance_content_tv);
        detailsReportText = (PingFangTextView) bottomHeader.findViewById(R.id.show_my_details_report_tv);
        bottomContentText = (PingFangTextView) bottomHeader.findViewById(R.id.show_bottom_content_tv);


        resultListView.addHeaderView(bottomHeader);
    }


    /**
     * The presenter is created lazily and shared with requestShareTitles, whichever call runs
     * first. The loading dialog is dismissed on both the success and the error path.
     */
    private void requestResult(String id) {
        if (presenter == null) {
            presenter = new ButterFlyPresenter();
        }
        loadingDialog.show();
        String[] key = new String[]{
                "teamid"
        };
        String[] value = new String[]{
                id
        };
        ((ButterFlyPresenter) presenter).getTeamReport(key, value,
                TeamLeaderShipResultActivity.this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        // Only result code "0" counts as success. Any other code shows the
                        // server's result text, or R.string.request_data_fial when the text is
                        // blank.
                        if (response != null &&
                                "0".equals(response.getResultCode())) {

                            // The cast expects the presenter to deliver a TeamLSSResultResponse
                            // for this request.
                            resultResponse = (TeamLSSResultResponse) response;
                            if (resultResponse != null) {
                                // Binding is deferred through the handler, and handleExtraMessage
                                // runs bindResult for this message.
                                handler.sendEmptyMessage(4102);
                            } else {
                                ToastUtils.showShortToast(getBaseContext(), getString(R.string.not_data));
                            }
                        } else {
                            String result = response == null || TextUtils.isEmpty(response.getResult()) ?
                                    getString(R.string.request_data_fial) : response.getResult();
                            ToastUtils.showShortToast(getBaseContext(), result);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        loadingDialog.dismiss();
                        // Message 4358 is not one of the cases in handleExtraMessage.
                        handler.sendEmptyMessage(4358);
                    }
                });
    }

    /**
     * Asks for share titles with type "butterfly" and sec_type set to the intent's code. Failures
     * are silent, which leaves shareTitles empty so the share listener falls back to shareTexts.
     */
    private void requestShareTitles() {
        if (presenter == null) {
            presenter = new ButterFlyPresenter();
        }
        String[] key = new String[]{
                "type", "sec_type"
        };
        String[] value = new String[]{
                "butterfly",
                code
        };
        ((ButterFlyPresenter) presenter).getShareTitle2(key, value,
                TeamLeaderShipResultActivity.this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ShareTitleResponse resultResponse = (ShareTitleResponse) response;
                        if (resultResponse != null &&
                                "0".equals(resultResponse.getResultCode())) {
                            // getData() is used without a null check, so a "0" response must
                            // include a data object.
                            ShareTitleDataBean dataBean = resultResponse.getData();
                            if (dataBean.getTitles() != null && dataBean.getTitles().size() > 0) {
                                // Titles are appended, not replaced; an empty or null title list
                                // leaves shareTitles unchanged.
                                shareTitles.addAll(dataBean.getTitles());
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }
}
