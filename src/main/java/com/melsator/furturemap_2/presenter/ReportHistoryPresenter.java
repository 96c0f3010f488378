/*
 * Loads the user's report history for a view that implements ReportContract.HistoryView. The
 * presenter checks connectivity first, then sends an empty JSON parameter object through
 * EncryptedRequestUtil with a per-call iv and the stored token. The reply is decoded with that iv,
 * its result flag is checked, and its data string is parsed into a list of history entries.
 * Outcomes reach the view through showHistory or through showError with the codes "nonet", "empty"
 * or "error", and each one is guarded by view.isActive().
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.contract.ReportContract;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ReprotHistoryDataListInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 *@Purpose：报告历史记录的 Presenter
 */

public class ReportHistoryPresenter extends RxPresenter implements ReportContract.HistoryContract {
    private ReportContract.HistoryView view;


    /**
     * Guava's checkNotNull throws NullPointerException for a null view before any wiring;
     * setPresenter then hands the view a reference to this presenter.
     */
    public ReportHistoryPresenter(ReportContract.HistoryView view) {

        this.view = checkNotNull(view);
        view.setPresenter(this);
    }


    @Override
    public void loadHistory(Context context) {
        // Offline calls stop here, after showing "nonet" if the view is still active, so no
        // request or subscription is created.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (view.isActive()){
                view.showError("nonet");
            }
            return;
        }

        final String iv = TokenUtils.randomString(16);
        // loadHistory takes no parameters, so the request always carries an empty JSON object
        // processed with the iv.
        JSONObject params = new JSONObject();
        FormBody rb = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(params.toString(), iv))
                .build();
        addSubscription(RetrofitHelper.getUserCenterApi().getHistoryRepo(rb, TokenUtils.loadTokens(context).getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        // The reply is decoded twice, once for the log and once for parsing, both
                        // with the same captured iv.
                        LogUtils.d("MyReportPresenter", "2" + AesCrypto.decryptFromBase64(iv, result.getResult()));
                        QuesitionInfo quesitionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(iv, result.getResult()), QuesitionInfo.class);

                        // Only a result of "success" is handled; any other result leaves the view
                        // unchanged. The data field is itself a JSON array string, parsed into
                        // history entries.
                        if (quesitionInfo.getResult().equals("success")) {
                            List<ReprotHistoryDataListInfo> reportH = JSONObject.parseArray((quesitionInfo.getData()), ReprotHistoryDataListInfo.class);
                            // The isActive guard keeps a closed screen from being updated after
                            // the reply arrives.
                            if (view.isActive()){
                                // A non-empty list is shown and then followed by showError with a
                                // success message; a null or empty list gives "empty".
                                if (reportH != null && reportH.size() > 0) {
                                    view.showHistory(reportH);
                                    view.showError("成功了");
                                } else {
                                    view.showError("empty");
                                }
                            }

                        }


                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Any request or decoding failure shows "error" if the view is active;
                    // exceptions thrown by these view calls are swallowed.
                    public void handleError(Throwable throwable) {
                        try {
                            if (view.isActive()){
                                view.showError("error");
                            }
                        }catch (Exception e){

                        }

                    }

                }));
    }



}
