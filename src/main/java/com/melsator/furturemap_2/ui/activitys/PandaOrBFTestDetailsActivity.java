/*
 * Static test-introduction screen: it sets its layout and the title from test_introduce, calls
 * initShare, and leaves the listener, data-load and extra hooks empty.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;
import android.os.Message;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;

public class PandaOrBFTestDetailsActivity extends NewBaseActivity {

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panda_or_bf_test_details);
        //初始化
        initComponents();
    }

    /**
     * 匹配控件
     */
    @Override
    protected void initLayout() {
        initTitleBar(getResources().getString(R.string.test_introduce));
        // initShare comes from the base activity and is the only behaviour beyond the title.
        initShare();
    }

    /**
     * 事件的监听
     */
    @Override
    protected void initListeners() {
    }

    /**
     * 数据加载,发送网络请求
     */
    @Override
    protected void initDataLoad() {
    }

    /**
     * 额外的处理
     */
    @Override
    protected void initExtra() {
    }
}
