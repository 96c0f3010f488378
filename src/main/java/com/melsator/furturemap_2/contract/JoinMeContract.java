package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 会员申请
 */

public interface JoinMeContract {
    /**
     * applyCamp takes each field as a separate string, in the order camp_id, camp_title,
     * company_name, industry, contact, contact_number, email.
     */
    interface CampPresenterContract extends BasePresenter {
        //TODO只初始化一个presenter
        public void applyCamp(Context context, String camp_id, String camp_title, String company_name, String industry, String contact, String contact_number, String email);

    }

    /**
     * setPageInfo receives the camp page's URL and its title, both as strings.
     */
    interface CampViewContract extends BaseView<CampPresenterContract> {
        //TODO只初始化一个view
        public void setPageInfo(String url, String title);
        public void onApplySuccess();
        public void onApplyFailed();
        boolean isViewActive();
        //TODO 提供个显示数据的方法

    }
}
