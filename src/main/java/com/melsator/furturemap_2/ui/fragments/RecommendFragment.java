/*
 * Shows a list of butterfly items under a header that holds an auto-scrolling banner pager with
 * dot indicators, and sends taps on list items and banners to activities chosen by type, template
 * and scenario URL. initView runs its setup once: it builds the list and header, then fires two
 * requests on a shared ButterflyRequest. The list callback fills butterflyList and refreshes the
 * adapter. The banner callback fills bannerList and posts message 4097, which builds pages and
 * dots once; message 4103 then re-posts itself every 4000 ms to advance the pager while resumed.
 * bannerIndex is shared by the auto-scroll and the page listener.
 */
package com.melsator.furturemap_2.ui.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.Basefragment;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterflyXBean;
import com.melsator.furturemap_2.model.bean.FirstBannerBean;
import com.melsator.furturemap_2.model.response.ButterflyXListResponse;
import com.melsator.furturemap_2.model.response.FirstBannerResponse;
import com.melsator.furturemap_2.ui.activitys.Butterfly10AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly11AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly18AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly23AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.ButterflyAnswerTwoActivity;
import com.melsator.furturemap_2.ui.activitys.ButterflyWebViewActivity;
import com.melsator.furturemap_2.ui.activitys.LeadershipActivity;
import com.melsator.furturemap_2.ui.activitys.NewPandaAnswerQuestionActivity;
import com.melsator.furturemap_2.ui.activitys.TeamLeadershipActivity;
import com.melsator.furturemap_2.ui.activitys.WebViewActivity;
import com.melsator.furturemap_2.ui.adapters.ButterflyAdapter;
import com.melsator.furturemap_2.ui.adapters.MyViewPageAdapter;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐蝶夹
 */

public class RecommendFragment extends Basefragment implements View.OnClickListener {
    private List<ButterflyXBean> butterflyList;
    private ListView listView;
    private ButterflyAdapter butterflyAdapter;
    private ButterflyRequest requestManager;
    private ProgressDialog2 loadingDialog;
    private View headerView;
    private TextView strategicForceTv, showTitleTv;
    private FrameLayout viewPageFrame;
    private ViewPager viewPager;
    private PageChangeListener pageChangeListener;
    private MyViewPageAdapter bannerAdapter;
    private LinearLayout dotGroup;
    private BannerClickListener bannerClickListener;
    //是否首次加载
    private boolean firstLoad = true, initialized = false, bannersLoaded = false, resumed = true, destroyed = false;
    /**
     * Entry i is the dot for page i, which shows bannerList entry i.
     */
    private View[] dotViews;
    private ArrayList<View> bannerViews;
    /**
     * Holds each banner's jump URL in bannerList order.
     */
    private ArrayList<String> bannerJumpUrls;
    private List<FirstBannerBean> bannerList;
    private ImageView questionMarkIv;//问号标志
    private ShareDialog shareDialog;//分享dialog

    @Override
    protected int getLayoutId() {
        return R.layout.ai_diagonsis_layout;
    }

    /**
     * Created without an explicit looper, so it uses the looper of the thread constructing the
     * fragment. Message 4097 builds the banner pages; 4103 advances the pager and re-posts itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    tryLazyFetch();
                    break;
                case 4103:
                    autoScrollBanner();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 设置viewPage的数据
     */
    private void tryLazyFetch() {
        //判断是否需要进行懒加载
        if (bannersLoaded) {
            return;
        }
        // Set before building, so a repeated 4097 message does nothing.
        bannersLoaded = true;
        setupBannerViews();
    }

    private void setupBannerViews() {
        LogUtils.debug("setViewpageDataToView", "bannerList=" + bannerList.size());
        // With no banners there are no pages or dots, and 4103 is never scheduled, so auto-scroll
        // never starts.
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        bannerViews = new ArrayList<>();
        bannerJumpUrls = new ArrayList<>();
        createBannerViews();
        createDots();
        bannerAdapter = new MyViewPageAdapter(bannerViews, context);
        viewPager.setAdapter(bannerAdapter);
        viewPager.setCurrentItem(0);
        // A single banner gets no scrolling loop.
        if (bannerList.size() > 1) {
            // First tick after 4000 ms; autoScrollBanner re-posts each later one.
            handler.sendEmptyMessageDelayed(4103, 4000L);
        }
    }

    /**
     * Inflates one page per banner and loads its image with a default placeholder. Each page's tag
     * is its index, which BannerClickListener reads back to find the bean.
     */
    private void createBannerViews() {
        for (int i = 0; i < bannerList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.first_banner_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.show_image_iv);
            view.setOnClickListener(bannerClickListener);
            FirstBannerBean bean = bannerList.get(i);
            GlideUtils.loadImage(context, R.mipmap.banner_default_icon, bean.getImg(), imageView);
            view.setTag(i);
            bannerViews.add(view);
            bannerJumpUrls.add(bean.getJump_url());
        }
    }

    /**
     * Adds one 6 dp dot per page to dotGroup. Dot 0 starts focused to match setCurrentItem(0). The
     * right margin of 5 is in raw pixels, because setMargins takes pixels.
     */
    private void createDots() {
        dotViews = new View[bannerViews.size()];
        for (int i = 0; i < bannerViews.size(); i++) {
            View dotView = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(context, 6.0F), AppUtils.dp2px(context, 6.0F));
            params.setMargins(0, 0, 5, 0);
            dotView.setLayoutParams(params);
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.dot_focused);
            } else {
                dotView.setBackgroundResource(R.drawable.dot_normal);
            }
            dotViews[i] = dotView;
            dotGroup.addView(dotView);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last focused position, so each selection changes only two dot backgrounds.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With no dots, the modulo below would divide by zero.
            if (dotViews.length == 0) {
                return;
            }
            LogUtils.debug("RecommendFragment", "position=" + position);
            // Keeps auto-scroll in step with swipes: after a swipe to page 2 of 3, the next tick
            // wraps to page 0.
            bannerIndex = position;
            // The modulo keeps the index in range: with 3 dots, position 4 maps to dot 1.
            dotViews[oldPosition % dotViews.length].setBackgroundResource(R.drawable.dot_normal);
            dotViews[position % dotViews.length].setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

    }

    /**
     * Advances bannerIndex, wrapping past the last page, then shows it. With 3 banners, starting
     * on page 0, the ticks select 1, 2, then 0 again.
     */
    private void autoScrollBanner() {
        // Once destroyed, pending messages are dropped and the loop stops instead of re-posting.
        if (destroyed) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            return;
        }
        // While paused the page does not change, but the tick is still re-posted, so scrolling
        // picks up after onResume without being restarted.
        if (resumed) {
            bannerIndex++;
            if (bannerIndex >= bannerViews.size()) {
                bannerIndex = 0;
            }
            viewPager.setCurrentItem(bannerIndex);
        }
        handler.sendEmptyMessageDelayed(4103, 4000L);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Lets autoScrollBanner move the pager again.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops autoScrollBanner from changing pages while the fragment is not in front.
        resumed = false;
    }

    /**
     * Handles banner taps. "h5" opens a web page. "butterfly" opens a test by template, with the
     * jump URL passed as the code.
     */
    private class BannerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int idx = (int) v.getTag();
            // A tag outside bannerList is ignored.
            if (bannerList.size() <= idx) {
                return;
            }
            FirstBannerBean bean = bannerList.get(idx);
            String jumpUrl = bean.getJump_url();
            String jumpType = bean.getJump_type();
            String title = TextUtils.isEmpty(bannerList.get(idx).getTitle()) ? "" : bannerList.get(idx).getTitle();
            // A banner without a jump type does nothing when tapped.
            if (TextUtils.isEmpty(jumpType)) {
                return;
            }
            if ("h5".equals(jumpType)) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", jumpUrl);
                intent.putExtra("title", title);
                startActivity(intent);
            } else if ("butterfly".equals(jumpType)) {
                // A missing template counts as "A". "B" goes through openTemplate with the
                // scenario URL. Any other template, such as "C", does nothing.
                String template = TextUtils.isEmpty(bean.getTemplate())
                        ? "A" : bean.getTemplate();
                if ("A".equals(template)) {
                    // 模板A：打开领导力测评
                    openLeadership(jumpUrl, title);
                } else if ("B".equals(template)) {
                    String scenarioUrl = TextUtils.isEmpty(bean.getScenario_url())
                            ? "" : bean.getScenario_url();
                    openTemplate(template, scenarioUrl, title, jumpUrl);
                }
            }
        }
    }

    /**
     * Current banner page, written by onPageSelected and autoScrollBanner.
     */
    private int bannerIndex = 0;

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        super.initView(inflater, view);
        if (firstLoad) {
            firstLoad = false;
            butterflyList = new ArrayList<>();
            LinearLayout topview = (LinearLayout) view.findViewById(R.id.topview);
            RelativeLayout lowviewBack = (RelativeLayout) view.findViewById(R.id.back);
            questionMarkIv = (ImageView) view.findViewById(R.id.question_mark);
            lowviewBack.setVisibility(View.INVISIBLE);
            MarqueeText titleTv = (MarqueeText) view.findViewById(R.id.center_title_tv);
            titleTv.setText(getString(R.string.app_name));
            if (topview != null) {
                // Pads the top bar by the status bar height so the title sits below it.
                topview.setPadding(0, AppUtils.statusBarHeight, 0, 0);
            }
            bannerList = new ArrayList<>();
            // One dialog is shared by both requests; whichever callback finishes first dismisses
            // it.
            loadingDialog = ProgressDialog2.showProgress(getContext(), getContext().getString(R.string.request_data));
            LogUtils.info("getActivity(", "getActivity(=" + getActivity());
            // Order matters: setupListeners needs butterflyAdapter and questionMarkIv from
            // setupViews, and both request callbacks touch the adapter and the pager.
            setupViews(view);
            setupListeners();
            requestButterflyList();
            requestBanners();
        }
    }

    private void setupViews(View view) {
        // Screen width and height are handed to the list adapter.
        int imageWidth = AppUtils.getScreenWidth(getActivity());
        int imageHeight = AppUtils.getScreenHeight(getActivity());
        listView = (ListView) view.findViewById(R.id.listview);
        butterflyAdapter = new ButterflyAdapter(context, R.layout.listview_item_first_ai_evaluation_two,
                butterflyList, imageWidth, imageHeight);
        listView.setAdapter(butterflyAdapter);
        //viewpage轮播
        headerView = LayoutInflater.from(context).inflate(R.layout.recommend_gridview_header, null);
        strategicForceTv = (TextView) headerView.findViewById(R.id.butterfly_2_strategic_force_tv);
        showTitleTv = (TextView) headerView.findViewById(R.id.show_title_tv);
        Typeface typeface = MainApplication.getInstance().font;
        if (typeface != null) {
            showTitleTv.setTypeface(typeface, Typeface.BOLD);
        }
        viewPageFrame = (FrameLayout) headerView.findViewById(R.id.frame_layout_viewpage);
        viewPager = (ViewPager) headerView.findViewById(R.id.jazzy_pager);
        dotGroup = (LinearLayout) headerView.findViewById(R.id.dotGroup);
        viewPageFrame = (FrameLayout) headerView.findViewById(R.id.frame_layout_viewpage);
        pageChangeListener = new PageChangeListener();
        bannerClickListener = new BannerClickListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        int screeHeight = AppUtils.getScreenHeight(getActivity());
        int screeWidth = AppUtils.getScreenWidth(getActivity());
        LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) viewPageFrame.getLayoutParams();
        //高度为屏幕宽度的0.53
        mParam.height = (int) (screeWidth * 0.53);
        listView.addHeaderView(headerView);
    }

    private void setupListeners() {
        // The share dialog opens from the question-mark tap. Both share buttons send the same page
        // and title; they differ in the last argument (0 or 1), and the circle share leaves the
        // description empty.
        shareDialog = new ShareDialog();
        shareDialog.createDialog(getContext());
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html"
                        , getResources().getString(R.string.share_friend_title),
                        getResources().getString(R.string.share_friend_description)
                        , getContext(), 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html"
                        , getResources().getString(R.string.share_friend_title),
                        ""
                        , getContext(), 1);
            }
        });
        // Taps go through onClick, which applies the fast-click check.
        questionMarkIv.setOnClickListener(this);
        butterflyAdapter.setListener(new ButterflyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ButterflyXBean bean) {
                // Each field falls back to "" so the equals checks below never see null.
                String code = TextUtils.isEmpty(bean.getCode()) ? "" : bean.getCode();
                String template = TextUtils.isEmpty(bean.getTemplate())
                        ? "" : bean.getTemplate();
                String scenarioUrl = TextUtils.isEmpty(bean.getScenario_url())
                        ? "" : bean.getScenario_url();
                String title = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
                String type = TextUtils.isEmpty(bean.getType()) ? "" : bean.getType();
                // Type "panda" wins over any template. "A" opens leadership with the item code.
                // Everything else, an empty template included, goes to openTemplate.
                if ("panda".equals(type)) {
                    // 打开熊猫答题
                    Intent intent = new Intent(context, NewPandaAnswerQuestionActivity.class);
                    startActivity(intent);
                } else if ("A".equals(template)) {
                    // 模板A：打开领导力测评
                    openLeadership(code, title);
                } else {
                    // 其他模板
                    openTemplate(template, scenarioUrl, title, code);
                }
            }
        });
    }

    private void openLeadership(String code, String title) {
        Intent intent = new Intent(context, LeadershipActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * "G" opens team leadership. A blank or whitespace-only URL opens a native answer screen.
     * Otherwise a web view gets the template, URL, title and code. Example: template "C" with URL
     * "  " opens Butterfly10AnswerActivity.
     */
    private void openTemplate(String template, String url, String title, String code) {
        if ("G".equals(template)) { // 团队领导力测评
            Intent intent = new Intent(context, TeamLeadershipActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (TextUtils.isEmpty(url) ||
                url.trim().length() <= 0) {
            openButterflyAnswer(template, title, code);
        } else {
            Intent intent = new Intent(context, ButterflyWebViewActivity.class);
            intent.putExtra("template", template);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("code", code);
            startActivity(intent);
        }
    }

    private void openButterflyAnswer(String template, String title, String code) {
        // "B", an empty template and any unlisted template all fall back to
        // ButterflyAnswerTwoActivity.
        Class targetClass = com.melsator.furturemap_2.ui.activitys
                .ButterflyAnswerTwoActivity.class;
        if ("B".equals(template)) {
            targetClass = com.melsator.furturemap_2.ui.activitys
                    .ButterflyAnswerTwoActivity.class;
        } else if ("C".equals(template)) {
            targetClass = Butterfly10AnswerActivity.class;
        } else if ("D".equals(template)) {
            targetClass = Butterfly11AnswerActivity.class;
        } else if ("E".equals(template)) {
            targetClass = Butterfly18AnswerActivity.class;
        } else if ("F".equals(template)) {
            targetClass = Butterfly23AnswerActivity.class;
        } else if ("G".equals(template)) {
            targetClass = TeamLeadershipActivity.class;
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the request subscriptions so their callbacks do not run after the fragment is
        // gone.
        if (requestManager != null) {
            requestManager.clearSubscriptions();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Makes any tick still being handled stop instead of re-posting.
        destroyed = true;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void lazyFetchData() {
        LogUtils.debug("tag", "是否显示");
    }

    @Override
    public void onClick(View v) {
        // The tap is dropped when AppUtils.isFastClick() returns false.
        if (!AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.question_mark:
                shareDialog.show2();
                break;
        }

    }

    private void refreshButterflyList() {
        butterflyAdapter.notifyDataSetChanged();
    }

    private void requestButterflyList() {
        if (requestManager == null) {
            requestManager = new ButterflyRequest();
        }
        // Shows the shared loading dialog again before the list request.
        loadingDialog.show();

        // Query keys and values are passed as parallel arrays: key "type" with value "all".
        requestManager.getButterflyxList2(new String[]{"type"}, new String[]{"all"}, getContext(), new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                ButterflyXListResponse res = (ButterflyXListResponse) response;
                // Result code "0" means success. Null or empty data keeps the current list.
                if (res != null && "0".equals(res.getResultCode())) {
                    if (res.getData() != null && res.getData().size() > 0) {
                        butterflyList.clear();
                        butterflyList.addAll(res.getData());
                        refreshButterflyList();
                    }
                } else {
                    // Shows the server message, or a generic failure text when the response or its
                    // message is missing.
                    String strMsg = res == null || TextUtils.isEmpty(res.getResult())
                            ? getString(R.string.request_data_fial) : res.getResult();
                    ToastUtils.showShortToast(getContext(), strMsg);
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToast(getContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }

    private void requestBanners() {
        if (requestManager == null) {
            requestManager = new ButterflyRequest();
        }
        requestManager.getBannerList(null, null, getContext(), new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Dismisses the shared dialog even if the list request is still running.
                loadingDialog.dismiss();
                FirstBannerResponse res = (FirstBannerResponse) response;
                if (res != null && "0".equals(res.getResultCode())) {
                    if (res.getData() != null) {
                        // Appends to bannerList; the pages are built later, when message 4097 is
                        // handled.
                        bannerList.addAll(res.getData());
                    }
                    // Posted even with no data; setupBannerViews then returns on the empty list.
                    handler.sendEmptyMessage(4097);

                } else {
                    String strMsg = res == null || TextUtils.isEmpty(res.getResult())
                            ? getString(R.string.request_data_fial) : res.getResult();
                    ToastUtils.showShortToast(getContext(), strMsg);
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToast(getContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }
}
