/*
 * Shows the list of AI butterfly charts fetched from the server and opens a report list for the
 * one tapped. onCreate builds the backing list and the loading dialog before initComponents,
 * because the adapter made in initLayout wraps that list and the request started from initExtra
 * shows that dialog. initListeners needs the adapter from initLayout to attach the item listener,
 * so initLayout must run first. The request callback fills the list in place and posts message
 * 4112, whose handler refreshes the adapter. The question-mark icon opens a WeChat share dialog.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterflyXBean;
import com.melsator.furturemap_2.model.response.ButterflyXListResponse;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.ui.adapters.ButterflyAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class AIEvaluationActivity extends NewBaseActivity {
    private ListView listView2;
    private ImageView questionMarkView;

    private List<ButterflyXBean> butterflyList;
    private ButterflyAdapter adapter;

    private ShareDialog shareDialog2;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity newBaseActivity) {
        // 4112 is the code loadButterflyList posts after replacing the list contents; other codes
        // are ignored.
        switch (msg.what) {
            // 刷新列表
            case 4112:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_evaluation_list);
        butterflyList = new ArrayList<>();
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));

        initComponents(); // 初始化
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are acted on only when AppUtils.isFastClick() returns true.
        if (AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.question_mark:
                    shareDialog2.show2();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initLayout() {
        initTitleBar(getString(R.string.ai_lin_evaluation));
        questionMarkView = (ImageView) findViewById(R.id.question_mark);

        listView2 = (ListView) findViewById(R.id.gridview);
        // The adapter keeps butterflyList, so the list must exist before this line; later clear
        // and addAll on the same list show up after notifyDataSetChanged.
        adapter = new ButterflyAdapter(this, R.layout.listview_item_record_ai_evaluation_two, butterflyList, screenWidth, screenHeight);
        listView2.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // 设置分享图标监听
        questionMarkView.setOnClickListener(this);
        // 分享
        shareDialog2 = new ShareDialog();
        // The dialog is built here once and shown from onClick through show2.
        shareDialog2.createDialog(this);
        shareDialog2.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // Both callbacks share the same page; this one passes the full description and 0
                // as the last argument, while onCircleShare passes an empty description and 1.
                WeChatShare.shareWebpage("http://h5.sample-app.example/WXShare/Html/WXShare.html",
                        AIEvaluationActivity.this.getResources().getString(R.string.share_friend_title),
                        AIEvaluationActivity.this.getResources().getString(R.string.share_friend_description),
                        AIEvaluationActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.sample-app.example/WXShare/Html/WXShare.html",
                        AIEvaluationActivity.this.getResources().getString(R.string.share_friend_title),
                        "",
                        AIEvaluationActivity.this, 1);
            }
        });
        // 蝴蝶图监听
        adapter.setListener(new ButterflyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ButterflyXBean butterflyXBean) {
                // Passes the tapped item's name, code and template as the title, code and template
                // extras of the report list screen.
                Intent intent = new Intent(AIEvaluationActivity.this, ButterflyXReportListActivity.class);
                intent.putExtra("title", butterflyXBean.getName());
                intent.putExtra("code", butterflyXBean.getCode());
                intent.putExtra("template", butterflyXBean.getTemplate());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDataLoad() {
    }

    @Override
    protected void initExtra() {
        // 加载AI 蝴蝶图列表
        loadButterflyList();
    }

    private void loadButterflyList() {
        // The presenter field is reused if already set, so repeat loads share one
        // ButterflyRequest.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        loadingDialog.show();
        ButterflyRequest request = (ButterflyRequest) presenter;
        request.getButterflyxList2(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                ButterflyXListResponse resultResponse = (ButterflyXListResponse) response;
                // Success needs a non-null response whose result code is the string "0"; a null
                // data list on success leaves the current list and view unchanged.
                if (resultResponse != null && "0".equals(resultResponse.getResultCode())) {
                    // code:0 请求成功
                    if (resultResponse.getData() != null) {
                        // Clearing and refilling keeps the adapter's list reference, so the
                        // refresh through message 4112 shows exactly the new server data.
                        butterflyList.clear();
                        butterflyList.addAll(resultResponse.getData());
                        handler.sendEmptyMessage(4112);
                    }
                } else {
                    // 请求失败：请求后台成功，但是逻辑失败
                    String msg = "";
                    // Falls back to the generic failure string when there is no response or its
                    // result message is empty.
                    if (resultResponse == null || TextUtils.isEmpty(resultResponse.getResult())) {
                        msg = getString(R.string.request_data_fial);
                    } else {
                        msg = resultResponse.getResult();
                    }
                    ToastUtils.showShortToast(AIEvaluationActivity.this, msg);
                }
            }

            @Override
            public void onError(String message) {
                // Network or parse errors only dismiss the dialog and show a toast; the list keeps
                // its previous contents.
                loadingDialog.dismiss();
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }


}
