/*
 * Base activity that gives subclasses a title bar, a share dialog, pull-to-refresh labels, a
 * no-data view, a runtime-permission flow and a message handler for load results. Background work
 * posts Messages to handler, and ActivityHandler maps each what code to one of the onDataLoaded,
 * onLoadEmpty, onLoadAllFinished or onLoadError callbacks. Each callback ends the list refresh and
 * shows or hides the no-data layout; unknown codes go to the subclass's handleExtraMessage.
 * Subclasses call initComponents, which runs initLayout, initListeners, initDataLoad and initExtra
 * in that order. initTitleBar, initShare, initNoDataView and initPermission are optional and use
 * findViewById, so they must come after the layout is set. Starting and finishing activities also
 * plays the slide transitions.
 */
package com.melsator.furturemap_2.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.SupportActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.presenter.ActivityPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.util.permission.ClickHandler;
import com.melsator.furturemap_2.util.permission.PermissionHelper;
import com.melsator.furturemap_2.widget.CommentDeleteDialog;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public abstract class NewBaseActivity extends SupportActivity implements View.OnClickListener, ClickHandler {
    public static final String TAG =NewBaseActivity.class.getSimpleName() ;

    /**
     * Presenter
     */
    protected ActivityPresenter presenter;

    /**
     * 屏幕宽度
     */
    protected int screenWidth;

    /**
     * 屏幕高度
     */
    protected int screenHeight;


    /**pagesize页面size*/
    protected int pageIndex = 1;
    /**
     * pageIndex starts at 1 and pageSize at 10. Nothing in this class changes either value; they
     * are left for subclasses that page through results.
     */
    protected int pageSize = 10;
    protected ProgressDialog2 loadingDialog;
    /**
     * Created in onCreate and cleared of pending messages in onDestroy.
     */
    public  ActivityHandler handler;
    /*分享*/
    private ShareDialog shareDialog;

    /**
     * onDataLoaded sets this to true and onLoadAllFinished sets it to false.
     */
    protected boolean hasMoreData;

    /**
     * This class never assigns listView. Every load callback null-checks it, so activities without
     * a pull-to-refresh list still work.
     */
    protected PullToRefreshListView listView;

    /**
     * listview 没有数据时候显示的view
     */
    private RelativeLayout noDataLayout;

    /**
     * When false, the title-bar back button does nothing, but finish() called elsewhere still
     * works.
     */
    private boolean backEnabled = true;

    /**
     * Stays null unless initPermission runs. onRequestPermissionsResult then passes every result
     * to super.
     */
    protected PermissionHelper permissionHelper;
    private CommentDeleteDialog permissionDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        AppUtils.init(this);
        // The orientation is locked to portrait only on API levels 25 and below.
        if (Build.VERSION.SDK_INT <= 25) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        screenWidth = AppUtils.getScreenWidth(this);
        screenHeight = AppUtils.getScreenHeight(this);

        handler = new ActivityHandler(this);
        // Every subclass gets this dialog from onCreate, built with the request-data text.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));
    }


    /**
     * 设置点击标题栏返回键时是否关闭Activity
     * 默认是true
     *
     * @param backEnabled
     */
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /*
  * 初始化标题栏
  * titleContent:标题内容
  */
    protected void initTitleBar(String titleContent) {
        // findViewById returns null when the layout lacks one of these ids, and each view is
        // null-checked, so layouts without some of them are accepted.
        LinearLayout mTopView = (LinearLayout) findViewById(R.id.topview);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back);
        MarqueeText titleTextView = (MarqueeText) findViewById(R.id.center_title_tv);

        /**在状态栏空一块地方来放状态栏的内容*/
        if (mTopView != null) {
            mTopView.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        }
        if (titleTextView != null) {
            // A null or empty title falls back to the book_details_txt string.
            if (!TextUtils.isEmpty(titleContent)) {
                titleTextView.setText(titleContent);
            } else {
                titleTextView.setText(getString(R.string.book_details_txt));
            }


        }

        if (backLayout != null) {
            backLayout.setOnClickListener(this);
        }

    }

    protected void initShare(){
        /****************分享********************/
        ImageView questionMark= (ImageView) findViewById(R.id.question_mark);
        if (questionMark!=null){
            questionMark.setOnClickListener(this);
        }
        // A new dialog is built on each call. onClick shows it only if initShare has run, because
        // shareDialog is null otherwise.
        shareDialog = new ShareDialog();
        shareDialog.createDialog(this);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html",getResources().getString(R.string.share_friend_title)
                        ,getResources().getString(R.string.share_friend_description),NewBaseActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                // This callback differs from onWechatShare only in its empty description and in
                // the final int argument, 1 instead of 0.
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html",getResources().getString(R.string.share_friend_title)
                        ,"",NewBaseActivity.this,1);
            }
        });
    }


    /**
     * 初始化无数据布局
     */
    protected void initNoDataView() {
        noDataLayout = (RelativeLayout) findViewById(R.id.ly_show_no_data);
    }

    @Override
    public void onClick(View v) {
        // Only the back and question-mark ids are handled here. A subclass that overrides onClick
        // must call super to keep them working.
        switch (v.getId()) {
            case R.id.back:
                if (backEnabled) {
                    this.finish();
                }
                break;
            case R.id.question_mark:
                if (shareDialog!=null){
                    shareDialog.show2();
                }
                break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Result-based starts use the same slide pair as startActivity, so both kinds of
        // navigation look alike.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing uses its own pair of animations, separate from the opening one.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    /**
     * 加载数据
     */
    protected void onInitData() {
    }

    /**
     * The order matters if a later step relies on views or listeners set up by an earlier one.
     * initDataLoad runs after the layout and listeners exist.
     */
    protected void initComponents() {
        initLayout();
        initListeners();
        initDataLoad();
        initExtra();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("", getClass().getName() + "------>onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        LogUtils.debug("", getClass().getName() + "------>onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.a(getClass().getSimpleName());
        MobclickAgent.b(this);
        MobclickAgent.a(this, getClass().getSimpleName());
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.b(getClass().getSimpleName());
        MobclickAgent.a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("", getClass().getName() + "------>onStop");
    }


    /**
     * 初始化Activity布局
     */
    protected abstract void initLayout();

    /**
     * 初始化监听
     */
    protected abstract void initListeners();

    /**
     * 初始化加载的数据
     */
    protected abstract void initDataLoad();

    protected abstract void initExtra();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages stops load results from reaching the callbacks after
        // destruction.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            // The presenter is detached only if a subclass assigned one.
            presenter.detach();
        }
        LogUtils.debug("", getClass().getName() + "------>onDestroy");
    }

    /**
     * getLoadingLayoutProxy(true, false) returns the header labels for pull-down refresh, and
     * (false, true) returns the footer labels for loading more.
     */
    protected void setupPullToRefresh(final PullToRefreshListView refreshListView) {

        // 顶部刷新
        final ILoadingLayout startLabels = refreshListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setTextTypeface(Typeface.DEFAULT);
        startLabels.setPullLabel(getString(R.string.listview_header_hint_normal));
        startLabels.setRefreshingLabel(getString(R.string.listview_header_hint_loading));
        startLabels.setReleaseLabel(getString(R.string.listview_header_hint_ready));

        // 底部加载更多
        ILoadingLayout endLabels = refreshListView.getLoadingLayoutProxy(false,
                true);
        endLabels.setTextTypeface(Typeface.DEFAULT);
        endLabels.setPullLabel(getString(R.string.listview_footer_loadmore));
        endLabels.setRefreshingLabel(getString(R.string.listview_header_hint_loading));
        endLabels.setReleaseLabel(getString(R.string.listview_header_hint_ready));

        // 上次成功刷新的时间
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME |
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The label is formatted once, when setup runs, so it shows the setup time until a
        // subclass sets it again.
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }


    /**
     * 处理额外Messgae
     *
     * @param msg  当前Message
     * @param host 拥有者Activity
     */
    protected abstract void handleExtraMessage(Message msg, NewBaseActivity host);

    /**
     * 消息分派
     */
    public class ActivityHandler extends Handler {
        /**
         * The weak reference lets a destroyed activity be collected even while messages remain
         * queued.
         */
        WeakReference<NewBaseActivity> activityRef = null;

        public ActivityHandler(NewBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewBaseActivity activity = activityRef.get();
            // Messages arriving after the activity is gone are dropped silently.
            if (activityRef == null || activity == null)
                return;
            // Each code is routed to its callback. 4358 only shows a toast, 4099 is ignored, and
            // any other code goes to handleExtraMessage.
            switch (msg.what) {

                case 4096:
                    activity.onDataLoaded(msg);
                    break;
                case 4101:
                    activity.onLoadEmpty(msg);
                    break;
                case 4098:
                    activity.onLoadAllFinished(msg);
                    break;
                case 4100:
                    activity.onLoadError(msg);
                    break;
                case 4358:
                    ToastUtils.showShortToast(getBaseContext(),getString(R.string.error_data_wrong_panda));
                    break;
                case 4099:
                    break;
                default:
                    // Both the outer instance and activity are the same object, because onCreate
                    // passes this to the handler.
                    NewBaseActivity.this.handleExtraMessage(msg, activity);
                    break;
            }
        }
    }

    /**
     * 数据加载成功
     */
    protected void onDataLoaded(Message msg) {
        // This marks more pages as available; onLoadAllFinished reverses it.
        hasMoreData = true;
        if (listView != null) {
            listView.onRefreshComplete();
        }
        hideNoData();
    }

    /**
     * 数据加载失败
     */
    protected void onLoadError(Message msg) {
        // An error shows the no-data view or toast, then a long error toast, so the user can see
        // two messages.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        showNoData();
        showLoadError();
    }

    /**
     * 数据加载成功, 但是没有数据返回
     */
    protected void onLoadEmpty(Message msg) {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        showNoData();
    }

    /**
     * 数据全部加载完毕
     */
    protected void onLoadAllFinished(Message msg) {
        // Besides clearing hasMoreData, this shows an all-loaded toast and hides the no-data
        // layout, because data already on screen stays valid.
        hasMoreData = false;
        ToastUtils.showShortToast(this, getString(R.string.data_all_loading_finish));
        if (listView != null) {
            listView.onRefreshComplete();
        }
        hideNoData();
    }

    /**
     * 数据加载错误
     */
    protected void showLoadError() {
        ToastUtils.showLongToast(this, getString(R.string.error_data_wrong));
    }

    /**
     * 显示无数据
     */
    protected void showNoData() {
        // If initNoDataView was not called, or the layout has no ly_show_no_data, a toast replaces
        // the layout.
        if (noDataLayout != null) {
            if (noDataLayout.getVisibility() == View.GONE) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showShortToast(this, getString(R.string.error_no_data));
        }
    }

    /**
     * 隐藏无数据
     */
    protected void hideNoData() {
        // Hiding happens only from VISIBLE, so an INVISIBLE layout stays as it is.
        if (noDataLayout != null && noDataLayout.getVisibility() == View.VISIBLE)
            noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        LogUtils.info(TAG,"onRequestPermissionsResult 进行回调了==");
        // A true result from handleResult means the helper consumed the callback, so super is
        // skipped.
        if (permissionHelper != null && permissionHelper.handleResult(requestCode, permissions, grantResults))
            return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getPermissionRequestCode() {
        // 10000 is the request code passed to the permission helper; onRequestPermissionsResult
        // matches results against it there.
        return 10000;
    }

    @Override
    public String[] getPermissions() {
        // By default only audio recording is requested; subclasses override this to ask for other
        // permissions.
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    @Override
    public void onPermissionGranted() {
        // Do something now after the permission is granted
        LogUtils.info(TAG,"requestPermissionsSuccess 成功");
    }

    @Override
    public void onPermissionDenied() {
        // Notice that user give permission not yet!
        LogUtils.info(TAG,"requestPermissionsSuccess 失败");
        // The settings dialog appears only if initPermission created it; otherwise a denial is
        // just logged.
        if (permissionDialog != null) {
            permissionDialog.show();
        }


    }

    /**
     * 请求动态权限
     */
    protected void initPermission() {
        permissionHelper = new PermissionHelper(this, this);
        permissionDialog = new CommentDeleteDialog(this);
        // Arguments are the left text, the right text and the message.
        permissionDialog.setButtonTexts(getString(R.string.dialog_btn_cancle), getString(R.string.determine),
                getString(R.string.permission_toast));
        permissionDialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The right button opens this app's system details page, where the user can grant
                // the denied permission; the result comes back under request code 200.
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 200);
            }
        });
    }

}
