/*
 * Loads one page of textbook entries into a view and sets its load state. loadCourses first checks
 * the network and, with none, reports nonet without sending anything. Otherwise it builds page and
 * page_size JSON and passes it, with a fresh key, through EncryptedRequestUtil.decryptResponse. It
 * posts that with the stored token and decrypts the reply on the main thread with the same key. A
 * success reply's data string is parsed into Coursesinfos and shown, and setLoadState receives 1,
 * 2 or 3 depending on page number, empty data and failure.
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
import com.melsator.furturemap_2.contract.MoreBooksContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoreBooksPresenter extends RxPresenter implements MoreBooksContract.Presenter {
    private MoreBooksContract.View view;

    public MoreBooksPresenter(MoreBooksContract.View view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void loadCourses(final Context context, final int currentPage, final int pageSize) {
        String info;
        // With no network the request is skipped; the view gets only the nonet message and no load
        // state is set.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (view.isActive()) {
                info = "nonet";
                view.showError(info);
            }
        } else {
            // Kept final so the success callback can decrypt the reply with the same key used for
            // the request.
            final String key = TokenUtils.randomString(16);

            JSONObject json = new JSONObject();
            json.put("page", currentPage);
            json.put("page_size", pageSize);

            FormBody postBody = new FormBody.Builder()
                    .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                    .build();
            addSubscription(RetrofitHelper.getDisCoverApis()
                    //发现-教科书列表
                    .getMoreBooks(postBody, TokenUtils.loadTokens(context).getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseResult>() {
                        @Override
                        public void call(ResponseResult result) {
                            LogUtils.debug("MoreBooksPresenter", "2" + AesCrypto.decryptFromBase64(key, result.getResult()));
                            QuesitionInfo questionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, result.getResult()), QuesitionInfo.class);
                            // Only the string success takes this branch; data is a JSON array
                            // string nested inside the decrypted reply, so it is parsed a second
                            // time.
                            if (questionInfo.getResult().equals("success")) {
                                List<Coursesinfos> data = JSONObject.parseArray(questionInfo.getData(), Coursesinfos.class);
                                if (view.isActive()) {
                                    // Page 1 sets state 1 and any other page state 2; for example,
                                    // page 3 with five items calls setLoadState(2) and then
                                    // showData.
                                    if (currentPage == 1) {
                                        view.setLoadState(1);
                                    } else {
                                        view.setLoadState(2);
                                    }
                                    // A null or empty page calls showEmpty with 0 and then
                                    // overrides the earlier state with 3, so the view sees two
                                    // setLoadState calls in a row.
                                    if (data != null && data.size() > 0) {
                                        view.showData(data);
                                        view.showError("成功了");
                                    } else {
                                        view.showEmpty("0");
                                        view.setLoadState(3);
                                    }
                                }
                            } else {
                                // A non-success result sets state 3 without any message and
                                // without the isActive check used elsewhere.
                                view.setLoadState(3);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A request error sets state 3 and sends the fixed text error;
                            // exceptions thrown by the view here are caught and dropped.
                            try {
                                if (view.isActive()) {
                                    view.setLoadState(3);
                                    view.showError("error");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }));
        }
    }
}
