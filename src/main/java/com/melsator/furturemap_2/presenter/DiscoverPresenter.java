/*
 * Sends three discovery requests (home page, article list and course detail), each built the same
 * way. The key and value arrays become a JSON object, and a fresh iv from
 * TokenUtils.randomString(16) is applied to it by EncryptedRequestUtil to fill the form field
 * "param". The request goes out with the stored token. Replies are observed on the main thread,
 * decoded with that same iv, parsed into a response class and handed to the caller's Callback.
 * Each subscription is registered with the base class, so detach cancels calls that are still
 * pending.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.ArticlesListResponse;
import com.melsator.furturemap_2.model.response.NewCourseDetailsResponse;
import com.melsator.furturemap_2.model.response.NewDiscoverResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscoverPresenter extends BasePresenter{

    /**
     * 发现页面主页
     */
    public void getDiscoverInfo(String[] k,String[] v, final Context context,final  Callback callback) {
        JSONObject params = new JSONObject();
        // The iv is made per call and captured by the subscriber below, because the reply has to
        // be decoded with the same value that went into this request.
        final String iv = TokenUtils.randomString(16);
        // Both arrays must be non-null and non-empty for parameters to be added; otherwise an
        // empty JSON object {} is sent.
        if (k != null && k.length > 0 && v != null && v.length > 0) {
            addParams(k,v,params);
        }

        // The body holds a single form field, "param", whose value is EncryptedRequestUtil's
        // output for the JSON text and the iv.
        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        // The network call runs on the io scheduler and results are delivered on the Android main
        // thread, so callbacks may touch views. Registering the subscription lets detach() cancel
        // it.
        addSubscription(RetrofitHelper.getDisCoverApis().getHome(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                      // The result field is Base64 text decoded with this request's iv; the plain
                      // JSON is then parsed as NewDiscoverResponse.
                      final String res =AesCrypto.decryptFromBase64(iv, result.getResult());
                        LogUtils.d(TAG,"result----getDiscoverInfo  发现页面------"+res);
                        BaseResponse baseResponse =   JSONObject.parseObject(res, NewDiscoverResponse.class);

                        // With a null callback the reply is only logged and then dropped.
                        if(callback != null){
                            callback.onSuccess(baseResponse);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // The caller receives the Throwable's toString text, not the exception object
                    // itself.
                    public void handleError(Throwable throwable) {
                        LogUtils.d(TAG,"result----getDiscoverInfo throwable------"+throwable.toString());
                        if(callback != null){
                            callback.onError(throwable.toString());
                        }
                    }

                }));
    }

    /**
     * 文章列表
     */
    public void getArticlesList2(String[] k,String[] v, final Context context,final  Callback callback) {
        // Same flow as getDiscoverInfo, sent to the article-list call, with the decoded text
        // parsed as ArticlesListResponse.
        JSONObject params = new JSONObject();
        final String iv = TokenUtils.randomString(16);
        if (k != null && k.length > 0 && v != null && v.length > 0) {
            addParams(k,v,params);
        }

        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        addSubscription(RetrofitHelper.getDisCoverApis().getArticlesList(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        final String res =AesCrypto.decryptFromBase64(iv, result.getResult());
                        LogUtils.d(TAG,"result----getArticlesList 文章列表------"+res);
                        // The declared type is BaseResponse, so callers cast back to
                        // ArticlesListResponse to read the list.
                        BaseResponse baseResponse =   JSONObject.parseObject(res,  ArticlesListResponse.class);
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
                        LogUtils.d(TAG,"result----getDiscoverInfo throwable------"+throwable.toString());
                        if(callback != null){
                            callback.onError(throwable.toString());
                        }
                    }

                }));
    }

    /**
     * 课程详情
     */
    public void getCourseDetail2(String[] k,String[] v, final Context context,final  Callback callback) {
        // Same flow again for the course-detail call; the decoded body becomes
        // NewCourseDetailsResponse.
        JSONObject params = new JSONObject();
        final String iv = TokenUtils.randomString(16);
        if (k != null && k.length > 0 && v != null && v.length > 0) {
            addParams(k,v,params);
        }

        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        addSubscription(RetrofitHelper.getDisCoverApis().getCourseDetail(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        final String res =AesCrypto.decryptFromBase64(iv, result.getResult());
                        LogUtils.d(TAG,"result----getCourseDetail 课程详情------"+res);
                        BaseResponse baseResponse =   JSONObject.parseObject(res,  NewCourseDetailsResponse.class);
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
                        LogUtils.d(TAG,"result----getCourseDetail throwable------"+throwable.toString());
                        if(callback != null){
                            callback.onError(throwable.toString());
                        }
                    }

                }));
    }

}
