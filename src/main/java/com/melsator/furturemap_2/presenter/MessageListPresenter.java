/*
 * Fetches the message list and hands the parsed reply to a caller-supplied callback rather than a
 * bound view. Parameters arrive as parallel name and value arrays, which the inherited addParams
 * copies into JSON. That JSON and a fresh 16-character key go through
 * EncryptedRequestUtil.decryptResponse into the param form field. The reply is decrypted with the
 * same key and parsed as a MessageResponse.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.MessageResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessageListPresenter extends BasePresenter {

    //取得消息列表
    public void requestMessageList(String[] paramsName, String[] params, Context context, final Callback callback) {
        JSONObject json = new JSONObject();
        final String key = TokenUtils.randomString(16);
        // Parameters are added only when both arrays are non-null and non-empty; otherwise an
        // empty JSON object is sent.
        if (paramsName != null && paramsName.length > 0)
            if (params != null && params.length > 0)
                addParams(paramsName, params, json);

        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getUserCenterApi()               //取得消息列表
                .getMessageList(postBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        String data = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----getMessageListRequest------" + data);
                        // The reply is parsed as MessageResponse but passed on under its
                        // BaseResponse type, so callers cast to reach message fields.
                        BaseResponse responseInfo = JSONObject.parseObject(data, MessageResponse.class);
                        // A null callback is allowed; the result or error is then discarded,
                        // though the request still runs.
                        if (callback != null)
                            callback.onSuccess(responseInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is sent as throwable.toString(), which includes the exception
                        // class name, not just the message.
                        if (callback != null)
                            callback.onError(throwable.toString());
                    }
                }));
    }
}
