/*
 * Inflates the subclass layout, then creates the handler and the loading dialog before bindViews
 * runs, so a subclass can use all three from there on. Helpers fill a title bar, tie the
 * question-mark view to a share dialog with two targets that onClick shows, and label a
 * pull-to-refresh list. On destroy, queued handler work is dropped and any presenter is detached.
 */
package com.melsator.furturemap_2.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.presenter.ActivityPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.lang.ref.WeakReference;

/**
 * Base of the newer fragments, the fragment twin of NewBaseActivity: it inflates the layout and
 * lets the subclass bind its views; init runs initViews, initListeners, initData and loadData in
 * that order when the subclass calls it, as NewDiscoverFragment's bindViews does. Messages to its
 * handler go to handleMessage2.
 */
public abstract class NewBaseFragment extends Fragment implements View.OnClickListener {
    protected View contentView;
    protected ActivityPresenter presenter;
    protected FragmentHandler handler;
    protected ProgressDialog2 loadingDialog;
    private ShareDialog shareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        handler = new FragmentHandler(this);
        loadingDialog = ProgressDialog2.showProgress(getContext(), getString(R.string.request_data));
        bindViews();
        return contentView;
    }

    /**
     * Data set-up runs once views and listeners exist, and loadData runs last so its results land
     * on views that are ready.
     */
    protected void init() {
        initViews();
        initListeners();
        initData();
        loadData();
    }

    /**
     * Reads contentView, so it works from bindViews onward. Class.cast returns null for a missing
     * id but throws ClassCastException when the view found is another type, say an ImageView asked
     * for as a TextView.
     */
    protected <T extends View> T findView(int id, Class<T> type) {
        return type.cast(contentView.findViewById(id));
    }

    /**
     * Searches the given view, not contentView, and null-checks each lookup, so a layout lacking
     * one of these ids skips that step. The top bar is padded down by the status bar height, the
     * back control is always hidden, and an empty or null title keeps the layout's own text.
     */
    protected void initTitleBar(String titleContent, View view, Context context) {
        LinearLayout topView = (LinearLayout) view.findViewById(R.id.topview);
        RelativeLayout backLayout = (RelativeLayout) view.findViewById(R.id.back);
        TextView titleTextView = (TextView) view.findViewById(R.id.center_title_tv);
        if (topView != null) {
            topView.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        }
        if (titleTextView != null && !TextUtils.isEmpty(titleContent)) {
            titleTextView.setText(titleContent);
        }
        if (backLayout != null) {
            backLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Call from bindViews onward, as it reads contentView. The listener is set before shareDialog
     * exists, but both happen in this one call on the main thread, so any later click finds the
     * dialog ready.
     */
    protected void initShareMenu(final Context context) {
        ImageView questionMark = (ImageView) contentView.findViewById(R.id.question_mark);
        if (questionMark != null) {
            questionMark.setOnClickListener(this);
        }
        shareDialog = new ShareDialog();
        shareDialog.createDialog(context);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // The friend share sends the description text and passes 0 as the last argument;
                // the circle share below sends an empty description and passes 1.
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", getString(R.string.share_friend_title),
                        getString(R.string.share_friend_description), context, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", getString(R.string.share_friend_title),
                        "", context, 1);
            }
        });
    }

    /**
     * Sets the pull-down and pull-up labels and the last-updated time, as NewBaseActivity does.
     */
    protected void initPullToRefresh(PullToRefreshListView refreshListView, Context context) {
        // The flags (true, false) pick the header labels only, and (false, true) further down
        // picks the footer ones only; only their pull labels differ.
        ILoadingLayout startLabels = refreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setTextTypeface(Typeface.DEFAULT);
        startLabels.setPullLabel(context.getString(R.string.listview_header_hint_normal));
        startLabels.setRefreshingLabel(context.getString(R.string.listview_header_hint_loading));
        startLabels.setReleaseLabel(context.getString(R.string.listview_header_hint_ready));
        ILoadingLayout endLabels = refreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setTextTypeface(Typeface.DEFAULT);
        endLabels.setPullLabel(context.getString(R.string.listview_footer_loadmore));
        endLabels.setRefreshingLabel(context.getString(R.string.listview_header_hint_loading));
        endLabels.setReleaseLabel(context.getString(R.string.listview_header_hint_ready));
        // The no-argument proxy covers both ends, so header and footer show one last-updated text
        // built from the current time with date, time of day and abbreviated names.
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
    }

    @Override
    public void onClick(View v) {
        // shareDialog stays null until initShareMenu runs, so clicks before then do nothing, as do
        // clicks on any other id.
        if (v.getId() == R.id.question_mark && shareDialog != null) {
            shareDialog.show2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // null matches every pending message and posted callback, so none reaches handleMessage2
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void loadData();

    /**
     * Runs on the main thread, since the handler was built in onCreateView with no Looper given;
     * fragment is the same object as this.
     */
    protected abstract void handleMessage2(Message msg, NewBaseFragment fragment);

    /**
     * Passes messages on to the fragment while it is still alive.
     */
    public static class FragmentHandler extends Handler {
        /**
         * Weak, and the class static, so a queued message does not keep a finished fragment alive;
         * once the fragment is collected, the message is dropped.
         */
        private final WeakReference<NewBaseFragment> fragmentRef;

        FragmentHandler(NewBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NewBaseFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleMessage2(msg, fragment);
            }
        }
    }
}
