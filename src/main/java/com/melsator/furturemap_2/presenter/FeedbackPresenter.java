/*
 * Sends a user's feedback text to the user-center suggest endpoint and reports the outcome to a
 * FeedBackContract view. The constructor binds the presenter and the view to each other.
 * sendFeedback puts the text under "content" in a JSON object and sends it as the "param" form
 * field, built with a fresh key, together with the stored login token. It decrypts the reply with
 * that key and tells the view of success, failure or an error, but only while the view reports
 * itself active.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.FeedBackContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

public class FeedbackPresenter extends RxPresenter implements FeedBackContract.FeedBackPresenter {
    /**
     * Set once in the constructor and checked with isActive before every view call, because
     * replies arrive later on the main thread.
     */
    private FeedBackContract.FeedBackContractView view;

    /**
     * Preconditions.checkNotNull throws a NullPointerException for a null view before setPresenter
     * is reached, so a constructed presenter always holds a view.
     */
    public FeedbackPresenter(FeedBackContract.FeedBackContractView view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Empty, so nothing is loaded when the view starts. All network work begins in sendFeedback.
     */
    public void start() {

    }

    @Override
    public void sendFeedback(final Context baseActivity, String content) {
        JSONObject jsonObject = new JSONObject();
        // A fresh key for each submission, kept final so the success handler can decrypt the reply
        // with the same key that built the request.
        final String key = TokenUtils.randomString(16);

        // The text is the only field sent. An empty string is still put and submitted.
        jsonObject.put("content", content);

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();

        // baseActivity is used only to load the stored login token. The call runs on the io
        // scheduler, and its handlers run on the main thread.
        addSubscription(RetrofitHelper.getUserCenterApi().suggest(requestBody, TokenUtils.loadTokens(baseActivity).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult responseResult) {
                        // The reply is decrypted twice with the same key, once for this debug line
                        // and again for parsing into QuesitionInfo.
                        LogUtils.debug("FeedBackContact", "3" + AesCrypto.decryptFromBase64(key, responseResult.getResult()));
                        QuesitionInfo baseBean = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, responseResult.getResult()), QuesitionInfo.class);
                        // Only the exact string "success" counts; every other value goes to
                        // onSubmitFailed. Both outcomes are dropped once the view is inactive.
                        if (baseBean.getResult().equals("success")) {
                            if (view.isActive())
                                view.onSubmitSuccess();
                        } else {
                            if (view.isActive())
                                view.onSubmitFailed();
                        }

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // Any exception thrown by isActive or showError is caught and dropped
                        // here. getMessage() may be null and is passed on unchanged.
                        try {
                            if (view.isActive())
                                view.showError(throwable.getMessage());
                        } catch (Exception E) {

                        }
                    }
                }));


    }

}
