/*
 * Pairs an empty presenter interface with an empty view interface; both only fix the base types.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 选择题界面
 */

public interface StageContract {
    interface StagePresenter extends BasePresenter {
        //TODO 只初始化一个presenter

    }

    interface StageContractView extends BaseView<StagePresenter> {


    }
}
