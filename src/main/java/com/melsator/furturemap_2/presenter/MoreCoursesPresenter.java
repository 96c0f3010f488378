/*
 * Loads one page of course entries into a view. Like the textbook loader it checks the network
 * first and reports nonet without sending a request when there is none. Otherwise it passes page
 * and page_size JSON, with a fresh key, through EncryptedRequestUtil.decryptResponse, posts it
 * with the stored token, and decrypts the reply on the main thread with that key. Like the camp
 * loader it sets state 1 on any reply and state 0 on a non-success result or error. Success shows
 * the parsed Coursesinfos list or an empty marker.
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
import com.melsator.furturemap_2.contract.MoreCurriculumContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoreCoursesPresenter extends RxPresenter implements MoreCurriculumContract.Presenter {
    private MoreCurriculumContract.View2 view;

    public MoreCoursesPresenter(MoreCurriculumContract.View2 view) {
        this.view = Preconditions.checkNotNull(view) ;
        this.view.setPresenter(this);
    }


    @Override
    public void loadCourses(final Context context, final int currentPage, final int pageSize) {
        // Without network no request is made, only the nonet message is shown, and the load state
        // is left unchanged.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (view.isActive()) {
                view.showError("nonet");
            }
        } else {
            // Final so the success callback can decrypt the reply with the same key that built the
            // request.
            final String key = TokenUtils.randomString(16);

            JSONObject json = new JSONObject();
            json.put("page", currentPage);
            json.put("page_size", pageSize);

            FormBody postBody = new FormBody.Builder()
                    .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                    .build();

            addSubscription(RetrofitHelper.getDisCoverApis()
                    //云培训--获取线上课参加列表
                    .getMoreCourses(postBody, TokenUtils.loadTokens(context).getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseResult>() {
                        @Override
                        public void call(ResponseResult result) {
                            LogUtils.debug("MoreCurriculumPresenter", "3" + AesCrypto.decryptFromBase64(key, result.getResult()));
                            // State 1 is set for any reply before the result is checked, so it
                            // means a reply arrived, not that it succeeded.
                            if (view.isActive()) {
                                view.setLoadState(1);
                            }
                            QuesitionInfo questionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, result.getResult()), QuesitionInfo.class);
                            // Only the exact string success counts; data holds a nested JSON array
                            // string parsed separately into Coursesinfos.
                            if (questionInfo.getResult().equals("success")) {
                                List<Coursesinfos> data = JSONObject.parseArray(questionInfo.getData(), Coursesinfos.class);
                                if (view.isActive()) {
                                    // A non-empty list is shown and a fixed message is also passed
                                    // to showError; a null or empty list calls showEmpty with 0
                                    // and leaves the state at 1.
                                    if (data != null && data.size() > 0) {
                                        view.showCourses(data);
                                        view.showError("成功了");
                                    } else {
                                        view.showEmpty("0");
                                    }
                                }
                            } else {
                                // A non-success result moves the state from 1 to 0 and shows no
                                // message.
                                if (view.isActive()) {
                                    view.setLoadState(0);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Request errors set state 0 and send the fixed text error; exceptions
                            // thrown by the view are caught and dropped.
                            try {
                                if (view.isActive()) {
                                    view.setLoadState(0);
                                    view.showError("error");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }));
        }
    }
}
