/*
 * Declares a presenter that submits feedback text together with a Context, and a view that is told
 * whether the submission succeeded or failed.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 意见反馈
 */

public interface FeedBackContract {
    interface FeedBackPresenter extends BasePresenter {
        //TODO只初始化一个presenter
        public void sendFeedback(Context context, String feedBackinfo);

    }

    interface FeedBackContractView extends BaseView<FeedBackPresenter> {
        //TODO只初始化一个presenter
        public void onSubmitSuccess();
        /**
         * Neither outcome callback carries data, so a failure brings no message.
         */
        public void onSubmitFailed();
        boolean isViewActive();
        //TODO 提供个显示数据的方法

    }
}
