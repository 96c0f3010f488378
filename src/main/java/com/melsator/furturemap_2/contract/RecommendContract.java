/*
 * Pairs an empty presenter and an empty view; they only fix the BasePresenter and BaseView types
 * for this screen.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 个人收藏
 */

public interface RecommendContract {
    interface RecommendPresenter extends BasePresenter {
        //TODO 这里目前什么都没有
        

    }

    interface RecommendView extends BaseView<RecommendPresenter> {
        //TODO 这里目前什么都没有

    }
}
