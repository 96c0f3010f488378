/*
 * Declares the view side of permission handling: PermissionPresenter asks isPermissionRequired
 * and, only when it returns true, calls getPermissions.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;

/**
 * 首页
 */

public interface PermissionContract {
    /**
     * Has no methods of its own; PermissionPresenter implements it.
     */
    interface PermissionModelContract extends BasePresenter {
        //TODO 这里目前什么都没有
    }

    interface PermissionView extends BaseView<PermissionModelContract> {
        void getPermissions();
        boolean isPermissionRequired();
    }
}
