package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 会员申请
 */

public interface JoinMeContract {
    /**
     * joinCamp takes each field as a separate string, in the order name, loginName, phone,
     * position, company, city, memo.
     */
    interface CampPresenterContract extends BasePresenter {
        //TODO只初始化一个presenter
        public void joinCamp(Context context, String name, String loginName, String phone, String position, String company, String city, String memo);

    }

    /**
     * showJoinResult receives the result code and its description, both as strings.
     */
    interface CampViewContract extends BaseView<CampPresenterContract> {
        //TODO只初始化一个view
        public void showJoinResult(String resultCode, String resultDesc);
        public void showLoading();
        public void hideLoading();
        boolean isViewActive();
        //TODO 提供个显示数据的方法

    }
}
