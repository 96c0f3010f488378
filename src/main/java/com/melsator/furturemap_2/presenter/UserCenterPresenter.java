/*
 * Wraps seven user-center API calls that share one pattern and report to a caller-supplied
 * Callback. Each method turns paired keys and values into a JSON object with addParams and wraps
 * it via EncryptedRequestUtil.decryptResponse with a fresh 16-character key. It then sends the
 * request with the stored token, except loginWechat and getVersion, which send none. Replies are
 * handled on the Android main thread: each is decrypted with the same key, parsed into
 * BaseResponse or a subclass, and passed to callback.onSuccess. Failures go to callback.onError as
 * the throwable's toString, and a null callback drops either outcome.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.NewLoginResponse;
import com.melsator.furturemap_2.model.response.NewUserInfoResponse;
import com.melsator.furturemap_2.model.response.VersionResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

public class UserCenterPresenter extends BasePresenter{
    /**
     * Fetches the user's profile. The reply is parsed as NewUserInfoResponse but passed on as
     * BaseResponse, so the callback must cast it to read user fields.
     */
    public void getUserInfo2(String[] keys, String[] values, Context context, Callback callback) {
        JSONObject jsonObject =new JSONObject();
        // randomKey must stay effectively final, because the handlers below capture it; the same
        // key wraps the request and decrypts the reply.
        String randomKey= TokenUtils.randomString(16);
        // Params are added only when both arrays are non-null and non-empty; otherwise the server
        // receives an empty JSON object. How arrays of unequal length are paired is left to
        // addParams.
        if(keys!=null&&keys.length>0&&values!=null&&values.length>0){
            addParams(keys,values,jsonObject);
        }
        // The body is a single form field named param that holds the wrapped JSON.
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        // The token is read from TokenUtils.loadTokens at call time. Network work runs on the io
        // scheduler and the handlers run on the main thread, so callbacks may touch views
        // directly.
        addSubscription(
                RetrofitHelper.getUserCenterApi().getUserInfo(body, TokenUtils.loadTokens(context).getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                // Under RxJava's subscribe with an error action, an exception
                                // thrown here by the cast, decryption, parsing or the callback is
                                // routed to the error handler below.
                                handleResult((ResponseResult) o);
                            }

                            public void handleResult(ResponseResult data) {
                                String dataInfo = AesCrypto.decryptFromBase64(randomKey, data.getResult());
                                BaseResponse userinfo=JSONObject.parseObject(dataInfo, NewUserInfoResponse.class);
                                if(callback!=null){
                                    callback.onSuccess(userinfo);
                                }
                                LogUtils.log(TAG, "result----getButterFlyQuestionRequest------"+dataInfo);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable t) {
                                // Only the throwable's toString is passed on, so the callback sees
                                // its class and message but no stack trace.
                                if(callback!=null){
                                    callback.onError(t.toString());
                                }
                            }
                        })
        );
    }
    /**
     * Sends profile changes given as key/value pairs; the reply is parsed as plain BaseResponse,
     * with no subclass fields.
     */
    public void updateUserInfo2(String[] keys, String[] values, Context context, Callback callback) {
        JSONObject jsonObject =new JSONObject();
        String randomKey= TokenUtils.randomString(16);
        if(keys!=null&&keys.length>0&&values!=null&&values.length>0){
            addParams(keys,values,jsonObject);
        }
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        addSubscription(
                RetrofitHelper.getUserCenterApi().updateUserInfo(body, TokenUtils.loadTokens(context).getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleResult((ResponseResult) o);
                            }

                            public void handleResult(ResponseResult data) {
                                String dataInfo = AesCrypto.decryptFromBase64(randomKey, data.getResult());
                                BaseResponse userinfo=JSONObject.parseObject(dataInfo, BaseResponse.class);
                                if(callback!=null){
                                    callback.onSuccess(userinfo);
                                }
                                LogUtils.log(TAG, "result----updateUserInfoRequest------"+dataInfo);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable t) {
                                if(callback!=null){
                                    callback.onError(t.toString());
                                }
                            }
                        })
        );
    }
    /**
     * Calls getBindWeChatType with the stored token; the callback learns only what BaseResponse
     * carries.
     */
    public void relieveBindWechat(String[] keys, String[] values, Context context, Callback callback) {
        JSONObject jsonObject =new JSONObject();
        String randomKey= TokenUtils.randomString(16);
        if(keys!=null&&keys.length>0&&values!=null&&values.length>0){
            addParams(keys,values,jsonObject);
        }
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        addSubscription(
                RetrofitHelper.getUserCenterApi().getBindWeChatType(body, TokenUtils.loadTokens(context).getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleResult((ResponseResult) o);
                            }

                            public void handleResult(ResponseResult data) {
                                String dataInfo = AesCrypto.decryptFromBase64(randomKey, data.getResult());
                                // Here the decrypted reply is logged before parsing, so it is
                                // recorded even if parsing or the callback then throws.
                                LogUtils.log(TAG, "result----relieveBindWechatRequest------"+dataInfo);
                                BaseResponse basebean=JSONObject.parseObject(dataInfo, BaseResponse.class);
                                if(callback!=null){
                                    callback.onSuccess(basebean);
                                }
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable t) {
                                if(callback!=null){
                                    callback.onError(t.toString());
                                }
                            }
                        })
        );
    }
    /**
     * Sends no token and does not use context; the reply is parsed as NewLoginResponse and handed
     * over as BaseResponse.
     */
    public void loginWechat(String[] keys, String[] values, Context context, Callback callback) {
        JSONObject jsonObject =new JSONObject();
        String randomKey= TokenUtils.randomString(16);
        if(keys!=null&&keys.length>0&&values!=null&&values.length>0){
            addParams(keys,values,jsonObject);
        }
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        addSubscription(
                RetrofitHelper.getUserCenterApi().getWeChatLoginType(body)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleResult((ResponseResult) o);
                            }

                            public void handleResult(ResponseResult data) {
                                String dataInfo = AesCrypto.decryptFromBase64(randomKey, data.getResult());
                                LogUtils.log(TAG, "result----loginWechatRequest------"+dataInfo);
                                // The callback must cast to NewLoginResponse to read its login
                                // fields.
                                BaseResponse loginResponse=JSONObject.parseObject(dataInfo, NewLoginResponse.class);
                                if(callback!=null){
                                    callback.onSuccess(loginResponse);
                                }
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable t) {
                                // Failures are logged before the callback here, unlike in
                                // getUserInfo2 and updateUserInfo2, which only forward them.
                                LogUtils.log(TAG, "result----failCallback------"+t.toString());
                                if(callback!=null){
                                    callback.onError(t.toString());
                                }
                            }
                        })
        );
    }
    /**
     * Calls getBindPhoneType with the stored token and reports a plain BaseResponse.
     */
    public void bindPhone(String[] keys, String[] values, Context context, Callback callback) {
        JSONObject jsonObject =new JSONObject();
        String randomKey= TokenUtils.randomString(16);
        if(keys!=null&&keys.length>0&&values!=null&&values.length>0){
            addParams(keys,values,jsonObject);
        }
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        addSubscription(
                RetrofitHelper.getUserCenterApi().getBindPhoneType(body, TokenUtils.loadTokens(context).getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleResult((ResponseResult) o);
                            }

                            public void handleResult(ResponseResult data) {
                                String dataInfo = AesCrypto.decryptFromBase64(randomKey, data.getResult());
                                BaseResponse userinfo=JSONObject.parseObject(dataInfo, BaseResponse.class);
                                if(callback!=null){
                                    callback.onSuccess(userinfo);
                                }
                                LogUtils.log(TAG, "result----bindPhoneRequest------"+dataInfo);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable t) {
                                LogUtils.log(TAG, "result----bindPhoneRequest------"+t.toString());
                                if(callback!=null){
                                    callback.onError(t.toString());
                                }
                            }
                        })
        );
    }
    /**
     * Calls sendVerifyCode with the stored token; the reply is parsed as plain BaseResponse.
     */
    public void sendVerifyCode2(String[] keys, String[] values, Context context, Callback callback) {
        JSONObject jsonObject =new JSONObject();
        String randomKey= TokenUtils.randomString(16);
        if(keys!=null&&keys.length>0&&values!=null&&values.length>0){
            addParams(keys,values,jsonObject);
        }
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        addSubscription(
                RetrofitHelper.getUserCenterApi().sendVerifyCode(body, TokenUtils.loadTokens(context).getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleResult((ResponseResult) o);
                            }

                            public void handleResult(ResponseResult data) {
                                String dataInfo = AesCrypto.decryptFromBase64(randomKey, data.getResult());
                                BaseResponse userinfo=JSONObject.parseObject(dataInfo, BaseResponse.class);
                                if(callback!=null){
                                    callback.onSuccess(userinfo);
                                }
                                LogUtils.log(TAG, "result----updateUserInfoRequest------"+dataInfo);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable t) {
                                if(callback!=null){
                                    callback.onError(t.toString());
                                }
                            }
                        })
        );
    }
    /**
     * Sends no token and does not use context; the reply is parsed as VersionResponse, which the
     * callback must cast to read.
     */
    public void getVersion(String[] keys, String[] values, Context context,Callback callback) {
        JSONObject jsonObject =new JSONObject();
        String randomKey= TokenUtils.randomString(16);
        if(keys!=null&&keys.length>0&&values!=null&&values.length>0){
            addParams(keys,values,jsonObject);
        }
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        addSubscription(
                RetrofitHelper.getUserCenterApi().getVersions(body)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleResult((ResponseResult) o);
                            }

                            public void handleResult(ResponseResult data) {
                                String dataInfo = AesCrypto.decryptFromBase64(randomKey, data.getResult());
                                LogUtils.log(TAG, "result----getVersionRequest------"+dataInfo);
                                BaseResponse response=JSONObject.parseObject(dataInfo, VersionResponse.class);
                                if(callback!=null){
                                    callback.onSuccess(response);
                                }
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable t) {
                                LogUtils.log(TAG, "result----getVersionRequest------"+t.toString());
                                if(callback!=null){
                                    callback.onError(t.toString());
                                }
                            }
                        })
        );
    }

}
