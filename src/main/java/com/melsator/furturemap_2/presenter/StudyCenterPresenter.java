/*
 * Loads paged course and book lists for the study-center view and reports results to it through
 * status codes. Both loaders send page and page_size as JSON sealed with a fresh random key and
 * call the discover API with the current token. The reply is decrypted and parsed as
 * QuesitionInfo; when its result is "success", its data is parsed as a list of Coursesinfos. Every
 * view call is guarded by isViewAttached, because replies arrive later on the main thread and the
 * view may be detached by then.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.StudyCenterContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;
import rx.functions.Action1;

public class StudyCenterPresenter extends RxPresenter implements StudyCenterContract.StudyCenterPresenter {

    /**
     * Assigned once in the constructor and never null afterwards.
     */
    private StudyCenterContract.StudyCenterContractView view;

    /**
     * checkNotNull throws NullPointerException for a null view. The view is then given this
     * presenter so it can call back into it.
     */
    public StudyCenterPresenter(StudyCenterContract.StudyCenterContractView view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void loadCourses(Context context, final int page, final int page_size) {
        // Only course loading checks connectivity. Without a network nothing is sent, and the view
        // gets showError("nonet").
        if (NetworkUtils.isNetworkAvailable(context)) {
            final String randomKey = TokenUtils.randomString(16);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            jsonObject.put("page_size", page_size);

            LogUtils.logInfo("StudyCenterPresenter", "获取课程");
            FormBody requestBody = new FormBody.Builder()
                    .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                    .build();
            LogUtils.logInfo("StudyCenterPresenter", "获取课程");
            addSubscription(RetrofitHelper.getDisCoverApis()
                    .getMoreCourses(requestBody, TokenUtils.loadTokens(context).getToken())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseResult>() {
                        @Override
                        public void call(ResponseResult responseResult) {
                            // The reply is decrypted again for each log line and for the parse;
                            // every decryption uses the same key and input.
                            LogUtils.logDebug("StudyCenterPresenter", "3" + AesCrypto.decryptFromBase64(randomKey, responseResult.getResult()));
                            if (view.isViewAttached()) {
                                // Status 1 is set as soon as any reply arrives, before its result
                                // is checked, so a failed reply moves the status from 1 to 0.
                                view.showCourseStatus(1);
                            }
                            LogUtils.logDebug("StudyCenterPresenter", "4" + AesCrypto.decryptFromBase64(randomKey, responseResult.getResult()));
                            QuesitionInfo info = JSONObject.parseObject(AesCrypto.decryptFromBase64(randomKey, responseResult.getResult()), QuesitionInfo.class);
                            LogUtils.logDebug("StudyCenterPresenter:ss1",info.getResult() + "");
                            if (info.getResult().equals("success")) {
                                LogUtils.logDebug("StudyCenterPresenter:ss2",info.getResult() + "");
                                // data holds a JSON array; a null or empty list leads to
                                // showEmpty("0") instead of showCourses.
                                List<Coursesinfos> coursesinfos = JSONObject.parseArray(info.getData(), Coursesinfos.class);
                                if (view.isViewAttached()) {
                                    LogUtils.logDebug("StudyCenterPresenter",(coursesinfos != null ? coursesinfos.size() : 0) + "");
                                    if (coursesinfos != null && coursesinfos.size() > 0) {
                                        LogUtils.logDebug("StudyCenterPresenter",coursesinfos.size() + "");
                                        view.showCourses(coursesinfos);
                                    } else {
                                        view.showEmpty("0");
                                    }
                                }
                            } else {
                                if (view.isViewAttached()) {
                                    view.showCourseStatus(0);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Exceptions thrown by the view calls are caught and dropped, so the
                            // error handler itself does not throw.
                            try {
                                if (view.isViewAttached()) {
                                    view.showCourseStatus(0);
                                    view.showError("error");
                                }
                            } catch (Exception e) {
                            }
                        }
                    })
            );
        } else {
            if (view.isViewAttached()) {
                view.showError("nonet");
            }
        }
    }

    @Override
    public void loadMoreBooks(Context context, final int page, int page_size) {
        final String randomKey = TokenUtils.randomString(16);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("page_size", page_size);
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
                .build();
        addSubscription(RetrofitHelper.getDisCoverApis()
                .getMoreBooks(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        LogUtils.logDebug("StudyCenterContact", "2" + AesCrypto.decryptFromBase64(randomKey, responseResult.getResult()));
                        QuesitionInfo info = JSONObject.parseObject(AesCrypto.decryptFromBase64(randomKey, responseResult.getResult()), QuesitionInfo.class);
                        if (info.getResult().equals("success")) {
                            List<Coursesinfos> coursesinfos = JSONObject.parseArray(info.getData(), Coursesinfos.class);
                            if (view.isViewAttached()) {
                                // The status encodes the page: 1 for the first page, 2 for later
                                // pages, and 3 for a failed reply or an error. For example, page 3
                                // with two items gives showBookStatus(2), then showBooks with both
                                // items.
                                if (page == 1) {
                                    view.showBookStatus(1);
                                } else {
                                    view.showBookStatus(2);
                                }
                                if (coursesinfos != null && coursesinfos.size() > 0) {
                                    view.showBooks(coursesinfos);
                                } else {
                                    view.showEmpty("0");
                                }
                            }
                        } else {
                            if (view.isViewAttached()) {
                                view.showBookStatus(3);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // getMessage may be null, so showError can receive null here.
                        if (view.isViewAttached()) {
                            view.showBookStatus(3);
                            view.showError(throwable.getMessage());
                        }
                    }
                })
        );
    }
}
