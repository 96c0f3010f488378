/*
 * Pairs a presenter and a view for the discover screen; both interfaces are empty and only fix the
 * BasePresenter and BaseView types.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 发现
 */

public interface DiscoverContract {
    interface DiscoverPresenter extends BasePresenter {
        //TODO 这里目前什么都没有
        

    }

    interface DiscoverContractView extends BaseView<DiscoverPresenter> {
        //TODO 这里目前什么都没有

    }
}
