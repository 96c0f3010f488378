/*
 * Builds a pull-to-refresh discover screen: a list of camp rows under four header views, which are
 * an auto-rotating banner pager with dot indicators, recommended articles, online courses and
 * featured books. Each section's adapter is built over a list field that applyDiscoverData later
 * refills in place. The first load posts message 4102, which shows the loading dialog and calls
 * requestDiscoverData; a successful result is stored in discoverData and applied through message
 * 4103. Banner rotation is a loop of message 4104 re-posted every 4000 ms, paused by
 * autoScrollEnabled during a refresh and ended by destroyed. initListeners relies on adapter and
 * refreshListView, which initViews creates.
 */
package com.melsator.furturemap_2.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseFragment;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.DiscoverPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.DiscoverArticlesBean;
import com.melsator.furturemap_2.model.bean.DiscoverBannerBean;
import com.melsator.furturemap_2.model.bean.DiscoverBannerBeanItem;
import com.melsator.furturemap_2.model.bean.DiscoverBookBean;
import com.melsator.furturemap_2.model.bean.DiscoverCampsBean;
import com.melsator.furturemap_2.model.bean.DiscoverCourseItemBean;
import com.melsator.furturemap_2.model.response.NewDiscoverResponse;
import com.melsator.furturemap_2.ui.activitys.ArticlesListActivity;
import com.melsator.furturemap_2.ui.activitys.BookDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.CourseDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.JoinMeActivity;
import com.melsator.furturemap_2.ui.activitys.MoreBooksActivity;
import com.melsator.furturemap_2.ui.activitys.MoreJoinActivity;
import com.melsator.furturemap_2.ui.activitys.MorecurriculumActivity;
import com.melsator.furturemap_2.ui.activitys.WebViewActivity;
import com.melsator.furturemap_2.ui.adapters.MyViewPageAdapter;
import com.melsator.furturemap_2.ui.adapters.DiscoverCampsAdapter;
import com.melsator.furturemap_2.ui.adapters.DiscoverArticlesAdapter2;
import com.melsator.furturemap_2.ui.adapters.DiscoverBookAdapter;
import com.melsator.furturemap_2.ui.adapters.DiscoverCourseAdapter;
import com.melsator.furturemap_2.widget.MyGridView;
import com.melsator.furturemap_2.widget.MyListview;

import java.util.ArrayList;
import java.util.List;

public class NewDiscoverFragment extends NewBaseFragment {
    /****************** 轮播图相关变量 *******************/
    /**
     * 轮播图位置的布局
     */
    private ViewPager bannerPager;
    /**
     * Frame around the banner pager; initListView sets its height to 47% of the screen width.
     */
    private FrameLayout viewPagerContainer;
    /**
     * Keeps the dot indicators and currentBannerIndex in step with the page the pager shows.
     */
    private BannerPageListener pageChangeListener;
    /**
     * One inflated page per banner item, rebuilt on every setupBannerViews call; autoScrollBanner
     * wraps its index against this size.
     */
    private ArrayList<View> bannerViews;
    private MyViewPageAdapter bannerAdapter;
    /**
     * One listener shared by every banner page; it finds the item from the integer tag set on each
     * page.
     */
    private BannerClickListener bannerClickListener;
    /**
     * 指示器的容器布局
     */
    private LinearLayout dotGroup;
    /**
     * 村放小圆点的集合
     */
    private View[] dotViews;
    /**
     * 存放轮播图片的集合
     */
    private List<DiscoverBannerBeanItem> bannerItems = new ArrayList<>();

    /**
     * Outer list: the camp rows follow the four header views added in initListView.
     */
    private PullToRefreshListView refreshListView;

    /**
     * Camps adapter bound to campItems, which applyDiscoverData clears and refills in place so the
     * adapter sees the new rows.
     */
    private DiscoverCampsAdapter adapter;

    /**
     * Header holding the banner pager and its dot row.
     */
    private View headerView;

    /**
     * 发现数据
     */
    private DiscoverBannerBean discoverData;

    // 文章推荐的布局
    private View articlesHeaderView;

    /**
     * 精选文章推荐的ListView
     */
    private MyListview articlesListView;

    //文章精选的adapter
    private DiscoverArticlesAdapter2 articlesAdapter;

    /**
     * 文章推荐的更多
     */
    private LinearLayout articlesMoreLayout;

    // 课程介绍布局的view
    private View courseHeaderView;
    /**
     * 在线课程列表
     */
    private MyListview courseListView;

    //课程的adapter
    private DiscoverCourseAdapter courseAdapter;
    /**
     * 课程更多的布局
     */
    private LinearLayout courseMoreLayout;

    /**
     * Backing list handed to courseAdapter; it is refilled in place, never replaced, so the
     * adapter keeps the same reference.
     */
    private List<DiscoverCourseItemBean> courseItems = new ArrayList<>();
    // 精选书籍的布局
    private View bookHeaderView;

    /**
     * 精选书籍的GridView
     */
    private MyGridView bookGridView;

    /**
     * Grid adapter bound to bookItems.
     */
    private DiscoverBookAdapter bookAdapter;

    /**
     * "More" button of the book section; onClick routes it by view id.
     */
    private LinearLayout bookMoreLayout;

    /**
     * Backing list handed to bookAdapter and refilled in place.
     */
    private List<DiscoverBookBean> bookItems = new ArrayList<>();

    /**
     * 连接参训的更多布局
     */

    private LinearLayout campsMoreLayout;
    /**
     * 连接参训列表数据
     */
    private List<DiscoverCampsBean> campItems = new ArrayList<>();

    /**
     * 精选文章数据
     */
    private List<DiscoverArticlesBean> articleItems = new ArrayList<>();

    /**
     * 控制是否自动轮播转换
     */
    private boolean autoScrollEnabled = true;

    /**
     * 标识Fragment是否已销毁,销毁后停止轮播图的滚动
     */
    private boolean destroyed = false;

    /**
     * 记录到达第几页了
     */
    private int currentBannerIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_discover_layout;
    }

    @Override
    protected void bindViews() {
        init();
    }

    /**
     * Sets up the title bar and share menu, then builds the list and all headers.
     */
    @Override
    protected void initViews() {
        initTitleBar(getString(R.string.discover), contentView, getContext());
        initShareMenu(getContext());
        // 初始化listView
        initListView();
    }

    @Override
    protected void initListeners() {
        // 初始化参训列表的点击事件
        adapter.setListener(new DiscoverCampsAdapter.OnCampClickListener() {
            @Override
            public void onCampClick(DiscoverCampsBean bean) {
                // Camps with an empty jump_url are ignored; the jump_url value is sent as the
                // "camp_id" extra.
                if (!TextUtils.isEmpty(bean.getJump_url())) {
                    Intent intent = new Intent(getContext(), JoinMeActivity.class);
                    intent.putExtra("camp_id", bean.getJump_url());
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                }
            }
        });

        // 设置下拉刷新
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the current time as an abbreviated date and time.
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 下拉刷新数据
                if (handler != null) {
                    // Removing all callbacks and messages drops any pending banner tick (4104) and
                    // any pending 4102 or 4103; the banner loop is restarted by applyDiscoverData
                    // or resumeAfterFailedRequest.
                    handler.removeCallbacksAndMessages(null);
                }
                // Pauses banner stepping while the refresh request is in flight.
                autoScrollEnabled = false;
                // 请求数据
                requestDiscoverData();
            }
            // The list mode is PULL_FROM_START, so only pull-down refresh is used.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The first request goes through message 4102 after 300 ms, so the dialog and request start
     * from the handler.
     */
    @Override
    protected void loadData() {
        handler.sendEmptyMessageDelayed(4102, 300L);
    }

    /**
     * Message codes: 4102 is the first load with the loading dialog, 4103 applies fetched data,
     * and 4104 is one banner tick.
     */
    @Override
    protected void handleMessage2(Message msg, NewBaseFragment fragment) {
        switch (msg.what) {
            case 4102:
                // Only the first load shows the dialog; pull-down refresh calls
                // requestDiscoverData directly.
                loadingDialog.show();
                requestDiscoverData();
                break;
            case 4103:
                applyDiscoverData();
                break;
            case 4104:
                // 执行 更新UI,控制轮播图轮播的方法
                autoScrollBanner();
                break;
        }
    }

    /**
     * 设置数据的方法
     * 需要操作Adapter,先更新数据集合,在通知刷新页面,在请求到图片数据后设置轮播图的事件消息
     */
    private void applyDiscoverData() {
        // 数据不为空,设置轮播图/推荐文章/在线课程/精选书籍/连接参训的数据
        // 完成下拉刷新效果
        refreshListView.onRefreshComplete();
        // Turns stepping back on after a refresh paused it.
        autoScrollEnabled = true;
        // With null data, every section keeps what it already shows.
        if (discoverData != null) {
            // 先设置轮播图
            if (discoverData.getBanners() != null && discoverData.getBanners().size() > 0) {
                // The dot row is emptied here because createBannerDots only appends.
                dotGroup.removeAllViews();
                bannerItems.clear();
                bannerItems.addAll(discoverData.getBanners());
                setupBannerViews();
            } else if (bannerItems.size() > 1) {
                // The response has no banners, but more than one old banner is still shown, so the
                // tick loop is restarted after the pull-down cleared all messages.
                handler.sendEmptyMessageDelayed(4104, 4000L);
            }
            // 精选文章设置数据
            if (discoverData.getArticles() != null && discoverData.getArticles().size() > 0) {
                // Each section is replaced only when the response has a non-empty list; an empty
                // or missing list leaves the previous items on screen.
                articleItems.clear();
                articleItems.addAll(discoverData.getArticles());
                articlesAdapter.notifyDataSetChanged();
            }
            // 连接参训设置数据
            if (discoverData.getCamps() != null && discoverData.getCamps().size() > 0) {
                campItems.clear();
                campItems.addAll(discoverData.getCamps());
                adapter.notifyDataSetChanged();
            }
            // 在线课程设置数据
            if (discoverData.getCourses() != null && discoverData.getCourses().size() > 0) {
                courseItems.clear();
                courseItems.addAll(discoverData.getCourses());
                courseAdapter.notifyDataSetChanged();
            }
            // 精选书籍设置数据
            if (discoverData.getBooks() != null && discoverData.getBooks().size() > 0) {
                bookItems.clear();
                bookItems.addAll(discoverData.getBooks());
                bookAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置轮播图片的方法,请求到轮播图片数据添加到布局上
     */
    private void setupBannerViews() {
        // Rebuilds pages, dots and adapter from bannerItems, then restarts rotation from the first
        // page.
        LogUtils.verbose("setViewpageDataToView", "bannersDiscover=" + bannerItems.size());
        // 请求轮播图片数据之后在设置轮播图片
        if (bannerItems != null && bannerItems.size() > 0) {
            // 开启轮播
            bannerViews = new ArrayList<>();
            bannerJumpUrls = new ArrayList<>();
            // 遍历图片数据,绑定在ViewPager上
            createBannerViews();
            // 遍历需要的指示器数量,添加到LinearLayout中
            createBannerDots();
            // 设置viewpager的Adapter
            bannerAdapter = new MyViewPageAdapter(bannerViews, getContext());
            // A new adapter is created on each rebuild, over the freshly built bannerViews.
            bannerPager.setAdapter(bannerAdapter);
            // 设置位置
            currentBannerIndex = 0;
            // Reset to 0 so the next onPageSelected clears dot 0, which createBannerDots marks as
            // focused.
            pageChangeListener.lastPosition = 0;
            bannerPager.setCurrentItem(0);

            // A single banner never rotates; two or more start the 4000 ms tick loop.
            if (bannerItems.size() > 1) {
                // 发送消息到轮播图的控制自动轮播的消息队列
                handler.sendEmptyMessageDelayed(4104, 4000L);
            }
        }
    }

    /**
     * 给轮播图添加点击的处理事件
     */
    private class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The tag holds the page index, set in createBannerViews.
            int po = (int) v.getTag();
            // Guards against a stale index after bannerItems was refilled with fewer items.
            if (bannerItems.size() > po) {
                DiscoverBannerBeanItem bannerBeanItem = bannerItems.get(po);
                String jump_url = bannerBeanItem.getJump_url();
                String jump_type = bannerBeanItem.getJump_type();
                // A missing title is sent as an empty string.
                String title = TextUtils.isEmpty(bannerBeanItem.getTitle()) ? "" : bannerBeanItem.getTitle();
                if (!TextUtils.isEmpty(jump_type)) {
                    // Only jump type "h5" opens a page, which is WebViewActivity with the item's
                    // url and title.
                    if ("h5".equals(jump_type)) {
                        // h5页面内容,跳转到WebView页面处理
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", jump_url);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    } else if ("butterfly".equals(jump_type)) {
                    }
                }
            }
        }
    }

    //遍历轮播数据,创建图片控件并存入集合
    private void createBannerViews() {
        // Inflates one page per banner item, in list order, so page index equals item index.
        for (int i = 0; i < bannerItems.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.first_banner_layout, null);
            ImageView image = (ImageView) view.findViewById(R.id.show_image_iv);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(bannerClickListener);
            DiscoverBannerBeanItem bean = bannerItems.get(i);
            // Glide shows the default banner icon until the image at img_url loads.
            GlideUtils.loadImage(getContext(), R.mipmap.banner_default_icon, bean.getImg_url(), image);
            // 用于在点击的点击事件的处理中,获取当前图片的位置,以决定进行何种界面跳转
            view.setTag(i);
            bannerViews.add(view);
            bannerJumpUrls.add(bean.getJump_url());
        }
    }

    /**
     * 遍历获取LinearLayout,上面小圆点
     */
    private void createBannerDots() {
        // One dot per page: a 6 dp square with a 5 px right margin.
        dotViews = new View[bannerViews.size()];
        for (int i = 0; i < bannerViews.size(); i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dip2px(getContext(), 6), AppUtils.dip2px(getContext(), 6));
            params.setMargins(0, 0, 5, 0);
            view.setLayoutParams(params);
            // The first dot starts focused to match page 0.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focused);
            } else {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            dotViews[i] = view;
            dotGroup.addView(view);
        }
    }

    /**
     * 自动执行轮播的方法
     */
    private void autoScrollBanner() {
        // Once the fragment is destroyed, the next tick clears the queue and nulls handler, ending
        // the loop; the null checks elsewhere rely on this.
        if (destroyed) {
            // Fragment已经销毁,不再处理轮播
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } else {
            // While paused, the index stays put but the tick is still re-posted, so rotation
            // resumes without a new loop.
            if (autoScrollEnabled) {
                // 如果控制轮播的标识false表明时刷新阶段
                currentBannerIndex++;
                // Wraps to the first page, e.g. with 3 banners index 2 becomes 3, which becomes 0.
                if (currentBannerIndex >= bannerViews.size()) {
                    currentBannerIndex = 0;
                }
                // Page selection fires onPageSelected, which moves the focused dot.
                bannerPager.setCurrentItem(currentBannerIndex);
            }
            // Re-posted on every tick while not destroyed, making rotation a self-sustaining loop.
            handler.sendEmptyMessageDelayed(4104, 4000L);
        }
    }

    /**
     * 存放轮播图跳转链接的集合
     */
    private ArrayList<String> bannerJumpUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // Re-enables stepping, in case a refresh had paused it.
        autoScrollEnabled = true;
        super.onResume();
    }

    private class BannerPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Page whose dot is focused; cleared before the new page's dot is focused.
         */
        private int lastPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // No dot changes happen while the dot array is empty.
            if (dotViews.length != 0) {
                LogUtils.verbose("onPageSelected", "position=" + position);
                currentBannerIndex = position;
                // 清除掉原来的选中状态的小圆点
                dotViews[lastPosition % dotViews.length].setBackgroundResource(R.drawable.dot_normal);
                // 设置新的选中状态的小圆点
                dotViews[position % dotViews.length].setBackgroundResource(R.drawable.dot_focused);
                // Remembered so the next selection can clear this dot.
                lastPosition = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onDestroy() {
        // Only sets the flag; the tick loop stops at its next run in autoScrollBanner.
        destroyed = true;
        super.onDestroy();
    }

    //初始化列表及各个HeaderView
    private void initListView() {
        // 获取到ListView
        refreshListView = findView(R.id.pull_refresh_listview, PullToRefreshListView.class);
        // Only pull-down refresh is enabled.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 创建Adapter设置给ListView
        adapter = new DiscoverCampsAdapter(getContext(), R.layout.new_discover_camps, campItems);
        // The camp rows render below the headers added at the end of this method.
        refreshListView.setAdapter(adapter);
        initPullToRefresh(refreshListView, getContext());
        // 初始化ViewPageHeaderView
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.new_discover_header, null);
        viewPagerContainer = (FrameLayout) headerView.findViewById(R.id.frame_layout_viewpage);
        bannerPager = (ViewPager) headerView.findViewById(R.id.jazzy_pager); //轮播图
        dotGroup = (LinearLayout) headerView.findViewById(R.id.dotGroup);
        viewPagerContainer = (FrameLayout) headerView.findViewById(R.id.frame_layout_viewpage);
        pageChangeListener = new BannerPageListener();
        bannerClickListener = new BannerClickListener();
        //给ViewPager类设置页结改变的监听,用于小圆点的转变
        bannerPager.setOnPageChangeListener(pageChangeListener);
        // 设置ViewPager的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPagerContainer.getLayoutParams();
        // The cast truncates the height, e.g. a 1080 px screen width gives 1080 × 0.47 = 507.6,
        // stored as 507.
        params.height = (int) (AppUtils.screenWidth * 0.47);
        viewPagerContainer.setLayoutParams(params);

        // 初始化推荐文章的Headerview
        initArticlesHeader();
        // 初始化在线课程的HeaderView
        initCourseHeader();
        // 初始化精选书籍的HeaderView
        initBookHeader();
        // Header order on screen: banner, articles, courses, books, then the camp rows.
        refreshListView.getRefreshableView().addHeaderView(headerView);
        refreshListView.getRefreshableView().addHeaderView(articlesHeaderView);
        refreshListView.getRefreshableView().addHeaderView(courseHeaderView);
        refreshListView.getRefreshableView().addHeaderView(bookHeaderView);

    }

    /**
     * 初始化文章推荐部分的内容
     */
    private void initArticlesHeader() {

        articlesHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.new_discover_articles_header, null);
        articlesListView = (MyListview) articlesHeaderView.findViewById(R.id.articles_listview);
        // The adapter is built over articleItems, which applyDiscoverData refills.
        articlesAdapter = new DiscoverArticlesAdapter2(getContext(), R.layout.new_discover_articles_listview_item, articleItems);
        articlesMoreLayout = (LinearLayout) articlesHeaderView.findViewById(R.id.show_all_articles);
        // 设置ListViews的Adapter
        articlesListView.setAdapter(articlesAdapter);
        // 更多的点击事件
        articlesMoreLayout.setOnClickListener(this);

        articlesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.debug("onItemClick", "initAriclesHeadView position=" + position);
                // 防止越界,传入默认值
                if (position < articleItems.size()) {
                    DiscoverArticlesBean article = articleItems.get(position);
                    String jump_url = TextUtils.isEmpty(article.getJump_url()) ? "" : article.getJump_url();
                    String title = TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle();
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    // An article with an empty link shows a toast instead of opening
                    // WebViewActivity.
                    if (!TextUtils.isEmpty(jump_url)) {
                        intent.putExtra("url", jump_url);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(getContext(), "链接为空!");
                    }
                }
            }
        });
    }

    /**
     * 进行在线课程的初始化
     */
    private void initCourseHeader() {
        courseHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.new_discover_course_header, null);
        courseListView = (MyListview) courseHeaderView.findViewById(R.id.course_listview);
        courseMoreLayout = (LinearLayout) courseHeaderView.findViewById(R.id.show_course_all_articles);
        courseAdapter = new DiscoverCourseAdapter(getContext(), R.layout.new_discover_course_listview_item, courseItems);
        // 设置listView的Adapter
        courseListView.setAdapter(courseAdapter);
        // 在线课程的更多处理
        courseMoreLayout.setOnClickListener(this);
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.debug("onItemClick", "onItemClick position=" + position);
                // The tap is handled only for a valid position and when AppUtils.isClickAllowed()
                // returns true.
                if (position < courseItems.size() && AppUtils.isClickAllowed()) {
                    DiscoverCourseItemBean courseBean = courseItems.get(position);
                    String course_id = TextUtils.isEmpty(courseBean.getCourse_id()) ? "" : courseBean.getCourse_id();
                    String img_url = TextUtils.isEmpty(courseBean.getImg_url()) ? "" : courseBean.getImg_url();
                    String title = TextUtils.isEmpty(courseBean.getTitle()) ? "" : courseBean.getTitle();
                    // An empty course id shows a toast; otherwise CourseDetailsActivity gets the
                    // id, title and image url.
                    if (!TextUtils.isEmpty(course_id)) {
                        Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("title", title);
                        intent.putExtra("img_url", img_url);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(getContext(), getString(R.string.course_is_not_null));
                    }
                }

            }
        });

    }

    /**
     * 初始化精选的书籍
     */
    private void initBookHeader() {
        bookHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.new_discover_book_header, null);
        bookGridView = (MyGridView) bookHeaderView.findViewById(R.id.book_gridview);
        bookAdapter = new DiscoverBookAdapter(getContext(), R.layout.new_discover_book_gridview_item, bookItems);
        bookGridView.setAdapter(bookAdapter);
        bookMoreLayout = (LinearLayout) bookHeaderView.findViewById(R.id.show_book_all_articles);
        // 找到参训更多的布局
        campsMoreLayout = (LinearLayout) bookHeaderView.findViewById(R.id.show_bottom_camps_all_articles);
        // 添加更多的点击事件
        bookMoreLayout.setOnClickListener(this);
        // 找到更多布局设置点击事件
        campsMoreLayout.setOnClickListener(this);
        // 添加点击事件
        bookGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.debug("initBookHeadview", "initBookHeadview 书籍 position=" + position);

                if (position < bookItems.size()) {
                    DiscoverBookBean bean = bookItems.get(position);
                    String book_id = bean.getBook_id();
                    // A missing title falls back to the book-details string resource.
                    String title = TextUtils.isEmpty(bean.getTitle()) ? getContext().getString(R.string.book_details_txt) : bean.getTitle();
                    String img_url = TextUtils.isEmpty(bean.getImg_url()) ? "" : bean.getImg_url();
                    // Books with an empty id are skipped silently, unlike courses, which show a
                    // toast.
                    if (!TextUtils.isEmpty(book_id)) {
                        openBookDetails(title, book_id, img_url);
                    }
                }

            }
        });
    }

    /**
     * 跳转到书籍详情页面的方法
     *
     * @param title   书籍标题
     * @param book_id 书籍Id
     * @param img_url 封面显示
     */
    private void openBookDetails(String title, String book_id, String img_url) {
        // BookDetailsActivity gets the book id under the key "id", along with title and img_url.
        Intent intent = new Intent(getContext(), BookDetailsActivity.class);
        intent.putExtra("id", book_id);
        intent.putExtra("title", title);
        intent.putExtra("img_url", img_url);
        startActivity(intent);
    }

    /**
     * The base class handles the click first; the "more" buttons are then routed by view id, and
     * only when AppUtils.isClickAllowed() returns true.
     */
    @Override
    public void onClick(View v) {
        // 处理点击事件
        super.onClick(v);
        if (AppUtils.isClickAllowed()) {
            switch (v.getId()) {
                case R.id.show_all_articles:
                    openAllArticles();
                    break;
                case R.id.show_book_all_articles:
                    openAllBooks();
                    break;
                case R.id.show_bottom_camps_all_articles:
                    openAllCamps();
                    break;
                case R.id.show_course_all_articles:
                    openAllCourses();
                    break;
            }
        }
    }

    /**
     * 打开全部精选文章
     */
    private void openAllArticles() {
        Intent intent = new Intent(getContext(), ArticlesListActivity.class);
        startActivity(intent);
    }

    private void openAllCamps() {
        Intent intent = new Intent(getContext(), MoreJoinActivity.class);
        startActivity(intent);
    }

    private void openAllBooks() {
        Intent intent = new Intent(getContext(), MoreBooksActivity.class);
        startActivity(intent);
    }

    private void openAllCourses() {
        Intent intent = new Intent(getContext(), MorecurriculumActivity.class);
        startActivity(intent);
    }

    /**************************** 请求网络数据的方法 *********************************/
    private void requestDiscoverData() {
        // The presenter is created lazily on the first request and reused; the cast below requires
        // it to be a DiscoverPresenter.
        if (presenter == null) {
            presenter = new DiscoverPresenter();
        }
        ((DiscoverPresenter) presenter).getDiscoverInfo(null, null, getContext(), new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Dismissed on every result, even after a pull-down refresh, which never showed
                // the dialog.
                loadingDialog.dismiss();
                NewDiscoverResponse response = (NewDiscoverResponse) data;
                // Only result code "0" is applied. Any other code closes the dialog and the
                // refresh header and leaves the current data on screen. The result is applied
                // through message 4103, so the views are updated from the handler.
                if ("0".equals(response.getResultCode())) {
                    // A null body is stored as is; applyDiscoverData then leaves every section
                    // unchanged.
                    discoverData = response.getData();
                    handler.sendEmptyMessage(4103);
                } else {
                    resumeAfterFailedRequest();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The error message is not shown; the user sees a fixed string resource.
                loadingDialog.dismiss();
                ToastUtils.showShortToast(getContext(), getString(R.string.error_data_wrong_panda));
                resumeAfterFailedRequest();
            }
        });
    }

    /**
     * Restores the state a refresh changed without new data: it closes the refresh header,
     * re-enables stepping and restarts the tick loop only when more than one banner exists and
     * handler has not been cleared by destruction.
     */
    private void resumeAfterFailedRequest() {
        refreshListView.onRefreshComplete();
        autoScrollEnabled = true;
        if (handler != null && bannerItems.size() > 1) {
            handler.sendEmptyMessageDelayed(4104, 4000L);
        }
    }
}
