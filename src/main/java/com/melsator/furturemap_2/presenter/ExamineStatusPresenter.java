/*
 * Asks the user-center API whether the signed-in user has been examined and passes the answer to
 * an ExaminedListener. checkExamined sends an empty JSON object, wrapped by
 * EncryptedRequestUtil.decryptResponse with a fresh 16-character key, together with the token from
 * TokenUtils.loadTokens. The reply is handled on the Android main thread. It is decrypted with
 * that same key and parsed as BaseBean, and its data field is then parsed again as IsexaminedInfo.
 * The listener is read only when the reply arrives, so setListener must run before then; errors
 * are only logged.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.contract.RecommendContract;
import com.melsator.furturemap_2.model.bean.BaseBean;
import com.melsator.furturemap_2.model.bean.IsexaminedInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

public class ExamineStatusPresenter extends RxPresenter implements RecommendContract.RecommendPresenter {

    private ExaminedListener listener;

    public void setListener(ExaminedListener listener) {
        this.listener = listener;
    }

    /**
     * The view argument is dropped; results leave this presenter only through the listener.
     */
    public ExamineStatusPresenter(RecommendContract.RecommendView view) {
    }

    public void checkExamined(Context context) {
        JSONObject jsonObject=new JSONObject();
        // Each call makes its own key and the success handler captures it, so each reply is
        // decrypted with the key that wrapped its own request.
        final String randomKey= TokenUtils.randomString(16);
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        addSubscription(RetrofitHelper.getUserCenterApi().isExamined(body,TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    public void handleResult(ResponseResult data) {
                        BaseBean bean = JSONObject.parseObject(AesCrypto.decryptFromBase64(randomKey, data.getResult()), BaseBean.class);
                        IsexaminedInfo careerDetailsInfo = JSONObject.parseObject(bean.getData(), IsexaminedInfo.class);
                        // With no listener set, the parsed result is dropped silently.
                        if (listener != null) {
                            listener.onExaminedResult(careerDetailsInfo.is_examined());
                        }
                        LogUtils.log("RecommendPresenter", "" + AesCrypto.decryptFromBase64(randomKey, data.getResult()));
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // Failures are logged only and the listener gets no call, so a caller waiting
                    // on it hears nothing.
                    public void handleError(Throwable t) {
                        LogUtils.log("RecommendPresenter", "" + t);
                    }
                })
        );
    }

    public interface ExaminedListener {
        void onExaminedResult(boolean isExaminedResult);
    }
}
