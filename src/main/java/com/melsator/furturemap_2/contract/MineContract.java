/*
 * Keeps the base contracts unchanged, except that the view gains setContext, which hands it a
 * Context from outside.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 我的
 */
public interface MineContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void setContext(Context context);
    }
}
