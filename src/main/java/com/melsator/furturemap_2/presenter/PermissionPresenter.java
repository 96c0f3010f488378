/*
 * Asks the permission view whether permissions are needed and, only if so, tells it to request
 * them.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.contract.PermissionContract;

public class PermissionPresenter extends RxPresenter implements PermissionContract.PermissionModelContract
{
    private PermissionContract.PermissionView view;
    public PermissionPresenter(PermissionContract.PermissionView view)
    {
        // Guava's checkNotNull throws NullPointerException for a null view, so the field is never
        // null; the view is then handed this presenter.
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    public void initPermissions(Context context)
    {
    }

    public void checkPermissions() {
        if(view.isPermissionRequired()){
            view.getPermissions();
        }
    }
}
