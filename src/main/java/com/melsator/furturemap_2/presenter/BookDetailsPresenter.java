/*
 * Fetches book details from the user-center API. The caller's key/value pairs become a JSON
 * object, which is sealed with a fresh 16-character random key and posted as the form field param,
 * together with the token from TokenUtils. The reply's result string is decrypted with that same
 * key, parsed into BookDetailsResponse and passed to the callback on the main thread, with no
 * resultCode check. Failures reach the callback as the exception message.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.BookDetailsResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.TokenUtils;

import okhttp3.FormBody;
import rx.functions.Action1;

public class BookDetailsPresenter extends BasePresenter {

    //获取书籍详情
    public void loadBookDetails(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        // A new key is made for each call and captured final, so the success handler decrypts this
        // reply with the same key that sealed the request.
        final String randomKey = TokenUtils.randomString(16);

        // Parameters are added only when both arrays are non-null and non-empty; otherwise the
        // body carries an empty JSON object.
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getUserCenterApi()
                .getBookDetailType(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        BaseResponse bookDetailsResponse = JSONObject.parseObject(
                                AesCrypto.decryptFromBase64(randomKey, responseResult.getResult()), BookDetailsResponse.class);
                        if (callback != null) {
                            callback.onSuccess(bookDetailsResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // Throwable.getMessage may return null, so onError can receive null here.
                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }
                }));
    }
}
