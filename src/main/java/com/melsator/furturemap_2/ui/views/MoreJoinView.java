/*
 * Shows a pull-to-refresh list of camp entries with a back button and a share dialog. Rows arrive
 * only through pull-up: each pull-up raises page and asks the presenter for that page of 10 rows.
 * The presenter answers through showCourses, showError, showEmpty and setLoadState. showError
 * steps page back, so the failed page is asked for again. The presenter is bound on attach and
 * released on detach, and tapping a row opens the join screen with that row's jump URL and title.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.MoreJoinContract;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.ui.activitys.JoinMeActivity;
import com.melsator.furturemap_2.ui.activitys.MoreJoinActivity;
import com.melsator.furturemap_2.ui.adapters.ArmyItemAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreJoinView extends RootView<MoreJoinContract.Presenter> implements View.OnClickListener, MoreJoinContract.View2 {
    private PullToRefreshListView listView;
    private List<Coursesinfos> courses;
    private ArmyItemAdapter adapter;
    private RelativeLayout backButton;


    private LinearLayout topView;
    private ShareDialog shareDialog;
    private ImageView questionMark;
    /**
     * Last page requested, not last shown. It is raised before the request goes out and starts at
     * 1, and initData requests nothing, so the first pull-up asks for page 2.
     */
    private int page = 1;

    public MoreJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MoreJoinContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {
        // The failed page is requested again on the next pull-up.
        page--;
        // An error here closes the indicator and shows a short toast; no error panel is used.
        listView.onRefreshComplete();
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCourses(List<Coursesinfos> courseses) {
        // addCourses also notifies the adapter, so the list is redrawn after each page.
        addCourses(courseses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(String status) {
        // Only status "0" ends the refresh animation; status must not be null, since equals is
        // called on it.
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
     * Any message falls through the empty switch to a redraw and the end of the refresh, on the
     * looper of the thread that built the view.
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
        return inflate(context, R.layout.activity_more_join_view, this);
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.refreshlist);
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        courses = new ArrayList<Coursesinfos>();
        topView = (LinearLayout) findViewById(R.id.topview);
        // Pushes the content below the status bar by the status bar's height.
        topView.setPadding(0, AppUtils.statusBarHeight, 0, 0);

        MarqueeText title = (MarqueeText) findViewById(R.id.center_title_tv);
        title.setText(context.getString(R.string.seek_camp));


        questionMark = (ImageView) findViewById(R.id.question_mark);
        questionMark.setOnClickListener(this);

        // Built once and reused; the two share targets differ in the last argument, 0 or 1, and in
        // the circle share's empty description.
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
        // Needs the courses list from initViews, so initViews must run first; the adapter shares
        // that list, and new rows are appended to it in place.
        adapter = new ArmyItemAdapter(context, courses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                Intent intent = new Intent(context, JoinMeActivity.class);
                // Position minus one skips the header row, and the row's jump URL is sent under
                // the key camp_id.
                intent.putExtra("camp_id", courses.get(position - 1).getJump_url());
                intent.putExtra("title", courses.get(position - 1).getTitle());
                context.startActivity(intent);
            }
        });
        listView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down reloads nothing; it only closes the indicator after 1000 ms
                        // and logs the event.
                        listView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        }, 1000);
                        LogUtils.log("more", "下拉刷新");

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Raised before the call. If the load fails, showError lowers it again:
                        // with page 3 requested and failing, page goes back to 2, and the next
                        // pull-up asks for 3 again.
                        page++;
                        presenter.loadMoreCamps(context, page, 10);
                    }
                });


    }

    @Override
    protected void initData() {
    }

    private void addCourses(List<Coursesinfos> courseses) {
        // Appends in arrival order without clearing, then redraws.
        courses.addAll(courseses);
        adapter.notifyDataSetChanged();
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
                // Back finishes the host only when it is a MoreJoinActivity; otherwise the tap
                // does nothing.
                if (context instanceof MoreJoinActivity) {
                    ((MoreJoinActivity) context).finish();
                }
                break;


            case R.id.question_mark:
                shareDialog.show2();
                break;
            default:
                break;

        }
    }
}
