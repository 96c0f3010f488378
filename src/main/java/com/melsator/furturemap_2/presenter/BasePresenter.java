/*
 * Shared base for presenters: it merges parallel key and value arrays into a JSON request object
 * and gathers RxJava subscriptions in one lazily created composite, which detach unsubscribes all
 * at once.
 */
package com.melsator.furturemap_2.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.model.bean.BaseResponse;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter implements ActivityPresenter {
    protected static final String TAG = BasePresenter.class.getSimpleName();

    public interface Callback {
        void onSuccess(BaseResponse response);

        void onError(String msg);
    }


    //需要重复添加参数的就在这里添加，
    protected void addParams(String[] k, String[] v, JSONObject params) {
        // Pairs k[i] with v[i] and skips keys past the end of v: k={a,b,c} with v={1,2} gives
        // {a:1,b:2}; a repeated key keeps its last value.
        for (int i = 0; i < k.length; i++) {
            if (i < v.length) {
                params.put(k[i], v[i]);
            }
        }
    }

    protected CompositeSubscription subscriptions;

    public void clearSubscriptions() {
        // The field is not reset, so RxJava unsubscribes anything added to this composite later at
        // once.
        if (subscriptions != null) subscriptions.unsubscribe();
    }

    @Override
    public void detach() {
        clearSubscriptions();
    }

    protected void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

}
