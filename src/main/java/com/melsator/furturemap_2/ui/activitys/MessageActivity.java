/*
 * Shows the message centre as a paginated pull-to-refresh list, loaded through
 * MessageListPresenter. Pull-down resets to page 1 and replaces the list, while pull-up requests
 * the next page and appends to it. Callbacks mutate the messages list that the adapter holds, then
 * post code 4096, 4098, 4100 or 4101 to the inherited handler; onDataLoaded then refreshes the
 * adapter. Opening the screen broadcasts an application message to clear the new-message red dot.
 * The question-mark icon opens a share dialog with WeChat friend and circle targets.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.model.bean.BaseObserver;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.MessageCenterBean;
import com.melsator.furturemap_2.model.response.MessageResponse;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.MessageListPresenter;
import com.melsator.furturemap_2.ui.adapters.MessageCenterAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends NewBaseActivity {
  //消息中心
  private List<MessageCenterBean> messages;

  private MessageCenterAdapter adapter;

  //分享dialog
  private ShareDialog shareDialog12;

  private ImageView questionMark;

  @Override protected void handleExtraMessage(Message msg,NewBaseActivity activity) {

  }

  @Override protected void onDataLoaded(Message msg) {
    super.onDataLoaded(msg);
    // Callbacks change messages in place, so the adapter must be told to redraw after the base
    // handling.
    adapter.notifyDataSetChanged();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_center);
    onInitData();

    // Assigned before initComponents. initExtra and both load callbacks call show or dismiss on
    // it.
    loadingDialog=ProgressDialog2.showProgress(MessageActivity.this,getString(R.string.request_data));
    //清空消息小红点
    clearRedDot();

    initComponents();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Clicks are acted on only when AppUtils.isClickAllowed agrees, which filters repeated taps.
    if (AppUtils.isClickAllowed()) {
      switch (v.getId()) {
        case R.id.question_mark://问号

          //问号弹窗分享
          shareDialog12.show2();

          break;
      }
    }
  }

  /**
   * 清空消息小红点
   */
  private void clearRedDot() {
    // Clears the red dot by notifying all application observers with this type and content pair.
    // Receivers match these exact strings.
    BaseObserver message=new BaseObserver();
    message.setType("NewPushMessage2");
    message.setContent("goneRedHot3");
    MainApplication.getInstance().notifyUpdate(message);
  }

  @Override protected void initLayout() {

    initTitleBar(getResources().getString(R.string.mesage_center));
    // Created once and handed to the adapter. Later loads clear and add to this same list instead
    // of replacing it, so the adapter keeps seeing the data.
    messages=new ArrayList<MessageCenterBean>();

    listView=(PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
    adapter=new MessageCenterAdapter(MessageActivity.this,R.layout.listview_item_message_center,messages);
    // Configures the inherited pull-to-refresh view before the adapter is attached.
    setupPullToRefresh(listView);
    listView.setAdapter(adapter);

    //问号
    questionMark=(ImageView) findViewById(R.id.question_mark);
  }

  @Override protected void initListeners() {

    //下拉刷新、上拉加载更多
    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override public void onPullDownToRefresh(
          PullToRefreshBase<ListView> refreshView) {
        // Builds the last-updated label from the current time, with date and time shown in
        // abbreviated form.
        String label=DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Restarts paging at page 1, and loadMessages replaces the whole list with that page.
        pageIndex=1;
        loadMessages();//下来时重新开始计算列表
      }

      @Override public void onPullUpToRefresh(
          PullToRefreshBase<ListView> refreshView) {
        // Without more data no request is made. Code 4098 is posted straight away so the view can
        // end the pull-up.
        if (hasMoreData) {
          pageIndex++;

          //加载消息列表
          loadMoreMessages();
        } else {
          //数据都加载完毕了
          handler.sendEmptyMessage(4098);
        }
      }
    });

    //问号
    questionMark.setOnClickListener(this);
    //问号弹窗分享
    shareDialog12=new ShareDialog();
    // The dialog is built once here, and the question-mark click only shows it.
    shareDialog12.createDialog(MessageActivity.this);
    shareDialog12.setListener(new ShareDialog.ShareListener() {

      @Override public void onWechatShare() {
        // Both targets share the same page and title. The final argument, 0 here and 1 for circle,
        // selects the target, and circle sends an empty description.
        WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html",
            getResources().getString(R.string.share_friend_title),
            getResources().getString(R.string.share_friend_description),
            MessageActivity.this,0);
      }

      @Override public void onCircleShare() {
        WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html",
            getResources().getString(R.string.share_friend_title),"",MessageActivity.this,1);
      }
    });
  }

  /**
   * Left empty; the first load starts in initExtra instead.
   */
  @Override protected void initDataLoad() {

  }

  @Override protected void initExtra() {
    // The first load shows the loading dialog, which either callback dismisses.
    loadingDialog.show();
    loadMessages();//加载消息列表
  }

  /**
   * 加载消息列表
   */
  private void loadMessages() {

    // Created lazily and shared by both load paths, so only one presenter exists per activity.
    if (presenter == null) {
      presenter = new MessageListPresenter();
    }
    ((MessageListPresenter) presenter).requestMessageList(new String[] { "page","pageSize" },
        new String[] { "" + pageIndex,"" + pageSize },MessageActivity.this,
        new BasePresenter.Callback() {
          @Override
          public void onSuccess(BaseResponse task) {
            loadingDialog.dismiss();
            MessageResponse response=(MessageResponse) task;
            // Only a result code of "0" counts as success. A null response or any other code posts
            // 4100.
            if (response != null && "0".equals(response.getResultCode())) {
              List<MessageCenterBean> respons=response.getData();

              if (respons != null) {
                //消息列表
                messages.clear();
                messages.addAll(respons);
                // addAll copies references, so marking item 0 of respons also marks
                // messages.get(0). For example, a 5-item page gives 5 rows with the first set to
                // "1".
                if (respons.size() > 0) {
                  respons.get(0).setSelectStatus("1");//设置第一个默认选中
                }
                // 4096 follows a successful fill, 4101 follows a success with null data, and 4100
                // follows any failure.
                handler.sendEmptyMessage(4096);
              } else {
                handler.sendEmptyMessage(4101);
              }
            } else {
              handler.sendEmptyMessage(4100);
            }
          }

          @Override public void onError(String msg) {
            loadingDialog.dismiss();
            handler.sendEmptyMessage(4100);
          }
        });
  }

  /**
   * 上拉加载更多时：给ListView追加数据
   */
  private void loadMoreMessages() {

    if (presenter == null) {
      presenter = new MessageListPresenter();
    }
    ((MessageListPresenter) presenter).requestMessageList(new String[] { "page","pageSize" },
        new String[] { "" + pageIndex,"" + pageSize },MessageActivity.this,
        new BasePresenter.Callback() {
          @Override
          public void onSuccess(BaseResponse task) {
            // Dismissed here as well, although pull-up never shows the dialog, which keeps it
            // closed after any load.
            loadingDialog.dismiss();
            MessageResponse response=(MessageResponse) task;
            if (response != null && "0".equals(response.getResultCode())) {
              List<MessageCenterBean> respons=response.getData();

              // A null or empty page means paging reached the end. The list is left as is and 4098
              // is posted.
              if (respons != null && respons.size() > 0) {

                //加载更多时，添加到最后。
                messages.addAll(respons);
                handler.sendEmptyMessage(4096);
              } else {
                LogUtils.log(TAG,"LOAD_ALL_DATA_SUCCESS= 数据都加在完毕了");
                //滑动到底,数据都加在完毕了
                handler.sendEmptyMessage(4098);
              }
            } else {
              // Rolls back the increment made on pull-up, so the next pull-up asks for the same
              // page. For example, 3 becomes 4, the request fails, it returns to 3, and the retry
              // requests 4.
              pageIndex--;
              handler.sendEmptyMessage(4100);
            }
          }

          @Override public void onError(String msg) {
            loadingDialog.dismiss();
            pageIndex--;
            handler.sendEmptyMessage(4100);
          }
        });
  }
}
