/*
 * Pairs a presenter interface and a view interface for the about screen; neither adds any methods
 * to its base.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 关于我们
 */

public interface AboutContract {
    interface AboutPresenter extends BasePresenter {
        //TODO 这里目前什么都没有

    }

    interface AboutContractView extends BaseView<AboutPresenter> {
        //TODO 这里目前什么都没有

    }
}
