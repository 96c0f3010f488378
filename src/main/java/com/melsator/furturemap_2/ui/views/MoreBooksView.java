/*
 * A paged grid of recommended books. The first page loads in initData, each pull-up asks the
 * presenter for the next page of 10, and each page received is added to one list shared with the
 * grid adapter. pageIndex tracks the last page asked for and steps back when that page fails, so
 * the next pull-up asks for it again. A retry from the loading view empties the list and starts
 * again at page 1. initListeners must run before initData, because the list and adapter are
 * created there.
 */
package com.melsator.furturemap_2.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.common.base.Preconditions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.MoreBooksContract;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.ui.activitys.BookDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.MoreBooksActivity;
import com.melsator.furturemap_2.ui.adapters.CourseGridAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.XHLoadingView;

import java.util.ArrayList;
import java.util.List;

public class MoreBooksView extends RootView<MoreBooksContract.Presenter> implements View.OnClickListener, MoreBooksContract.View {

    private PullToRefreshGridView refreshGridView;
    private CourseGridAdapter adapter;
    private List<Coursesinfos> books;
    /**
     * Starts at 1, rises on each pull-up, falls on a failed page and returns to 1 on retry.
     */
    private int pageIndex = 1;
    private ImageView questionMarkView;
    private ShareDialog shareDialog;
    private RelativeLayout backLayout;
    private View errorView;
    private LinearLayout topView;

    public MoreBooksView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MoreBooksContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {
        // The presenter also calls this with "成功了" after a page arrives; only a failed page is
        // requested again.
        if (pageIndex > 1 && !"成功了".equals(errorMsg)) {
            // Example: a pull-up raises pageIndex to 3 and the page fails, so it drops back to 2
            // and the next pull-up asks for 3 again. The first page is never stepped below 1.
            pageIndex--;
        }
        showLoadingState(errorMsg);
    }

    @Override
    public void showData(List<Coursesinfos> coursesinfos) {
        appendBooks(coursesinfos);
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_more_book_view, this);
    }

    @Override
    protected void initViews() {
        refreshGridView = (PullToRefreshGridView) findViewById(R.id.refreshbooklist);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        errorView = findViewById(R.id.error_view);
        topView = (LinearLayout) findViewById(R.id.topview);
        topView.setPadding(0, AppUtils.statusBarHeight,0,0);

        // The loading view is found inside the error view and is kept in the inherited loadingView
        // field.
        loadingView = (XHLoadingView) errorView.findViewById(R.id.lv_loading);
        loadingView.setEmptyMessage("没有数据!")
                .setEmptyImageRes(0)
                .setEmptyRetryVisible(false)
                .setErrorImageRes(0)
                .setErrorMessage("访问服务器失败")
                .setErrorRetryText("重新连接")
                .setNoNetMessage("没网了，请检查网络")
                .setNoNetImageRes(0)
                .setNoNetRetryText("网弄好了，重试")
                .setLoadingImageRes(R.drawable.loading_animation)
                .setLoadingMessage("加载中...")
                .setRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry resets paging and clears the shared list before the grid is
                        // redrawn, so the reloaded first page is not added after stale items.
                        pageIndex = 1;
                        books.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                    }
                }).initViews();

        MarqueeText titleText= (MarqueeText) findViewById(R.id.center_title_tv);
        titleText.setText(context.getString(R.string.recommending_excellent_books));

        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);

        shareDialog = new ShareDialog();

        shareDialog.createDialog(context);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://h5.shareportal.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title),getResources().getString(R.string.share_friend_description), context, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.shareportal.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), "", context, 1);
            }
        });
    }

    @Override
    protected void initListeners() {
        // The list object is shared with the adapter, so items are added and cleared in place and
        // never replaced.
        books = new ArrayList<>();
        adapter = new CourseGridAdapter(context, books);
        refreshGridView.setAdapter(adapter);

        refreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into books.
                Coursesinfos coursesinfos = books.get(position);
                String bookId = coursesinfos.getBook_id();
                String title;
                title = TextUtils.isEmpty(coursesinfos.getTitle()) ? getContext().getString(R.string.book_details_txt) : coursesinfos.getTitle();
                String imgUrl;
                imgUrl = TextUtils.isEmpty(coursesinfos.getImg_url()) ? "" : coursesinfos.getImg_url();
                // Items without a book id do nothing when tapped. A missing title falls back to
                // book_details_txt, and a missing image falls back to "".
                if (!TextUtils.isEmpty(bookId)){
                    openBookDetails(title, bookId, imgUrl);
                }
            }
        });

        refreshGridView.onRefreshComplete();
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pulling down only stops the indicator and reloads nothing.
                refreshGridView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageIndex++;
                // pageIndex is raised before the request, so a failure must lower it again through
                // showError.
                presenter.loadCourses(context, pageIndex, 10);
            }
        });
    }

    @Override
    protected void initData() {
        // This always asks for page 1 and does not reset pageIndex itself; the retry listener does
        // that first.
        presenter.loadCourses(context, 1, 10);
    }

    private void appendBooks(List<Coursesinfos> list){
        LogUtils.debug("refresh", "收到数据");
        // Pages are appended in the order they arrive, with no check for duplicates.
        books.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // After detach the context is null, so instanceof is false and back does nothing.
                if(context instanceof MoreBooksActivity){
                    ((MoreBooksActivity)context).finish();
                }
                break;
            case R.id.question_mark:
                shareDialog.show2();
                break;
        }
    }

    private void openBookDetails(String title, String bookId, String img_url){
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("id", bookId);
        intent.putExtra("title", title);
        intent.putExtra("img_url", img_url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void showEmpty(String resultCode) {
        // Only result code "0" stops the refresh indicator here. Other codes are handled through
        // setLoadState.
        if(resultCode.equals("0")){
            refreshGridView.onRefreshComplete();
        }
    }

    @Override
    public void setLoadState(int code) {
        LogUtils.debug("list:", "" + code);
        // Codes 1, 2 and 3 all stop the refresh indicator. Any other code leaves it running.
        if(code == 1){
            refreshGridView.onRefreshComplete();

        }else if(code == 2){
            refreshGridView.onRefreshComplete();

        }else if(code == 3){
            refreshGridView.onRefreshComplete();

        }
    }
}
