/*
 * Pairs an empty presenter with a view that is handed a FragmentManager and an Activity through
 * setters.
 */
package com.melsator.furturemap_2.contract;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 选择题界面
 */

public interface SelectFragmentContract {
    interface SelectFragmentPresenter extends BasePresenter {
        //TODO 只初始化一个presenter


    }

    interface SelectFragmentViewContract extends BaseView<SelectFragmentPresenter> {


        /**
         * Takes the support-library FragmentManager, matching the android.support.v4 import.
         */
        public void setFragmentManager(FragmentManager supportFragmentManager);
        public void setActivity(Activity activity);

    }
}
