/*
 * Loads report type B for a session, requesting it with repo_type D, and submits the enrollment
 * form, reporting to a ReportContract3 view. loadReportB builds a JSON request and sends it
 * through the ButterFly API on an io thread. On the main thread it decodes the reply into two
 * ReportReultB lists, which go to showReportB with the caller's token and position. On failure,
 * the view receives the position before the error message. submitReport reports success through
 * showSubmitSuccess.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ReportReultADate;
import com.melsator.furturemap_2.model.bean.ReportReultB;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.ReportContract3;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;

/**
 * Presenter for report B. Each request gets its own random key, and its reply is decrypted with
 * that same key.
 */
public class ReportBPresenter extends RxPresenter implements ReportContract3.Presenter {
    private ReportContract3.View2 view;

    public ReportBPresenter(ReportContract3.View2 view) {
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }


    /**
     * token plays no part in the request, which reads its own token through TokenUtils.loadTokens;
     * the token is only returned to the view with the parsed lists.
     */
    public void loadReportB(String token, Context context,  String session_id,
                            int positon) {

        // A fresh 16-character key per call, held locally so the callbacks below read this call's key.
        final String aesKey = TokenUtils.randomString(16);

        // The payload has the same shape as the other report loads, with repo_type set to D.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("type","panda");
        jsonObject.put("session_id",session_id);
        jsonObject.put("repo_type","D");

        // The session id is logged at info level before the request is built.
        Log.i("ReportBContact","进入"+session_id);
        // trim strips surrounding whitespace from the JSON text before it and the key go through
        // EncryptedRequestUtil.decryptResponse. The result becomes the form field param.
        FormBody parameter = new FormBody.Builder().add("param",EncryptedRequestUtil
                .decryptResponse(jsonObject.toString().trim(), aesKey)).build();

        addSubscription(RetrofitHelper.getButterFlyApis()
                .getRepoDetail(parameter,TokenUtils.loadTokens(context).getToken())


                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object responseResult) {
                        handleResult((ResponseResult) responseResult);
                    }

                    public void handleResult(ResponseResult responseResult) {
                        // The decrypted reply is logged in full, then decrypted again for parsing,
                        // both times with this call's key.
                        Log.i("ReportBContact",
                                AesCrypto.decryptFromBase64(aesKey,responseResult.getResult()));
                        QuesitionInfo quesitionInfo = JSONObject.parseObject(AesCrypto
                                .decryptFromBase64(aesKey,responseResult.getResult()),QuesitionInfo.class);



                            // Here ReportReultADate supplies two list strings, getList2 and
                            // getList1, rather than the single list read by the A, C and D
                            // presenters.
                            ReportReultADate reportReultADate= JSONObject.parseObject(quesitionInfo.getData(),
                                    ReportReultADate.class);

                            // list2 is passed as the first argument of showReportB and list1 as
                            // the second, so that argument order decides which list the view gets
                            // where.
                            List<ReportReultB> list2=JSONObject.parseArray(reportReultADate.getList2(), ReportReultB.class);
                            List<ReportReultB> list1=JSONObject.parseArray(reportReultADate.getList1(), ReportReultB.class);


                            // The lists are passed without a null or empty check, so the view
                            // receives whatever parseArray returned.
                            view.showReportB(list2, list1, token, positon);




                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // The error message is logged first. The view then gets the position
                        // through setPosition before showError, and exceptions from either view
                        // call are swallowed.
                        LogUtils.info("ReportBContact:error:", throwable.getMessage());
                        try {
                            view.setPosition(positon);
                            view.showError(throwable.getMessage());
                        } catch (Exception e) {
                        }



                    }
                }));
    }

    /**
     * Same enrollment request as the other submitReport methods in this package; here success is
     * reported through showSubmitSuccess.
     */
    @Override
    public void submitReport(Context context, String phone, String username, String company_name, String rep_type, int big_type) {
        JSONObject jsonObject = new JSONObject();
        String aesKey = TokenUtils.randomString(16);

        jsonObject.put("phone", phone);
        jsonObject.put("username", username);
        jsonObject.put("company_name", company_name);
        jsonObject.put("rep_type", rep_type);
        jsonObject.put("big_type", big_type);
        FormBody parameter = new FormBody.Builder().add("param", EncryptedRequestUtil
                .decryptResponse(jsonObject.toString(), aesKey)).build();
        addSubscription(RetrofitHelper.getUserCenterApi()
                .enrollReportTrain(parameter, TokenUtils.loadTokens(context).getToken()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object responseResult) {
                        handleResult((ResponseResult) responseResult);
                    }

                    public void handleResult(ResponseResult responseResult) {
                        LogUtils.info("JoinMeContract", "3" + AesCrypto.decryptFromBase64(aesKey, responseResult
                                .getResult()));
                        QuesitionInfo quesitionInfo = JSONObject.parseObject(AesCrypto
                                        .decryptFromBase64(aesKey, responseResult
                                                .getResult())
                                , QuesitionInfo
                                        .class);



                        // Only an exact success result calls showSubmitSuccess with the server
                        // message; anything else calls showFailure. Each happens only while the
                        // view is active.
                        if (quesitionInfo.getResult().equals("success")) {
                            if (view.isActive()) {
                                // 成功
                                view.showSubmitSuccess(quesitionInfo.getMsg());
                            }
                        } else {
                            // 错误
                            if (view.isActive()) {
                                view.showFailure();
                            }
                        }


                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Request or parsing errors show the throwable's message on an active
                        // view; exceptions thrown by the view are swallowed.
                        try {
                            if (view.isActive()) {
                                view.showError(throwable.getMessage());
                            }
                        } catch (Exception e) {
                        }

                    }
                }));
    }
}
