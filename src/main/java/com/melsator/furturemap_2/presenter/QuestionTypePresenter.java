/*
 * Wraps five callback-based requests to the user-center, ButterFly and discover APIs. Four build
 * JSON from parallel name and value arrays, and sendQuestionResult takes a ready JSON object and a
 * url. Each passes its JSON, with a fresh 16-character key, through
 * EncryptedRequestUtil.decryptResponse into the param form field and posts it with the stored
 * token on an io thread. It then decrypts the reply on the main thread with that same key and
 * hands the parsed result to the optional Callback, while failures pass throwable.toString() to
 * onError. requestAllQuestions also caches the decrypted reply in shared preferences.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.GetQuestionTypeResponse;
import com.melsator.furturemap_2.model.response.NewHistoryResponse;
import com.melsator.furturemap_2.model.response.NewMyReportResponse;
import com.melsator.furturemap_2.model.response.NewPandaResponse;
import com.melsator.furturemap_2.model.response.NewPandaResultResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ReportParser;
import com.melsator.furturemap_2.util.TokenUtils;

import org.json.JSONException;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionTypePresenter extends BasePresenter {

    //问题类型接口
    public void requestQuestionType(String[] paramsName, String[] params, Context context, final Callback callback) {
        JSONObject json = new JSONObject();
        // A new key is drawn per call and kept final, because the reply can only be decrypted with
        // the key that built this request.
        final String key = TokenUtils.randomString(16);
        // Parameters are added only when both arrays are non-null and non-empty; otherwise an
        // empty JSON object is sent.
        if (paramsName != null && paramsName.length > 0)
            if (params != null && params.length > 0)
                addParams(paramsName, params, json);

        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();

        // Posts to getcompanyType on the user-center API; the reply is parsed as
        // GetQuestionTypeResponse.
        addSubscription(RetrofitHelper.getUserCenterApi()               //查询测试问题类型
                .getcompanyType(postBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        String data = AesCrypto.decryptFromBase64(key, result.getResult());
                        // Parsed as GetQuestionTypeResponse but passed as BaseResponse, so callers
                        // cast to read its fields.
                        BaseResponse responseInfo = JSONObject.parseObject(data, GetQuestionTypeResponse.class);
                        // The callback runs before the log line, so an exception thrown by
                        // onSuccess skips the logging.
                        if (callback != null)
                            callback.onSuccess(responseInfo);
                        LogUtils.info("getQuestionTypeRequest", "GetQuestionTypePresenterNew result----------"
                                + GetQuestionTypeResponse.class.getSimpleName() + "-------"
                                + data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A null callback means errors are silently dropped; a non-null one gets
                        // the class name and message as one string.
                        if (callback != null)
                            callback.onError(throwable.toString());
                    }
                }));
    }

    //问题类型接口

    public void requestNewCompanyType(String[] paramsName, String[] params, Context context, final Callback callback) {
        // Follows the same steps as requestQuestionType but calls getNewCompanyType and parses the
        // reply as NewHistoryResponse.
        JSONObject json = new JSONObject();
        final String key = TokenUtils.randomString(16);
        // Both arrays must be non-null and non-empty for any parameter to be sent.
        if (paramsName != null && paramsName.length > 0)
            if (params != null && params.length > 0)
                addParams(paramsName, params, json);

        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();

        addSubscription(RetrofitHelper.getUserCenterApi()               //查询测试问题类型
                .getNewCompanyType(postBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        String data = AesCrypto.decryptFromBase64(key, result.getResult());
                        // The reply is parsed as NewHistoryResponse and handed on as BaseResponse.
                        BaseResponse responseInfo = JSONObject.parseObject(data, NewHistoryResponse.class);
                        if (callback != null)
                            callback.onSuccess(responseInfo);
                        LogUtils.debug("GetQuestionTypePresenterNew", "result----------"
                                + NewHistoryResponse.class.getSimpleName() + "-------"
                                + data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null)
                            callback.onError(throwable.toString());
                    }
                }));
    }

    //获取报告详情
    public void requestReportDetail(String[] paramsName, String[] params, Context context, final Callback callback) {
        JSONObject json = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsName != null && paramsName.length > 0)
            if (params != null && params.length > 0)
                addParams(paramsName, params, json);

        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();

        // Uses the ButterFly API instead of the user-center API, and the reply goes through
        // ReportParser rather than fastjson.
        addSubscription(RetrofitHelper.getButterFlyApis()               //查询测试报告详情
                .getRepoDetail(postBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        String data = AesCrypto.decryptFromBase64(key, result.getResult());
                        LogUtils.debug("getReportDetailsRequest", "result-----------------" + data);
                        // responseInfo starts null; if the decrypted text is not valid JSON the
                        // stack trace is printed and onSuccess still receives null, so callbacks
                        // handle a null report.
                        NewMyReportResponse responseInfo = null;
                        try {
                            // ReportParser takes an org.json object, so the decrypted text is
                            // parsed with org.json here instead of fastjson.
                            responseInfo = ReportParser.parseReport(new org.json.JSONObject(data));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null)
                            callback.onSuccess(responseInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are logged first and then forwarded, so they are recorded even
                        // when no callback is set.
                        LogUtils.debug("Throwable", "Throwable----------" + throwable.toString());
                        if (callback != null)
                            callback.onError(throwable.toString());
                    }
                }));
    }

    //熊猫问题  获取问题列表
    public void requestAllQuestions(String[] paramsName, String[] params, Context context, final Callback callback) {
        JSONObject json = new JSONObject();
        final String key = TokenUtils.randomString(16);
        if (paramsName != null && paramsName.length > 0)
            if (params != null && params.length > 0)
                addParams(paramsName, params, json);

        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();
        // Fetches the full question list from the ButterFly API; the key and parameters follow the
        // same rules as the other requests.
        addSubscription(RetrofitHelper.getButterFlyApis().getQuestionAll(postBody,
                TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        String data = AesCrypto.decryptFromBase64(key, result.getResult());
                        // The raw decrypted text is cached under NewPandaAnswerAllQuestion before
                        // parsing, so it is stored even if parsing then fails.
                        SharedPreferencesUtil.setStringData(context, "NewPandaAnswerAllQuestion", data);
                        // Parsed as NewPandaResponse and passed on as BaseResponse.
                        BaseResponse responseInfo = JSONObject.parseObject(data, NewPandaResponse.class);
                        if (callback != null)
                            callback.onSuccess(responseInfo);
                        LogUtils.info("getPandaAllQuestionRequest", "getPandaAllQuestionRequest result-----------------" + data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null)
                            callback.onError(throwable.toString());
                    }
                }));
    }

    //发送结果
    public void sendQuestionResult(String url, JSONObject params, Context context, final Callback callback) {
        // Takes a prepared JSON object instead of name and value arrays; params must be non-null
        // because toString is called on it directly.
        final String key = TokenUtils.randomString(16);
        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), key))
                .build();
        // The url is passed into postResultData, so the caller chooses the endpoint on the
        // discover API.
        addSubscription(RetrofitHelper.getDisCoverApis()
                .postResultData(url, postBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        String data = AesCrypto.decryptFromBase64(key, result.getResult());
                        // The reply is handed to the callback as NewPandaResultResponse without an
                        // upcast, unlike the other requests.
                        NewPandaResultResponse responseInfo = JSONObject.parseObject(data, NewPandaResultResponse.class);
                        if (callback != null)
                            callback.onSuccess(responseInfo);
                        LogUtils.info("sendQuestionToServer", "sendQuestionToServer result-----------------" + data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures reach the callback as throwable.toString(); with a null
                        // callback they are discarded.
                        if (callback != null)
                            callback.onError(throwable.toString());
                    }
                }));
    }

}
