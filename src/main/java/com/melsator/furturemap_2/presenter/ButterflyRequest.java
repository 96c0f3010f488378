/*
 * Sends requests to the butterfly endpoints from RetrofitHelper.getButterFlyApis() and passes the
 * decrypted, typed replies to a Callback. Every public method follows the same path. It gathers
 * the key and value arrays into a fastjson object and makes a fresh 16-character key. It sends the
 * JSON, run through EncryptedRequestUtil.decryptResponse with that key, as the single form field
 * "param" together with the stored login token. The call runs on the io scheduler and is observed
 * on the Android main thread, where the reply's result is decrypted with the same key, parsed into
 * the endpoint's response class and passed to onSuccess. Failures reach onError as text. The class
 * declares no fields, so its methods share only what BasePresenter provides.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.ButterFlyResponse;
import com.melsator.furturemap_2.model.response.ButterFlyResultResponse;
import com.melsator.furturemap_2.model.response.ButterflyXAnswerResultResponse;
import com.melsator.furturemap_2.model.response.ButterflyXListResponse;
import com.melsator.furturemap_2.model.response.ButterflyXQuestionResponse;
import com.melsator.furturemap_2.model.response.FirstBannerResponse;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

/**
 * Every request method takes parallel key and value arrays, a Context used to load the stored
 * token (and, in sendQuestion, to cache the reply), and an optional Callback. The methods differ
 * only in the endpoint called, the response class parsed, the debug log line, and the reply cached
 * by sendQuestion.
 */
public class ButterflyRequest extends BasePresenter {

    /**
     * Fetches from getButterflyQuestion and parses the reply into ButterFlyResponse. Unlike the
     * other methods here, it writes nothing to the debug log. The callback receives the parsed
     * object typed as BaseResponse.
     */
    public void getQuestion(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        // A new random key is made for every call and captured by the success handler below. The
        // reply is decrypted with this same key, so it must stay the one used to build this
        // request and must not be shared with another call.
        final String key = TokenUtils.randomString(16);
        // Parameters are added only when both arrays are non-null and non-empty. Otherwise the
        // JSON stays empty and the request carries "{}". For example, paramsKeys {"id"} with
        // paramsValue {} fails the length check, so the key is dropped as well.
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        // The whole JSON string, after EncryptedRequestUtil.decryptResponse has run on it with
        // this call's key, becomes the only form field. The server receives no parameter as a
        // separate field.
        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        // The stored login token is read from the Context when the request is built, not when it
        // is sent. Work is subscribed on the io scheduler and observed on the main thread, so both
        // handlers below run on the UI thread. The subscription is passed to addSubscription from
        // BasePresenter.
        addSubscription(RetrofitHelper.getButterFlyApis().getButterflyQuestion(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        // The reply's result field is decrypted with the call's key, and fastjson
                        // parses the resulting text into ButterFlyResponse.
                        BaseResponse mData = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, result.getResult()), ButterFlyResponse.class);
                        // The callback is optional. With null, the reply is still decrypted and
                        // parsed but then discarded.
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
                        if (callback != null) {
                            // Only throwable.toString() reaches the caller, which is the exception
                            // class name followed by its message. The stack trace is not passed
                            // on.
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }

    /**
     * Posts to sendtButterflyQuestionToServer and parses the reply into ButterFlyResultResponse,
     * the same class that getRepoDetail2 uses. Unlike every other method here, it also caches the
     * reply.
     */
    public void sendQuestion(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().sendtButterflyQuestionToServer(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        // The reply is decrypted once and kept as a string, because the same text
                        // is both parsed and stored below.
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());

                        ButterFlyResultResponse mData = JSONObject.parseObject(response, ButterFlyResultResponse.class);
                        // The raw decrypted JSON string, not the parsed object, is saved under
                        // "LeaderShipStyleResultResponse5" before onSuccess runs, so a listener
                        // can already read it back. Each call overwrites the previous value, and
                        // the value is stored even when callback is null.
                        SharedPreferencesUtil.setStringData(context, "LeaderShipStyleResultResponse5", response);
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
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }

    /**
     * Reads from getRepoDetail and parses the reply into ButterFlyResultResponse as sendQuestion
     * does, but caches nothing, so the stored "LeaderShipStyleResultResponse5" value is left as it
     * was.
     */
    public void getRepoDetail2(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getRepoDetail(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);

                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        // The full decrypted reply text is written to the debug log under the TAG
                        // inherited from BasePresenter. The same happens in each of the methods
                        // below.
                        LogUtils.debug(TAG, "result----getReportDetails------" + response);
                        ButterFlyResultResponse mData = JSONObject.parseObject(response, ButterFlyResultResponse.class);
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
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }

    /**
     * Calls getButterflyxList and parses the reply into ButterflyXListResponse. The request is
     * built and the reply decrypted exactly as in getQuestion.
     */
    public void getButterflyxList2(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getButterflyxList(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----getButterflyxList------" + response);
                        BaseResponse mData = JSONObject.parseObject(response, ButterflyXListResponse.class);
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
                        // Errors here are not logged. Only their toString() text goes to the
                        // callback, and nothing happens when callback is null.
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }

    /**
     * Calls getButterflyxGetQuestion and parses the reply into ButterflyXQuestionResponse.
     * Parameters follow the same non-empty rule as the other methods.
     */
    public void getButterflyxQuestion(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getButterflyxGetQuestion(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----getButterflyxQuestion------" + response);
                        BaseResponse mData = JSONObject.parseObject(response, ButterflyXQuestionResponse.class);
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
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }


    /**
     * Calls getButterflyxReport and parses the reply into ButterflyXAnswerResultResponse. Its
     * debug line is labelled "sendButterflyxAnswerToServer", which is the text to search for in
     * logs when tracing this call.
     */
    public void getButterflyxReport2(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getButterflyxReport(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----sendButterflyxAnswerToServer------" + response);
                        BaseResponse mData = JSONObject.parseObject(response, ButterflyXAnswerResultResponse.class);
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
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }

    /**
     * Calls getBannersHome and parses the reply into FirstBannerResponse. Its log label is
     * "geBannerList", spelled as it stands in the code.
     */
    public void getBannerList(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getBannersHome(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----geBannerList------" + response);
                        BaseResponse mData = JSONObject.parseObject(response, FirstBannerResponse.class);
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
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }

    /**
     * Calls getShareTitle and parses the reply into ShareTitleResponse. The callback receives it
     * typed as BaseResponse, like the other replies.
     */
    public void getShareTitle3(String[] paramsKeys, String[] paramsValue, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsKeys != null && paramsKeys.length > 0 && paramsValue != null && paramsValue.length > 0) {
            addParams(paramsKeys, paramsValue, jsonObject);
        }

        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getShareTitle(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    private void handleResponse(ResponseResult result) {
                        String response = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug(TAG, "result----getShareTitleRequest------" + response);
                        BaseResponse mData = JSONObject.parseObject(response, ShareTitleResponse.class);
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
                        if (callback != null) {
                            callback.onError(throwable.toString());
                        }
                    }
                }));
    }


}
