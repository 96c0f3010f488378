/*
 * Sends a camp application and reports the outcome to a view. The constructor binds view and
 * presenter to each other. applyCamp packs the seven form fields into JSON and passes it, with a
 * fresh 16-character key, through EncryptedRequestUtil.decryptResponse into the param field. It
 * posts that with the stored token and decrypts the reply on the main thread with the same key.
 * The reply's result field selects onApplySuccess or onApplyFailed, a request error goes to
 * showError, and each view call first checks isActive.
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.contract.JoinMeContract;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CampApplyPresenter extends RxPresenter implements JoinMeContract.CampPresenterContract {
    private JoinMeContract.CampViewContract view;
    public CampApplyPresenter(JoinMeContract.CampViewContract view) {
        // Preconditions rejects a null view here, so later code uses view without null checks;
        // setPresenter then gives the view its back reference.
        this.view = Preconditions.checkNotNull(view);
        this.view .setPresenter(this);
    }
    /**
     * Forwards both strings to the view only while it is active; applyCamp does not call it.
     */
    public void showResult(String result,String content) {
        if(view.isActive()){
            view.setPageInfo(result,content);
        }
    }

    @Override
    public void applyCamp(Context context, String camp_id, String camp_title, final String company_name,final String industry,String contact,final String contact_number,String email) {
        JSONObject json = new JSONObject();
        // The key is final because the success callback needs it: the reply must be decrypted with
        // the same 16-character value that built the request.
        final String key = TokenUtils.randomString(16);

        json.put("camp_id",camp_id);
        json.put("camp_title",camp_title);
        json.put("company_name",company_name);
        json.put("industry",industry);
        json.put("contact",contact);
        json.put("contact_number",contact_number);
        json.put("email",email);


        FormBody postBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();

        // The request runs on an io thread and its result is delivered on the Android main thread,
        // so view methods run on the UI thread; addSubscription registers it with RxPresenter.
        addSubscription(RetrofitHelper.getDisCoverApis()               //云培训参会
                .applyCamp(postBody,TokenUtils.loadTokens(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult result) {
                        LogUtils.debug("JoinMeContract", "3" + AesCrypto.decryptFromBase64(key, result.getResult()));
                        QuesitionInfo questionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(key, result.getResult()), QuesitionInfo.class);
                        // Only the exact string success counts; any other value, including a
                        // different letter case, reports failure.
                        if (questionInfo.getResult().equals("success")) {
                            if(view.isActive()){
                                view.onApplySuccess();
                            }
                        } else {
                            if(view.isActive()){
                                view.onApplyFailed();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view gets the throwable's message, which may be null, and any
                        // exception raised while notifying the view is caught and dropped.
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
