/*
 * Binds a select-fragment view to this presenter and passes that view the host it should use:
 * either an Activity or a support FragmentManager, each through its own setter.
 */
package com.melsator.furturemap_2.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.contract.SelectFragmentContract;

public class DialogPresenter extends RxPresenter implements SelectFragmentContract.SelectFragmentPresenter {

    private SelectFragmentContract.SelectFragmentViewContract view;

    public DialogPresenter(SelectFragmentContract.SelectFragmentViewContract view){
        // The view is required, so checkNotNull throws at construction if it is null. The view
        // then receives a back-reference to this presenter.
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }


    public void showInActivity(Activity activity) {
        view.setActivity(activity);
    }

    public void showInFragmentManager(FragmentManager manager) {
        view.setFragmentManager(manager);
    }



}
