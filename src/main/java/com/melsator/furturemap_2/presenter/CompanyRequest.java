/*
 * Sends requests to the company-manager endpoints from RetrofitHelper.getCompanyManagerApis() to
 * list, add and delete companies, and returns parsed replies through a Callback. Each method packs
 * the key and value arrays into JSON and makes a fresh 16-character key. It fills the "param" form
 * field from EncryptedRequestUtil.decryptResponse with that key, attaches the stored login token,
 * and decrypts the reply with the same key on the main thread. The list reply is parsed into
 * CompanyManagerResponse, while add and delete replies become a plain BaseResponse. Both replies
 * and failures are written to the debug log.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.CompanyManagerResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

public class CompanyRequest extends BasePresenter {

    /**
     * Lists companies through getCompanyListList. The reply is parsed into CompanyManagerResponse
     * and handed to the callback typed as BaseResponse.
     */
    public void getCompanyList(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        // The key is captured by the success handler, because the reply can be decrypted only with
        // the key that built this request.
        final String key = TokenUtils.randomString(16);
        // Both arrays must be non-null and non-empty, or no parameters are sent. For example, null
        // paramsValue with keys {"page"} sends "{}".
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        // The token is loaded from the Context while the call is being built. The request runs on
        // the io scheduler, and both handlers run on the main thread.
        addSubscription(RetrofitHelper.getCompanyManagerApis().getCompanyListList(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----getCompanyList  获取公司列表------" + response);
                        BaseResponse mData = JSONObject.parseObject(response, CompanyManagerResponse.class);
                        if (callback != null) {
                            callback.onSuccess(mData);
                        }
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {


                        // Failures are logged before the callback check, so they appear in the
                        // debug log even when no callback was given.
                        LogUtils.debug(TAG, "result----getCompanyList throwable------" + throwable.toString());
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }

    /**
     * Adds a company through addCompany, using the same request building and same-key decryption
     * as getCompanyList.
     */
    public void addCompany2(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getCompanyManagerApis().addCompany(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {

                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----addCompany  添加公司------" + response);
                        // The reply is parsed only into BaseResponse, so the callback gets no type
                        // specific to the company.
                        BaseResponse mData = JSONObject.parseObject(response, BaseResponse.class);
                        if (callback != null) {
                            callback.onSuccess(mData);
                        }
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {


                        // This log line carries the getCompanyList label, so add failures show up
                        // under that text in the log.
                        LogUtils.debug(TAG, "result----getCompanyList throwable------" + throwable.toString());
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }


    /**
     * Deletes a company through deleteCompany. Like addCompany2, it parses the reply into
     * BaseResponse.
     */
    public void deleteCompany2(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getCompanyManagerApis().deleteCompany(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        // This success log uses the addCompany label, so delete replies appear in
                        // the log under that text.
                        LogUtils.debug(TAG, "result----addCompany  添加公司------" + response);
                        BaseResponse mData = JSONObject.parseObject(response, BaseResponse.class);
                        if (callback != null) {
                            callback.onSuccess(mData);
                        }
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // Delete failures are logged under the getCompanyList label before being
                        // passed on as toString() text.
                        LogUtils.debug(TAG, "result----getCompanyList throwable------" + throwable.toString());
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }
}
