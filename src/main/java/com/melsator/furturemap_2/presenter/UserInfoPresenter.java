/*
 * Loads and updates the user's personal info and hands the results to a UserInfoView. Each request
 * puts a JSON object through EncryptedRequestUtil with a fresh random key and sends the result as
 * form field "param" along with the stored token. The call runs on the io scheduler and its
 * callbacks run on the Android main thread. There the reply's result text is decoded by AesCrypto
 * with that same key and parsed as QuesitionInfo. Only a result of "success" updates the view.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.bean.SetUserInfo;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.UserInfoContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

/**
 * 个人信息
 */

public class UserInfoPresenter extends RxPresenter implements UserInfoContract.UserInfoModelContract
{
    /**
     * The view this presenter calls back; it is set once in the constructor and never null.
     */
    private UserInfoContract.UserInfoView view;
    public UserInfoPresenter(UserInfoContract.UserInfoView view)
    {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Requests the current user's info. It is not part of UserInfoContract, so callers need the
     * concrete presenter type; the JSON object stays empty, so the payload carries no fields of
     * its own.
     */
    public void loadUserInfo(final Context context)
    {
        // A new key for each call; it is final so the response callback can decode the reply with
        // the same key that built the request.
        final String key = TokenUtils.randomString(16);
        //加密字符串
        JSONObject object = new JSONObject();
        String encryptedData = EncryptedRequestUtil.decryptResponse(object.toString(), key);
        //请求体
        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param",encryptedData)
                .build();

        // The token is read through TokenUtils.loadTokens(context) when the call is made, and the
        // subscription is handed to RxPresenter's addSubscription.
        addSubscription(RetrofitHelper.getUserCenterApi().getUserInfo(requestBody,TokenUtils.loadTokens(context) .getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        // The raw Action1 passes an Object, so anything other than a
                        // ResponseResult would throw ClassCastException here.
                        handleResponse((ResponseResult) o);
                    }
                    public void handleResponse(ResponseResult response)
                    {
                        QuesitionInfo json = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, response.getResult()), QuesitionInfo.class);
                        // Any result other than "success" is ignored: the view gets neither data
                        // nor an error.
                        if (json.getResult().equals("success"))
                        {
                            SetUserInfo getuserinfobeans=  JSONObject.parseObject(json.getData(),SetUserInfo.class);
                            LogUtils.log( "setsss:" , AesCrypto.decryptFromBase64(key, response.getResult())+"");
                            // Checked on the main thread after the reply arrives, so a view that
                            // went inactive during the request gets no call.
                            if (view.isViewActive())
                            {
                                view.showUserInfo(getuserinfobeans);
                            }
                        }
                    }
                },new rx.functions.Action1()
                {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) {
                        // Any exception while reporting is swallowed here; a null message is
                        // passed on as "null".
                        try {
                            if(view.isViewActive()) {
                                view.showError(String.valueOf(t.getMessage()));
                            }
                        }catch (Exception e ){
                        }

                    }
                }));
    }

    /**
     * Sends the new nickname and company name under the JSON keys "nickname" and "company_name",
     * building the request and decoding the reply the same way as loadUserInfo.
     */
    @Override
    public void updateUserInfo3(final String nick_name, String company_name, final Context context) {

        // A fresh key for each call, captured by the callback to decode this request's reply.
        final String key = TokenUtils.randomString(16);
        //加密字符串
        JSONObject object = new JSONObject();
        object.put("nickname", nick_name);
        object.put("company_name", company_name);
        String encryptedData = EncryptedRequestUtil.decryptResponse(object.toString(), key);
        //请求体
        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", encryptedData)
                .build();
        addSubscription(RetrofitHelper.getUserCenterApi().updateUserInfo(requestBody, TokenUtils.loadTokens(context) .getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResponse((ResponseResult) o);
                    }

                    public void handleResponse(ResponseResult response) {
                        QuesitionInfo json = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, response.getResult()), QuesitionInfo.class);
                        LogUtils.log("setsss:ma" , AesCrypto.decryptFromBase64(key, response.getResult())+ json.getResult());
                        // showError2("success") runs only when the view is active and the
                        // result is "success".
                        if (view.isViewActive() && json.getResult().equals("success"))
                        {
                            // The view learns of success only through showError2 with the text
                            // "success"; no SetUserInfo is passed to it.
                            view.showError2("success");
                        }
                        if (json.getResult().equals("success")) {

                            SetUserInfo getuserinfobeans = JSONObject.parseObject(json.getData(), SetUserInfo.class);
                            LogUtils.log("setsss" , AesCrypto.decryptFromBase64(key, response.getResult())+"");

                        }

                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // Unlike loadUserInfo's error handler, no try/catch surrounds these view
                    // calls, so an exception thrown by the view propagates out of this handler.
                    public void handleError(Throwable t) {

                            if(view.isViewActive()) {
                                view.showError(String.valueOf(t.getMessage()));
                            }


                    }
                }));
    }
}
