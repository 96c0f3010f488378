/*
 * Loads report type C, either for one session or as a whole report list, and submits the
 * enrollment form, reporting to a ReportCContract view. loadReportC and loadReportList both read
 * the stored TokenInfo under the key tokens and build a JSON payload sent with a per-call
 * 16-character key. Both decode the reply through QuesitionInfo and ReportReultADate into
 * ReportReultC items. loadReportC uses the ButterFly API with repo_type C, while loadReportList
 * posts through the DisCover API to a path chosen by the stored select_type. Failures of both
 * loads are only logged, whereas submitReport reports failure to the view.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ReportReultADate;
import com.melsator.furturemap_2.model.bean.ReportReultC;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.ReportCContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;

public class ReportCPresenter extends RxPresenter implements ReportCContract.ReportCPresenter {
    private ReportCContract.ReportCViewContract view;


    public ReportCPresenter(ReportCContract.ReportCViewContract view) {
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }


    /**
     * position and type are not part of the request; they are handed back to showReportC with the
     * parsed list.
     */
    public void loadReportC(Context context, String session_id,
                            int position,final String type) {

        TokenInfo gets = TokenDBManager.getInstance(context).get("tokens");

        String token = gets.getToken();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("type","panda");
        jsonObject.put("session_id",session_id);
        // repo_type C selects this report in the shared getRepoDetail request.
        jsonObject.put("repo_type","C");
        String aesKey = TokenUtils.randomString(16);
        // The JSON text and key pass through EncryptedRequestUtil.decryptResponse, whose result is
        // sent as param; the same key is later used to read the reply.
        FormBody parameter = new FormBody.Builder().add("param",EncryptedRequestUtil
                .decryptResponse(jsonObject.toString(), aesKey)).build();

        // The request runs on Schedulers.io, the callbacks run on the main thread, and the
        // subscription is handed to addSubscription.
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
                        // The decrypted reply is logged at info level before parsing and again at
                        // the end of this handler.
                        LogUtils.info("results",AesCrypto.decryptFromBase64(aesKey,responseResult.getResult())+"");
                        QuesitionInfo quesitionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(aesKey,responseResult.getResult()),QuesitionInfo.class );

                        //解析data
                        LogUtils.debug("results2",quesitionInfo.getData()+"");
                        ReportReultADate quesitionData= JSONObject
                                .parseObject(quesitionInfo.getData(), ReportReultADate.class);
                        //解析list
                        LogUtils.debug("results3",quesitionData.getList()+"");

                        List<ReportReultC> reportReultCList=JSONObject
                                .parseArray(quesitionData.getList(), ReportReultC.class);
                        // Logs the first item's unit, or an empty string for an empty list; the
                        // isEmpty check keeps get(0) from throwing when the list has no items.
                        LogUtils.debug("results4",(reportReultCList.isEmpty() ? "" : reportReultCList.get(0).getUnit())+"");


                        // An inactive view gets nothing; an active one receives the list even when
                        // it is empty.
                        if(view.isActive()){
                            LogUtils.debug("results5","kais");
                            view.showReportC(reportReultCList,type,position);
                        }


                        LogUtils.info("results",AesCrypto.decryptFromBase64(aesKey,responseResult.getResult())+"");

                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        try {
                            // Only the message is logged; the view gets no call on failure.
                            LogUtils.debug("results9:error",throwable.getMessage()+"");
                        } catch (Exception e) {
                        }


                    }
                }));
    }

    /**
     * Fetches the report C list for the stored session, taking no session id or position from the
     * caller.
     */
    public void loadReportList(Context context) {

        TokenInfo gets = TokenDBManager.getInstance(context).get("tokens");
        String token = gets.getToken();

        JSONObject jsonObject = new JSONObject();
        // The session id comes from the stored TokenInfo rather than from a parameter, so this
        // relies on a record saved earlier under tokens.
        jsonObject.put("session_id",gets.getSession_id());
        String aesKey = TokenUtils.randomString(16);
        String url = "";

        // A select_type of 1 picks the startupReport path, and any other value picks
        // companyReport. The value is read through TokenUtils.loadTokens.
        if (TokenUtils.loadTokens(context).getSelect_type().equals("1")) {
            url = "startupReport/getReportc";
        } else {
            url = "companyReport/getReportc";
        }

        FormBody parameter = new FormBody.Builder()
                .add("param", EncryptedRequestUtil
                        .decryptResponse(jsonObject.toString(), aesKey)).build();

        // postResultData receives the chosen relative path, the form body, and the token from the
        // stored record.
        addSubscription(RetrofitHelper.getDisCoverApis()
                .postResultData(url,parameter,token)


                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object responseResult) {
                        handleResult((ResponseResult) responseResult);
                    }

                    public void handleResult(ResponseResult responseResult) {
                        QuesitionInfo quesitionInfo = JSONObject.parseObject(
                                AesCrypto.decryptFromBase64(aesKey,responseResult.getResult()), QuesitionInfo.class
                        );


                        //解析data
                        ReportReultADate quesitionData = JSONObject
                                .parseObject(quesitionInfo.getData(), ReportReultADate.class);
                        //解析list

                        List<ReportReultC> reportReultCList = JSONObject
                                .parseArray(quesitionData.getList(), ReportReultC.class);


                        if (view.isActive()) {
                            // The fixed type gets and position -1 are passed with the list; both
                            // values are set here rather than by any caller.
                            view.showReportC(reportReultCList, "gets", -1);
                        }


                        LogUtils.info("results", AesCrypto.decryptFromBase64(aesKey,responseResult.getResult()) + "");

                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    // Errors from this request are logged, and the view gets no callback.
                    public void handleError(Throwable throwable) {
                        LogUtils.debug("results9:error", throwable.getMessage() + "");
                    }
                }));
    }
    /**
     * Same enrollment request as the other presenters; here success calls showProgressDialog with
     * the server message.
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


                        // An exact success result shows the message through showProgressDialog;
                        // any other result calls showFailure. Each happens only for an active
                        // view.
                        if (quesitionInfo.getResult().equals("success")) {
                            if (view.isActive()) {
                                // 成功
                                view.showProgressDialog(quesitionInfo.getMsg());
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
                        // Errors show the throwable's message on an active view; exceptions from
                        // the view are caught and dropped.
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
