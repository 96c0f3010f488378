/*
 * Hosts the feedback screen: the layout's FeedBackView is handed to a FeedbackPresenter, which is
 * started again on every resume.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.FeedbackPresenter;
import com.melsator.furturemap_2.ui.views.FeedBackView;

/**
 * 反馈界面
 */
public class FeedBackActivity extends BaseActivity {

    private FeedBackView feedBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedBackView = (FeedBackView) findViewById(R.id.feedbackview);
        // The presenter is created in onCreate, so it exists before the first onResume calls
        // start.
        presenter = new FeedbackPresenter(feedBackView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((FeedbackPresenter) presenter).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
