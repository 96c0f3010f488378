/*
 * Report-related requests that share one pattern. Key and value arrays become JSON, a per-call iv
 * from TokenUtils.randomString(16) is applied to it by EncryptedRequestUtil to fill the form field
 * "param", and the request carries the stored token. getReportDetails, getLifeCycle and
 * getReportDetailsByRepo all call getRepoDetail on getButterFlyApis and differ only in the class
 * the decoded reply is parsed into. enrollTrain goes through getUserCenterApi and keeps the plain
 * BaseResponse type. Replies are decoded on the main thread with the same iv and passed to the
 * Callback, and each subscription is registered so detach cancels it.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.LifeCycleResponse;
import com.melsator.furturemap_2.model.response.NewReportDetailsResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReportDetailsPresenter extends BasePresenter{

    /**
     * 报告详情
     */
    public void getReportDetails(String[] k,String[] v, final Context context,final  Callback callback) {
        JSONObject params = new JSONObject();
        // A fresh iv per call; the subscriber captures it because the reply can only be decoded
        // with the value used for this request.
        final String iv = TokenUtils.randomString(16);
        // Parameters are added only when both arrays are non-null and non-empty; otherwise the
        // JSON stays {}.
        if (k != null && k.length > 0 && v != null && v.length > 0) {
           addParams(k,v,params);
        }

        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        // The work runs on the io scheduler and the callback runs on the main thread; the tracked
        // subscription is cancelled by detach().
        addSubscription(RetrofitHelper.getButterFlyApis().getRepoDetail(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                      // Decodes the Base64 result with the captured iv before JSON parsing into
                      // NewReportDetailsResponse.
                      String res = AesCrypto.decryptFromBase64(iv, result.getResult());
                        LogUtils.d(TAG,"result---NewReportDetailsPresenter-getReportDetails------"+res);
                        BaseResponse baseResponse =   JSONObject.parseObject(res, NewReportDetailsResponse.class);
                        if(callback != null){
                            callback.onSuccess(baseResponse);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Unlike the discovery presenter, errors are not logged here; only the
                    // Throwable's text reaches the callback.
                    public void handleError(Throwable throwable) {
                        if(callback != null){
                            callback.onError(throwable.toString());
                        }
                    }

                }));
    }

    /**
     * 生命周期
     */
    public void getLifeCycle(String[] k,String[] v, final Context context,final  Callback callback) {
        // Builds the same request as getReportDetails; only the parsing of the reply differs.
        JSONObject params = new JSONObject();
        final String iv = TokenUtils.randomString(16);
        if (k != null && k.length > 0 && v != null && v.length > 0) {
            addParams(k,v,params);
        }

        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getRepoDetail(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        String res = AesCrypto.decryptFromBase64(iv, result.getResult());
                        LogUtils.d(TAG,"result---NewReportDetailsPresenter-getReportDetails------"+res);
                        // The decoded reply is read as LifeCycleResponse and handed over as
                        // BaseResponse for the caller to cast.
                        BaseResponse baseResponse =   JSONObject.parseObject(res, LifeCycleResponse.class);
                        if(callback != null){
                            callback.onSuccess(baseResponse);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        if(callback != null){
                            callback.onError(throwable.toString());
                        }
                    }

                }));
    }

    /**
     * 获取报告
     */
    public void getReportDetailsByRepo(String[] k,String[] v, final Context context,final  Callback callback) {
        // Same request and parsing as getReportDetails: both turn getRepoDetail's reply into
        // NewReportDetailsResponse.
        JSONObject params = new JSONObject();
        final String iv = TokenUtils.randomString(16);
        if (k != null && k.length > 0 && v != null && v.length > 0) {
            addParams(k,v,params);
        }

        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis().getRepoDetail(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        String res = AesCrypto.decryptFromBase64(iv, result.getResult());
                        LogUtils.d(TAG,"result---NewReportDetailsPresenter-getReportDetails------"+res);
                        BaseResponse baseResponse =   JSONObject.parseObject(res, NewReportDetailsResponse.class);
                        if(callback != null){
                            callback.onSuccess(baseResponse);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        if(callback != null){
                            callback.onError(throwable.toString());
                        }
                    }

                }));
    }

    /**
     * 报名培训报告
     */
    public void enrollTrain(String[] k,String[] v, final Context context,final  Callback callback) {
        // Posts a training enrolment through the user-center API, with the same parameter and iv
        // handling as the report calls.
        JSONObject params = new JSONObject();
        final String iv = TokenUtils.randomString(16);
        if (k != null && k.length > 0 && v != null && v.length > 0) {
           addParams(k,v,params);
        }

        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        addSubscription(RetrofitHelper.getUserCenterApi().enrollReportTrain(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        // Decoding and parsing happen in one expression with no log line, and the
                        // reply is parsed as BaseResponse itself rather than a subclass.
                        BaseResponse baseResponse =   JSONObject.parseObject(AesCrypto.decryptFromBase64(iv, result.getResult()), BaseResponse.class);
                        if(callback != null){
                            callback.onSuccess(baseResponse);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        if(callback != null){
                            callback.onError(throwable.toString());
                        }
                    }

                }));
    }

}
