/*
 * Declares a login presenter that takes a code string and reports back through a LoginCallback,
 * and a view that only reports whether it is active.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 首页
 */

public interface LoginContract {
    interface LoginPresenterContract extends BasePresenter {
        //TODO 只初始化一个presenter
        public void login(String code, LoginCallback
                callback);

    }

    interface LoginView extends BaseView<LoginPresenterContract> {
        //TODO 只初始化一个view
        boolean isViewActive();
    }
}
