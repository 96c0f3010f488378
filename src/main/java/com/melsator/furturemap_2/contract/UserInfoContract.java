/*
 * Declares the personal-info pair that UserInfoPresenter implements. updateUserInfo3 sends a
 * nickname and company name, and the view gets the loaded SetUserInfo or a message.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.SetUserInfo;

/**
 * 个人信息
 */

public interface UserInfoContract {
    interface UserInfoModelContract extends BasePresenter {
        //TODO只初始化一个presenter
        public void updateUserInfo3(String nick_name, String company_name, Context context);//设置个人信息

    }

    interface UserInfoView extends BaseView<UserInfoModelContract> {
        //TODO只初始化一个view
        public void showUserInfo(SetUserInfo setUserInfo);
        /**
         * UserInfoPresenter calls it with "success" after an update succeeds.
         */
        public void showError2(String msg);
        boolean isViewActive();
        //TODO 提供个显示数据的方法

    }
}
