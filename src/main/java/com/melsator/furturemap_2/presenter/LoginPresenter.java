/*
 * Posts a login token to the postLogin endpoint from RetrofitHelper.getDisCoverApis() and returns
 * the token from the server's reply through a LoginCallback. login runs the given string itself,
 * not a JSON object, through EncryptedRequestUtil.decryptResponse with a fresh 16-character key to
 * fill the "param" form field. It attaches no stored token and decrypts the reply with the same
 * key on the main thread. A reply whose result is "success" has its data parsed into Token, and
 * that token string goes to onSuccess while the view is active. Any other result, and any failure,
 * goes to onError.
 */
package com.melsator.furturemap_2.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseBean;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.bean.Token;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.LoginCallback;
import com.melsator.furturemap_2.contract.LoginContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

public class LoginPresenter extends RxPresenter implements LoginContract.LoginPresenterContract {

    /**
     * Package-private and set once in the constructor. It is used only for the isActive check
     * before a successful login is reported.
     */
    LoginContract.LoginView view;

    /**
     * checkNotNull throws for a null view before setPresenter runs, so the isActive check below
     * never sees null.
     */
    public LoginPresenter(LoginContract.LoginView view) {
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }

    /**
     * The callback is called on every path without a null check, so callers must pass one. The
     * token string is sent with no JSON wrapping around it.
     */
    @Override
    public void login(String token, final LoginCallback callback) {
        // The reply can be decrypted only with this key, so it is final and captured by the
        // success handler.
        final String key = TokenUtils.randomString(16);

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(token, key))
                .build();
        // Unlike the other requests, no stored login token is attached here, because postLogin
        // takes only the body.
        addSubscription(RetrofitHelper.getDisCoverApis().postLogin(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult responseResult) {
                        BaseBean baseBean = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, responseResult.getResult()), BaseBean.class);
                        LogUtils.debug("result", "" + baseBean.getResult());
                        // Only the exact string "success" counts. Any other value goes to
                        // onError as the reason.
                        if (baseBean.getResult().equals("success")) {
                            // The data field is parsed a second time into Token. Only its token
                            // string is passed to the callback, not the whole object.
                            Token token = JSONObject.parseObject(baseBean.getData(), Token.class);
                            // Success is reported only while the view is active. The failure
                            // branch below calls onError whether or not the view is active.
                            if (view.isActive()) {
                                callback.onSuccess(token.getToken());
                            }
                        } else {
                            callback.onError(baseBean.getResult());
                        }
                    }

                }, new rx.functions.Action1() {

                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives an Object, which is cast here. RxJava passes
                        // only Throwables to the error action.
                        handleError((Throwable) o);
                    }


                    private void handleError(Throwable throwable) {
                        // getMessage() may return null, and the catch keeps that from throwing
                        // here. Errors are logged and then passed on to the callback.
                        try {
                            LogUtils.debug("", throwable.getMessage().toString());
                        } catch (Exception E) {

                        }
                        // String.valueOf returns "null" rather than throwing for a null argument.
                        // Otherwise it gives the same text as throwable.toString().
                        callback.onError(String.valueOf(throwable));
                    }
                }));
    }

    /**
     * Empty, so no work starts here. Requests begin only when login is called.
     */
    public void start() {

    }
}
