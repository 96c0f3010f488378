/*
 * Binds a view to this presenter and relays a Context to that view.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.contract.MineContract;

public class InitPresenter  extends RxPresenter implements MineContract.Presenter {
    private MineContract.View view;

    public InitPresenter(MineContract.View view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }


    /**
     * The context is passed on only while the view is active; otherwise it is dropped.
     */
    public void setContext(Context context) {
        if (view.isActive()) {
            view.setContext(context);
        }
    }
}
