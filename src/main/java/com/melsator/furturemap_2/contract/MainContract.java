/*
 * Adds nothing to the base contracts; the view is tied to this presenter type through BaseView's
 * type parameter.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 主页
 */
public interface MainContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
    }
}
