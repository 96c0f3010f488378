/*
 * Shows a paged list of courses in a pull-to-refresh list, with a back button, a share dialog and
 * a loading/error panel. initData asks the presenter for page 1 with 10 rows, and each pull-up
 * asks for the next page. The presenter answers through showCourses, showError, showEmpty and
 * setLoadState, which append rows and end the refresh animation. page and requestedPage together
 * make the page counter move only when rows arrive, so a failed load leaves it unchanged. The
 * presenter is bound on attach and released on detach, and tapping a row opens the course details
 * for that row's id.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.common.base.Preconditions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.MoreCurriculumContract;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.ui.activitys.CourseDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.MorecurriculumActivity;
import com.melsator.furturemap_2.ui.adapters.CourseListAdapter2;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.XHLoadingView;

import java.util.ArrayList;
import java.util.List;

public class MoreCurriculunView extends RootView<MoreCurriculumContract.Presenter> implements View.OnClickListener, AdapterView.OnItemClickListener, MoreCurriculumContract.View2 {
    private PullToRefreshListView listView;
    private List<Coursesinfos> courses;
    private CourseListAdapter2 adapter;
    private RelativeLayout backButton;
    private View errorView;
    private LinearLayout topView;
    private ShareDialog shareDialog;
    private ImageView questionMark;
    /**
     * Last page whose rows are shown. initData always asks for page 1, and each pull-up asks for
     * the page after this one, which becomes current once its rows arrive.
     */
    private int page = 1;
    /**
     * Page asked for by the most recent load. showCourses copies it into page, so an unanswered or
     * failed request leaves page where it was and the next pull-up asks for the same page again.
     */
    private int requestedPage = 1;

    public MoreCurriculunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MoreCurriculumContract.Presenter presenter) {
        // Rejects a null presenter at once, since every load goes through it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {
        // Logs the message and hands it to the inherited loading panel; the pull-up indicator is
        // not closed on this path.
        LogUtils.log("error:", error);
        showLoadingState(error);
    }

    @Override
    public void showCourses(List<Coursesinfos> courseses) {
        // Only now does the requested page become current: after page 1 is shown, a pull-up sets
        // requestedPage to 2, and page becomes 2 when these rows arrive.
        page = requestedPage;
        addCourses(courseses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(String status) {
        // Only status "0" ends the refresh animation, and other values leave it running; status
        // must not be null, since equals is called on it.
        if (status.equals("0")) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void setLoadState(int status) {
        // Status 1 redraws the list and ends the refresh, 0 only ends the refresh, and any other
        // value does nothing.
        if (status == 1) {
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else if (status == 0) {
            listView.onRefreshComplete();
        }

    }


    /**
     * Whatever message arrives, the empty switch falls through to redrawing the list and ending
     * the refresh; the no-argument Handler runs on the looper of the thread that built the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }

    };

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.fragment_more_curriculum_view, this);
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.refreshlist);
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        courses = new ArrayList<Coursesinfos>();
        errorView = findViewById(R.id.error_view);
        topView = (LinearLayout) findViewById(R.id.topview);
        // Pushes the content below the status bar by the status bar's height.
        topView.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        loadingView = (XHLoadingView) errorView.findViewById(R.id.lv_loading);
        // Sets the panel's texts and images for the empty, error, no-network and loading states,
        // and attaches the retry listener.
        loadingView.setEmptyMessage("没有数据!").setEmptyImageRes(0).setEmptyRetryVisible(false).setErrorImageRes(0).setErrorMessage("访问服务器失败").setErrorRetryText("重新连接").setNoNetMessage("没网了，请检查网络").setNoNetImageRes(0).setNoNetRetryText("网弄好了，重试").setLoadingImageRes(R.drawable.loading_animation).setLoadingMessage("加载中...").setRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry clears the rows and asks for page 1 again.
                courses.clear();
                adapter.notifyDataSetChanged();
                // page is reset here and requestedPage is reset in initData, so after the reload
                // the next pull-up asks for page 2.
                page = 1;
                initData();
            }
        }).initViews();
        MarqueeText title = (MarqueeText) findViewById(R.id.center_title_tv);
        title.setText(context.getString(R.string.report_reading_course));

        questionMark = (ImageView) findViewById(R.id.question_mark);
        questionMark.setOnClickListener(this);

        // The dialog is built once and reused. Both share targets send the same page and title and
        // are told apart by the last argument, 0 or 1, and the circle share sends an empty
        // description.
        shareDialog = new ShareDialog();
        shareDialog.createDialog(context);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://h5.shareapp.example/WXShare/Html/WXShare.html",
                        getResources().getString(R.string.share_friend_title),
                        getResources().getString(R.string.share_friend_description), context, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.shareapp.example/WXShare/Html/WXShare.html",
                        getResources().getString(R.string.share_friend_title),
                        "", context, 1);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Needs the courses list created in initViews, so initViews must run first. The adapter
        // holds that same list, which addCourses and the retry listener change in place before
        // notifying it.
        adapter = new CourseListAdapter2(context, courses);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down does not reload anything; it only closes the indicator after
                        // 1000 ms.
                        listView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        }, 1000);

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Asks for the page after the last shown one, 10 rows per page; page
                        // itself waits for showCourses.
                        requestedPage = page + 1;
                        presenter.loadCourses(context, requestedPage, 10);
                    }
                });

    }

    @Override
    protected void initData() {
        // Resets requestedPage so that the reply to this page-1 load sets page back to 1.
        requestedPage = 1;
        presenter.loadCourses(context, 1, 10);

    }

    private void addCourses(List<Coursesinfos> courseses) {
        // Appends without clearing, so pages pile up in the order they arrive.
        courses.addAll(courseses);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // Releases the presenter, marks the view detached for isAttached and drops the context
            // reference.
            presenter.detach();
        }
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // Binds the presenter to this view on every attach, pairing with the detach above.
            presenter.attachView(this);
        }
        attached = true;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back finishes the host only when it is a MorecurriculumActivity; otherwise the
                // tap does nothing.
                if (context instanceof MorecurriculumActivity) {
                    ((MorecurriculumActivity) context).finish();
                }
                break;
            case R.id.question_mark:
                shareDialog.show2();
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // list positions are offset by one because of the pull-to-refresh header
        if (position <= courses.size()) {
            String course_id, imgUrl, title;
            // The index is position minus one; with three courses, tapping position 3 reads
            // courses.get(2).
            Coursesinfos info = courses.get(position - 1);
            // Null or empty fields become "", so none of the extras is null.
            course_id = TextUtils.isEmpty(info.getCourse_id()) ? "" : info.getCourse_id();
            imgUrl = TextUtils.isEmpty(info.getImg_url()) ? "" : info.getImg_url();
            title = TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle();
            // Without a course id no details screen opens, and a short toast is shown instead.
            if (!TextUtils.isEmpty(course_id)) {
                Intent intent = new Intent(getContext(),
                        CourseDetailsActivity.class);
                intent.putExtra("course_id", course_id);
                intent.putExtra("title", title);
                intent.putExtra("img_url", imgUrl);
                context.startActivity(intent);
            } else {
                ToastUtils.showShortToast(getContext(), context.getString(R.string.course_is_not_null));
            }
        }

    }
}
