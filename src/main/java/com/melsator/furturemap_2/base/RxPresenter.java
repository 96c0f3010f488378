/*
 * Collects each added subscription in one CompositeSubscription. clearSubscriptions and detach
 * both call clear, which unsubscribes them all yet leaves the composite usable, so subscriptions
 * added after a detach are still tracked.
 */
package com.melsator.furturemap_2.base;

import android.app.Activity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter that keeps its Rx subscriptions and cancels them on detach.
 */
public class RxPresenter implements BasePresenter {
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void clearSubscriptions() {
        subscriptions.clear();
    }

    @Override
    public void attachView(Object view) {
    }

    public void attachActivity(Activity activity) {
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
