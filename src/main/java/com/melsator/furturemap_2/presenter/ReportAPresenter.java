/*
 * Loads report type A for a session and submits an enrollment form, reporting both outcomes to a
 * ReportContract2 view. loadReportA checks connectivity first. It then shows a cached list if one
 * was passed in, and otherwise builds a JSON request with a fresh 16-character key, sends it
 * through the ButterFly API on an io thread, and parses the reply on the main thread. Each reply
 * is read with AesCrypto.decryptFromBase64 using the key generated for that same request. Both
 * methods hand their subscriptions to addSubscription from the RxPresenter base.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ReportReultA;
import com.melsator.furturemap_2.model.bean.ReportReultADate;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.ReportContract2;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;

public class ReportAPresenter extends RxPresenter implements ReportContract2.Presenter {
    private ReportContract2.View2 view;


    public ReportAPresenter(ReportContract2.View2 view) {
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }


    /**
     * type and position are not sent to the server; they are only handed back to showReportA
     * together with the list.
     */
    public void loadReportA(List<ReportReultA> reportReultAs, Context context, String type,
                            String session_id, int position) {


        // Without a network, an active view receives the code nonet and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            //无网络

            if (view.isActive()) {
                view.showError("nonet");
            }

        } else {


            // On the online path, an inactive view ends the call before any cached list is shown
            // or any request is started.
            if (!view.isActive()) {
                return;
            }

            // Any non-null list, even an empty one, counts as a cache hit and skips the network
            // request.
            if (reportReultAs != null) {
                //有缓存
                view.showReportA(reportReultAs, type, position);
            } else {
                //没有缓存
                JSONObject jsonObject = new JSONObject();

                // The key is generated per call and captured by the callbacks below, so each reply
                // is read with the key of the request that produced it.
                String aesKey = TokenUtils.randomString(16);

                // repo_type A selects this report; the other presenters in this package send the
                // same request shape with other repo_type letters.
                jsonObject.put("type", "panda");
                jsonObject.put("session_id", session_id);
                jsonObject.put("repo_type", "A");

                // The JSON text and the key go through EncryptedRequestUtil.decryptResponse, and
                // its result becomes the single form field param.
                FormBody parameter = new FormBody.Builder().add("param", EncryptedRequestUtil
                        .decryptResponse(jsonObject.toString(), aesKey)).build();

                // The network call runs on Schedulers.io and the callbacks on the Android main
                // thread, so the view methods below are called on the UI thread.
                addSubscription(RetrofitHelper.getButterFlyApis()
                        .getRepoDetail(parameter, TokenUtils.loadTokens(context).getToken())


                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object responseResult) {
                                handleResult((ResponseResult) responseResult);
                            }

                            public void handleResult(ResponseResult responseResult) {
                                // The decrypted reply is logged at debug level before parsing;
                                // concatenating with an empty string turns a null result into the
                                // text null.
                                LogUtils.debug("ReportPresenter", AesCrypto.decryptFromBase64(aesKey,
                                        responseResult.getResult()) + "");

                                // Parsing happens in three steps: the decrypted text becomes
                                // QuesitionInfo, its data string becomes ReportReultADate, and
                                // that object's list string becomes ReportReultA items.
                                QuesitionInfo quesitionInfo = JSONObject.parseObject(AesCrypto
                                        .decryptFromBase64(aesKey, responseResult.getResult()), QuesitionInfo.class);

                                //解析data
                                ReportReultADate quesitionData = JSONObject
                                        .parseObject(quesitionInfo.getData(), ReportReultADate.class);
                                //解析list


                                List<ReportReultA> reportReultAList = JSONObject
                                        .parseArray(quesitionData.getList(), ReportReultA.class);
                                // Only a non-empty list reaches the view, so a null or empty list
                                // produces no callback at all. On success the view also receives
                                // the text 成功了 through showError.
                                if (reportReultAList != null && reportReultAList.size() > 0) {
                                    view.showReportA(reportReultAList, type, position);
                                    view.showError("成功了");
                                }


                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object throwable) {
                                handleError((Throwable) throwable);
                            }

                            public void handleError(Throwable throwable) {


                                // The view receives the fixed code error rather than the
                                // throwable's message, and any exception thrown by showError is
                                // caught and dropped.
                                try {

                                    view.showError("error");
                                } catch (Exception e) {

                                }


                            }
                        }));

            }

        }
    }


    /**
     * Sends the enrollment fields under a fresh key through the user-center API; the reply's
     * result field decides between showSendResult with the server message and showFailure.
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


                        // Only the exact string success counts as success; any other result value
                        // leads to showFailure. Both branches act only while the view is active.
                        if (quesitionInfo.getResult().equals("success")) {
                            if (view.isActive()) {
                                // 成功
                                view.showSendResult(quesitionInfo.getMsg());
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
                        // An active view is shown the throwable's message, and any exception from
                        // the view call is swallowed.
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
