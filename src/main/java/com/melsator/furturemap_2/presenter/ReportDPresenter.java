/*
 * Shows report type D, either from a list the caller already holds or by requesting it from the
 * ButterFly API with repo_type B, and submits the enrollment form, reporting to a ReportDContract
 * view. loadReportD reads the token from the stored TokenInfo and sends a JSON payload under a
 * per-call 16-character key. On the main thread it decodes the reply through QuesitionInfo and
 * ReportReultADate into ReportReultD items, which go to showReportD with the caller's position. On
 * failure, the view first receives that position through setNowPostion and then the message.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ReportReultADate;
import com.melsator.furturemap_2.model.bean.ReportReultD;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.ReportDContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;

public class ReportDPresenter extends RxPresenter implements ReportDContract.Presenter {
    private ReportDContract.ReportView view;


    public ReportDPresenter(ReportDContract.ReportView view) {
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }


    /**
     * A list the caller already holds goes straight to an active view with position -1, and no
     * request is made.
     */
    public void onReportDLoaded(List<ReportReultD> reportD) {
        if (view.isActive()) {
            view.showReportD(reportD,-1);
        }
    }

    public void loadReportD(Context context, String session_id,
                            final int position) {

        // Unlike loadReportA, loadReportB and loadReportC, this request sends the token read here
        // from the stored TokenInfo under tokens.
        TokenInfo gets=TokenDBManager.getInstance(context).get("tokens");
        String token=gets.getToken();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("type","panda");
        jsonObject.put("session_id",session_id);
        // repo_type B selects this report in the shared getRepoDetail request.
        jsonObject.put("repo_type","B");
        String aesKey = TokenUtils.randomString(16);
        // The JSON text and key pass through EncryptedRequestUtil.decryptResponse. Its result is
        // the form field param, and the same key later reads the reply.
        FormBody parameter = new FormBody.Builder().add("param",EncryptedRequestUtil
                .decryptResponse(jsonObject.toString(), aesKey)).build();

        addSubscription(RetrofitHelper.getButterFlyApis()
                .getRepoDetail(parameter,token)


                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object responseResult) {
                        handleResult((ResponseResult) responseResult);
                    }

                    public void handleResult(ResponseResult responseResult) {
                        // Parsing takes three steps: the decrypted text becomes QuesitionInfo, its
                        // data string becomes ReportReultADate, and that object's list string
                        // becomes ReportReultD items.
                        QuesitionInfo quesitionInfo= JSONObject.parseObject(
                                AesCrypto.decryptFromBase64(aesKey,responseResult.getResult()),
                                QuesitionInfo.class
                        );


                        //解析data
                        ReportReultADate quesitionData= JSONObject
                                .parseObject(quesitionInfo.getData(), ReportReultADate.class);
                        //解析list

                        List<ReportReultD> reportReultCList=JSONObject
                                .parseArray(quesitionData.getList(), ReportReultD.class);


                        // The list goes to an active view without a null or empty check, paired
                        // with the position the caller passed in.
                        if(view.isActive()){
                            view.showReportD(reportReultCList,position);
                        }


                        // The decrypted reply is logged only after the view has been updated.
                        LogUtils.info("results", AesCrypto.decryptFromBase64(aesKey,responseResult.getResult()) + "");

                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        try {

                            // For an active view, setNowPostion runs before showError, so the
                            // position is set when the message is shown. Exceptions from either
                            // call are swallowed.
                            if(view.isActive()){
                                view.setNowPostion(position);

                                view.showError(throwable.getMessage());
                            }

                        } catch (Exception e) {
                        }


                    }
                }));
    }

    /**
     * Same enrollment request as the other presenters; success is reported through
     * showSubmitSuccess.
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


                        // An exact success result shows the server message; any other result calls
                        // showFailure. Each happens only for an active view.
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
                        // view; exceptions from the view are dropped.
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
