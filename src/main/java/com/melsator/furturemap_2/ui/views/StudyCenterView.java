/*
 * Shows the study center: a tabbed ViewPager holding a pull-to-refresh course list and a
 * pull-to-refresh book grid, filled page by page from the presenter. initViews builds the pager,
 * tabs and loading view; initListeners creates the backing lists, adapters and share dialog; and
 * initData asks for page 1 of both. The lists must exist before initData or any presenter callback
 * runs. Pulling up bumps a page counter and requests the next page of 10 items. showCourses and
 * showBooks append the results, and the status callbacks close the refresh and step the counter
 * back on failure.
 */
package com.melsator.furturemap_2.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.common.base.Preconditions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.StudyCenterContract;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.ui.activitys.BookDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.CourseDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.StudyCenterActivity;
import com.melsator.furturemap_2.ui.adapters.CourseGridAdapter;
import com.melsator.furturemap_2.ui.adapters.CourseListAdapter2;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.LoadingState;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.XHLoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心
 */
public class StudyCenterView extends RootView<StudyCenterContract.StudyCenterPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, StudyCenterContract.StudyCenterContractView {
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;
    //分类标签
    private List<String> tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;//分类列表切换
    private CourseListAdapter2 courseAdapter;//课堂
    private PullToRefreshListView courseListView;
    private List<Coursesinfos> courseList;
    private List<Coursesinfos> bookList;
    private CourseGridAdapter bookAdapter;//图书
    private PullToRefreshGridView bookGrid;
    private ArrayList<View> pageViews;
    private static int pageCount = 6;

    private int tabIndex = 0;//开始标签，0，类别位置
    private int currentPage = 0;//开始页，0
    /**
     * Last requested course page, starting at 1. It is incremented before each pull-up request,
     * stepped back (never below 1) by showCourseStatus(0), and reset to 1 on retry.
     */
    private int coursePage = 1;//课堂第1页
    /**
     * Same rules as coursePage, but stepped back by showBookStatus(3).
     */
    private int bookPage = 1;//图书第1页
    private ShareDialog sharePopup;//分享弹窗
    private ImageView questionMarkView;

    public StudyCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(StudyCenterContract.StudyCenterPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {
        LogUtils.error("study", "error:" + error);
        // Every error message makes the loading view visible; the text only chooses which state it
        // shows.
        showLoadingState2(error);
    }

    private void showLoadingState2(String string) {
        // Checks run in this order and the first substring match wins, so "loading error" shows
        // the loading state. A string matching none keeps whatever state was set before.
        if (string.contains("loading")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_LOADING);
        } else if (string.contains("empty")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        } else if (string.contains("nonet")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_NO_NET);
        } else if (string.contains("error")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_ERROR);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_studycenter_view, this);
    }

    @Override
    protected void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.topview);
        // Pads the top bar by the status bar height so its content starts below the status bar.
        topLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        initTabTitles();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Page views are inflated without a parent and only enter the pager through
        // instantiateItem below.
        View courseView = inflate(context, R.layout.curriculum_item, null);
        View bookView = inflate(context, R.layout.books_item, null);
        bookGrid = (PullToRefreshGridView) bookView.findViewById(R.id.studyrefreshbooklist);
        courseListView = (PullToRefreshListView) courseView.findViewById(R.id.refreshcurrlist);
        courseListView.setOnItemClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);
        pageViews = new ArrayList<View>();
        pageViews.add(courseView);
        pageViews.add(bookView);
        // Index 0 is the course page and index 1 the book page, matching the order of tabTitles.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's key object is its own view, so an identity comparison identifies it.
                return arg0 == arg1;
            }

            // The view is removed from the pager but kept in pageViews, so instantiateItem can add
            // the same instance back.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };

        // The tabs must exist before setIndicator runs, since it resizes the tab children present
        // at that moment.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Applies 6 dp left and 11 dp right margins to each tab.
        setIndicator(context, tabLayout, 6, 11);
        //设置初始页
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Assigned here because showError uses it, so no error may be shown before initViews.
        loadingView = (XHLoadingView) findViewById(R.id.lv_loading);
        loadingView.setEmptyMessage("没有数据!").setEmptyImageRes(0).setEmptyRetryVisible(false)
                .setErrorImageRes(0).setErrorMessage("访问服务器失败").setErrorRetryText("重新连接")
                .setNoNetMessage("没网了，请检查网络").setNoNetImageRes(0).setNoNetRetryText("网弄好了，重试")
                .setLoadingImageRes(R.drawable.loading_animation).setLoadingMessage("加载中...").setRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry clears both lists, redraws both adapters, resets both counters to page 1
                // and requests page 1 again.
                courseList.clear();
                bookList.clear();
                courseAdapter.notifyDataSetChanged();
                bookAdapter.notifyDataSetChanged();
                coursePage = 1;
                bookPage = 1;
                initData();
            }
        }).initViews();
    }


    /**
     * 设置下划线宽度
     *
     * @param context 上下文
     * @param tabs    TabLayout
     * @param left    下划线左边空隙dp值
     * @param right   下划线右边空隙dp值
     */
    public static void setIndicator(Context context, TabLayout tabs, int left, int right) {
        // The tab strip is read by reflection from a field named slidingTabIndicator.
        // getDeclaredField searches only the exact runtime class of tabs, not its superclasses.
        Class<?> tablayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with truncation. At density 2.0, left 6 gives 12 px and right 11
        // gives 22 px; at density 1.5, right 11 gives 16 px (16.5 truncated).
        int left_dp = (int) (getDisplayMetrics(context).density * left);
        int right_dp = (int) (getDisplayMetrics(context).density * right);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip width equally among the tabs, each inset
            // by the two margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left_dp;
            params.rightMargin = right_dp;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    /**
     * 初始化分类标签
     */

    public void initTabTitles() {
        // The order fixes the tab titles: position 0 is the course page and position 1 the book
        // page.
        tabTitles = new ArrayList<String>();
        tabTitles.add("课堂");
        tabTitles.add("图书");
    }

    /**
     * 初始化图书
     */
    private void initBookGrid() {
        //添加适配器
        bookAdapter = new CourseGridAdapter(context, bookList);
        // initListeners creates bookList before calling this, so the adapter wraps an existing
        // list.
        bookGrid.setAdapter(bookAdapter);
        bookGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pulling down on the book grid only closes the refresh; it does not reload any
                // data.
                bookGrid.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advances first, then requests: from page 1 this asks for page 2 of 10 items, and
                // showBookStatus(3) moves the counter back to 1.
                bookPage = bookPage + 1;
                presenter.loadMoreBooks(context, bookPage, 10);
            }
        });
        bookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.debug("mcustom_recyclerview", "点击了 position=" + position);
                // Positions at or beyond the list size are ignored.
                if (position < bookList.size()) {
                    Coursesinfos coursesinfos = bookList.get(position);
                    String bookId = coursesinfos.getBook_id();
                    // A missing title falls back to a string resource and a missing image URL to
                    // an empty string; a book with no id opens nothing.
                    String title = TextUtils.isEmpty(coursesinfos.getTitle()) ? getContext().getString(R.string.book_details_txt) : coursesinfos.getTitle();
                    String url = TextUtils.isEmpty(coursesinfos.getImg_url()) ? "" : coursesinfos.getImg_url();
                    if (!TextUtils.isEmpty(bookId)) {
                        openBookDetails(title, bookId, url);
                    }
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击了下拉刷新，size还需要再减一
        if (position <= courseList.size()) {
            // The list's refresh header takes position 0, so position p maps to index p - 1. With
            // 3 courses, positions 1 to 3 open courses 0 to 2.
            Coursesinfos coursesinfos = courseList.get(position - 1);
            String courseId = TextUtils.isEmpty(coursesinfos.getCourse_id()) ? "" : coursesinfos.getCourse_id();
            String url = TextUtils.isEmpty(coursesinfos.getImg_url()) ? "" : coursesinfos.getImg_url();
            String title = TextUtils.isEmpty(coursesinfos.getTitle()) ? "" : coursesinfos.getTitle();
            // Only a non-empty course id opens the details screen; otherwise a toast is shown.
            if (!TextUtils.isEmpty(courseId)) {
                Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                intent.putExtra("course_id", courseId);
                intent.putExtra("title", title);
                intent.putExtra("img_url", url);
                context.startActivity(intent);
            } else {
                ToastUtils.showShortToast(getContext(), context.getString(R.string.course_is_not_null));
            }
        }
    }

    /**
     * 打开图书详情
     */
    private void openBookDetails(String title, String bookId, String url) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("id", bookId);
        intent.putExtra("title", title);
        intent.putExtra("img_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        // Lists and adapters are created here rather than in initViews. They must exist before
        // initData or any presenter callback, because addCourses and addBooks append to these
        // lists and notify the adapters built from them.
        courseList = new ArrayList<>();
        bookList = new ArrayList<>();
        //添加适配器
        courseAdapter = new CourseListAdapter2(context, courseList);
        // Runs after bookList is created, since its adapter is built from that list.
        initBookGrid();
        courseListView.setAdapter(courseAdapter);
        courseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                //刷新显示有动画效果
                courseListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseListView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances then requests, as for books; showCourseStatus(0) steps the counter back
                // on failure.
                coursePage = coursePage + 1;
                presenter.loadCourses(context, coursePage, 10);
            }
        });
        // A single dialog is created here and shown again on each question-mark click.
        sharePopup = new ShareDialog();
        sharePopup.createDialog(context);
        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://h5.share-host.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), getResources().getString(R.string.share_friend_description), context, 0);
            }

            @Override
            public void onCircleShare() {
                // Differs from the other callback only in its empty description and the last
                // argument passed to shareWebpage.
                WeChatShare.shareWebpage("http://h5.share-host.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), "", context, 1);
            }

        });
    }

    @Override
    protected void initData() {
        // Always requests page 1 with 10 items and leaves the counters untouched, which is why
        // retry resets them before calling this.
        presenter.loadCourses(context, 1, 10);
        presenter.loadMoreBooks(context, 1, 10);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (context instanceof StudyCenterActivity) {
                    ((StudyCenterActivity) context).finish();
                }
                break;

            case R.id.question_mark:
                sharePopup.show2();
                break;
        }
    }

    /**
     * 更新课堂
     */
    private void addCourses(List<Coursesinfos> list) {
        // Appends to the existing list, so each new page adds to the earlier pages instead of
        // replacing them.
        courseList.addAll(list);
        courseAdapter.notifyDataSetChanged();

    }

    /**
     * 更新图书
     */
    private void addBooks(List<Coursesinfos> list) {
        bookList.addAll(list);
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        // After this, context is null, so the instanceof checks in onClick are false.
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // The presenter may be unset if setPresenter has not been called yet.
            presenter.attachView(this);
        }
        attached = true;
    }

    /**
     * 加载课堂
     */
    @Override
    public void showCourses(List<Coursesinfos> sources) {
        LogUtils.info("StudyCenter", "没有数据？");
        addCourses(sources);
    }

    /**
     * 加载图书
     */
    @Override
    public void showBooks(List<Coursesinfos> sources) {
        addBooks(sources);
    }

    @Override
    public void showEmpty(String msg) {
        // Only the message "0" closes the course refresh; any other message is ignored.
        if (msg.equals("0")) {
            courseListView.onRefreshComplete();
        }

    }

    @Override
    public void showCourseStatus(int refresh) {
        // 1 redraws the list and closes the refresh, 0 (failure) steps the page back, not below
        // 1, and closes it, and other values are ignored.
        if (refresh == 1) {
            courseAdapter.notifyDataSetChanged();
            courseListView.onRefreshComplete();
        } else if (refresh == 0) {
            coursePage = Math.max(1, coursePage - 1);
            courseListView.onRefreshComplete();
        }
    }

    /**
     * Created without a Looper, so it binds to the thread that constructs the view. Refresh
     * completion therefore runs later on that thread's queue rather than inside showBookStatus.
     */
    private Handler RefreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both message codes do the same thing: they close the grid's refresh.
                case 0:
                    bookGrid.onRefreshComplete();
                    break;
                case 1:
                    bookGrid.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void showBookStatus(int refresh) {
        LogUtils.error("refresh", "" + refresh);
        // 1 and 2 each close the book grid refresh. 3 (failure) steps the page back, not below 1,
        // and posts both messages. Other values do nothing.
        if (refresh == 1) {
            RefreshHandler.sendEmptyMessage(0);
        } else if (refresh == 2) {
            RefreshHandler.sendEmptyMessage(1);
        } else if (refresh == 3) {
            bookPage = Math.max(1, bookPage - 1);
            RefreshHandler.sendEmptyMessage(0);
            RefreshHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean isAttached() {
        // Set to true on attach and to false on detach.
        return attached;
    }


    /**
     * Only records the selected page in currentPage; the scroll callbacks do nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                default:
                    currentPage = position;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
