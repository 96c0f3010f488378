/*
 * Client for the invitation and team-test endpoints reached through
 * RetrofitHelper.getButterFlyApis(). Every public method follows the same path: build a JSON
 * object from the key and value arrays, seal it with a fresh 16-character random key into the form
 * field param, and call its endpoint with the current token on the IO scheduler. Then, on the main
 * thread, it decrypts the reply with that same key, logs the plaintext, parses it into the
 * endpoint's response type and hands it to the callback. The two invitation methods parse in two
 * steps and use their specific type only when resultCode is "0". Errors reach the callback as
 * Throwable.toString().
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.ButterFlyResponse;
import com.melsator.furturemap_2.model.response.GenerateInvitationCodeResponse;
import com.melsator.furturemap_2.model.response.MyStartTestReportReponse;
import com.melsator.furturemap_2.model.response.MyTestHistoryListResponse;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.model.response.TeamLSSResultResponse;
import com.melsator.furturemap_2.model.response.TeamLsSendResultResponse;
import com.melsator.furturemap_2.model.response.VerifyInvitationCodeResponse;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import okhttp3.FormBody;
import rx.functions.Action1;

public class ButterFlyPresenter extends BasePresenter {
    /**
     * Requests a new invitation code. The callback receives a GenerateInvitationCodeResponse on
     * resultCode "0", or the plain BaseResponse for any other code.
     */
    public void generateInviteCode(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        // Created per call and captured final. The success handler below can only read this reply
        // with the same key that sealed the request.
        final String randomKey = TokenUtils.randomString(16);
        // Both arrays must be non-null and non-empty for any parameter to be added; otherwise an
        // empty JSON object is sealed and sent.
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        // The token comes through TokenUtils on every call instead of being held by the presenter.
        // The request runs on the IO scheduler, and both handlers run on the Android main thread,
        // so the callback may update views directly.
        addSubscription(RetrofitHelper.getButterFlyApis()
                .geneInviteCode(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The subscriber is a raw Action1, so the emitted item is cast; an item of
                        // any other type would throw ClassCastException here.
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        // The Base64 result is decrypted with this call's randomKey before any
                        // parsing, and the plaintext is written to the debug log.
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----geneInviteCodeRequest 生成邀请码------" + result);

                        // The reply is first parsed as BaseResponse only to read resultCode. Only
                        // "0" counts as success and triggers a second parse of the same text into
                        // the specific type. For example, resultCode "1" skips the second parse,
                        // so onSuccess still fires but with just the base fields.
                        BaseResponse baseResponse = JSONObject.parseObject(result, BaseResponse.class);
                        if ("0".equals(baseResponse.getResultCode())) {
                            baseResponse = JSONObject.parseObject(result, GenerateInvitationCodeResponse.class);
                        }
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable e) {
                        if (callback != null) {
                            // toString gives the exception class name plus its message, whereas
                            // BookDetailsPresenter passes getMessage alone.
                            callback.onError(e.toString());
                        }
                    }
                }));
    }


    /**
     * Checks an invitation code through verifyInviteCode. Sealing and parsing work the same way as
     * in generateInviteCode, with VerifyInvitationCodeResponse as the success type.
     */
    public void verifyInviteCode2(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        // A separate key from any other request, so replies to concurrent calls are each decrypted
        // with their own key.
        final String randomKey = TokenUtils.randomString(16);
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis()
                .verifyInviteCode(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----verifyInviteCodeRequest 验证邀请码------" + result);

                        // On resultCode "0" the text is parsed twice: first as BaseResponse, then
                        // as VerifyInvitationCodeResponse. A different or missing code makes
                        // "0".equals false, so the BaseResponse is passed on.
                        BaseResponse baseResponse = JSONObject.parseObject(result, BaseResponse.class);
                        if ("0".equals(baseResponse.getResultCode())) {
                            baseResponse = JSONObject.parseObject(result, VerifyInvitationCodeResponse.class);
                        }
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // Any failure in the request, including network errors, arrives here as a
                    // Throwable, and the callback gets its toString text.
                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                }));
    }

    /**
     * Posts to getTeamHistoryRepo and returns the reply as MyTestHistoryListResponse.
     */
    public void getTeamHistory(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String randomKey = TokenUtils.randomString(16);

        // With null or empty arrays the request still goes out, carrying an empty JSON object.
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis()
                .getTeamHistoryRepo(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----getTeamHistoryRepoRequest 我参与的历史测试------" + result);
                        // There is no resultCode check here. The text is parsed straight into the
                        // list type, so an error reply also comes through onSuccess, and the
                        // callback must read the code itself.
                        BaseResponse baseResponse = JSONObject.parseObject(result, MyTestHistoryListResponse.class);
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                }));
    }

    /**
     * Posts to getTeamMyRepo and returns the reply as MyStartTestReportReponse. It uses the same
     * single-step parse as getTeamHistory.
     */
    public void getMyTestReports(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String randomKey = TokenUtils.randomString(16);
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        // Same threading as the other methods: the call runs on IO and the result is handled on
        // the main thread.
        addSubscription(RetrofitHelper.getButterFlyApis()
                .getTeamMyRepo(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----getMyStartRepoRequest 我发起的测试列表------" + result);
                        // If the decrypted text is not valid JSON, fastjson throws inside this
                        // handler instead of the callback being called.
                        BaseResponse baseResponse = JSONObject.parseObject(result, MyStartTestReportReponse.class);
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                }));
    }

    /**
     * Posts to getTeamQuestions and returns the reply as ButterFlyResponse.
     */
    public void getTeamQuestions2(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String randomKey = TokenUtils.randomString(16);

        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis()
                .getTeamQuestions(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----getTeamQuestionsRequest 团队测试问题列表------" + result);
                        // The parse runs in a single step with no check of the code, like the
                        // other list and report methods.
                        BaseResponse baseResponse = JSONObject.parseObject(result, ButterFlyResponse.class);
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                }));
    }

    /**
     * Posts to getTeamGetRepo and returns the reply as TeamLsSendResultResponse.
     */
    public void getTeamSentReports(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String randomKey = TokenUtils.randomString(16);
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis()
                .getTeamGetRepo(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----getMyStartRepoRequest 我发起的测试列表------" + result);
                        // The parse runs in a single step, so the callback gets
                        // TeamLsSendResultResponse whatever the resultCode is.
                        BaseResponse baseResponse = JSONObject.parseObject(result, TeamLsSendResultResponse.class);
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                }));
    }

    /**
     * Posts to getTeamRepo and returns the reply as TeamLSSResultResponse.
     */
    public void getTeamReport(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String randomKey = TokenUtils.randomString(16);

        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis()
                .getTeamRepo(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----getTeamRepoResultRequest 团队报告页面------" + result);

                        // The result goes straight into TeamLSSResultResponse; a failure code is
                        // still passed on through onSuccess.
                        BaseResponse baseResponse = JSONObject.parseObject(result, TeamLSSResultResponse.class);
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                }));
    }

    /**
     * Posts to getShareTitle and returns the reply as ShareTitleResponse.
     */
    public void getShareTitle2(String[] key, String[] values, final Context context, final Callback callback) {
        JSONObject jsonObject = new JSONObject();
        final String randomKey = TokenUtils.randomString(16);
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            addParams(key, values, jsonObject);
        }
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getButterFlyApis()
                .getShareTitle(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    private void handleResult(ResponseResult responseResult) {
                        String result = AesCrypto.decryptFromBase64(randomKey, responseResult.getResult());
                        LogUtils.logDebug(TAG, "result----getShareTitleRequest------" + result);

                        // It uses the same single-step parse as the report methods; with no
                        // resultCode check, the callback decides what counts as success.
                        BaseResponse baseResponse = JSONObject.parseObject(result, ShareTitleResponse.class);
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                }));
    }
}
