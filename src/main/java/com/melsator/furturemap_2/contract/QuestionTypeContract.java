/*
 * Pairs two empty interfaces; the view extends BaseView without a type argument, so it is not
 * bound to QuestionTypePresenter.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 探索未来版图
 */

public interface QuestionTypeContract {
    interface QuestionTypePresenter extends BasePresenter {
        //TODO 这里目前什么都没有
        

    }

    interface QuestionTypeView extends BaseView {
        //TODO 这里目前什么都没有

    }
}
