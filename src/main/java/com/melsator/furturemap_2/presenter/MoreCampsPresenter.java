/*
 * Loads one page of camp entries into a view. loadMoreCamps sends page and page_size as JSON
 * through EncryptedRequestUtil.decryptResponse with a fresh 16-character key and the stored token.
 * It then decrypts the reply on the main thread with the same key. There is no network pre-check,
 * and state 1 is set for every reply before its result is examined. A success shows the parsed
 * Coursesinfos list or an empty marker, while a non-success result or an error sets state 0.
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
import com.melsator.furturemap_2.contract.MoreJoinContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoreCampsPresenter  extends RxPresenter implements MoreJoinContract.Presenter {
    private MoreJoinContract.View2 view;

    public MoreCampsPresenter(MoreJoinContract.View2 view) {
        this.view  = Preconditions.checkNotNull(view);
        this.view .setPresenter(this);
    }


    @Override
    public void loadMoreCamps(final Context context, final int currentPage, final int pageSize) {
        // Final so the success callback can decrypt the reply with this same key.
        final String key = TokenUtils.randomString(16);
        JSONObject json = new JSONObject();
        json.put("page", currentPage);
        json.put("page_size", pageSize);
        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();
        addSubscription(RetrofitHelper.getDisCoverApis()

                .getMoreCamps(postBody,TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        // The reply is decrypted twice, once for the log line and once for
                        // parsing, both with the same key.
                        LogUtils.debug("MoreBooksPresenter", "3" + AesCrypto.decryptFromBase64(key, result.getResult()));
                        // State 1 is set as soon as any reply arrives, before the result field is
                        // checked; a non-success result then moves it to 0.
                        if (view .isActive()) {
                            view .setLoadState(1);
                        }
                        QuesitionInfo questionInfo  = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, result.getResult()), QuesitionInfo.class);
                        if (questionInfo.getResult().equals("success")) {
                            // data is a JSON array string inside the decrypted reply and is parsed
                            // separately into Coursesinfos.
                            List<Coursesinfos> data = JSONObject.parseArray(questionInfo.getData(), Coursesinfos.class);
                            if (view .isActive()){
                                // A null or empty list goes to showEmpty with 0 and leaves the
                                // state at 1.
                                if (data != null && data.size() > 0) {
                                    view .showCourses(data);
                                } else {//无数据
                                    view .showEmpty("0");
                                }
                            }

                        } else {
                            if (view .isActive()) {
                                view .setLoadState(0);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view gets state 0 and the throwable's message, which may be null;
                        // exceptions raised by the view here are caught and dropped.
                        try {
                            if (view .isActive()){
                                view .setLoadState(0);
                                view .showError(throwable.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }
                }));
    }
}
