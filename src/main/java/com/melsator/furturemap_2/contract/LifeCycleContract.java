/*
 * Pairs an empty presenter with a view that takes an onCreate call with a Context and reports
 * whether it is still active.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 生命周期
 */

public interface LifeCycleContract {

    interface LifeCyclePresenter extends BasePresenter {
        //TODO 这里目前什么都没有
        

    }

    interface LifeCycleView extends BaseView<LifeCyclePresenter> {
        public void onCreate(Context context);
        boolean isViewActive();
    }
}
