/*
 * Drives a questionnaire screen: it fetches the question set, then uploads answers in numbered
 * blocks and hands report data back to an AnswerContract.AnswerView. loadQuestions saves the token
 * and the chosen big type in the "tokens" row of TokenDBManager. requestData later reads that row
 * to get the token and to choose the startupReport or companyReport paths, so loadQuestions must
 * have run first. Every request wraps its JSON with a fresh 16-character key through
 * EncryptedRequestUtil.decryptResponse, and the reply is decrypted with that key on the main
 * thread. Most view calls are guarded by view.isActive().
 */
package com.melsator.furturemap_2.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.contract.AnswerContract;
import com.melsator.furturemap_2.model.bean.AnswerQusetionBean;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.QuestionContent;
import com.melsator.furturemap_2.model.bean.QuestionType;
import com.melsator.furturemap_2.model.bean.ReportReultA;
import com.melsator.furturemap_2.model.bean.ReportReultADate;
import com.melsator.furturemap_2.model.bean.ReportReultD;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.StringUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

public class QuestionPresenter extends RxPresenter implements AnswerContract.Presenter {
    private AnswerContract.AnswerView view;
    /**
     * Rejects a null view with Preconditions.checkNotNull and registers this presenter with it, so
     * the view can call back as soon as construction ends.
     */
    public QuestionPresenter(AnswerContract.AnswerView view){
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }
    /**
     * Stores token and bigType as the "tokens" row that requestData later reads, then requests
     * all questions of that bigType.
     */
    public void loadQuestions(final String token, final Context context, int bigType) {
        QuestionType q = new QuestionType();
        q.setBig_type(bigType);
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setToken_taskKey("tokens");
        // requestData treats select type "1" as the startupReport paths and any other value as
        // companyReport.
        tokenInfo.setSelect_type(bigType + "");
        tokenInfo.setToken(token);
        // Carries over the session id from TokenUtils.loadTokens when the table already holds
        // rows; on an empty table the new row gets no session id.
        if (TokenDBManager.getInstance(context).getAll().size() > 0) {
            tokenInfo.setSession_id(TokenUtils.loadTokens(context).getSession_id());
        }
        TokenDBManager.getInstance(context).replace(tokenInfo);
        String s = JSON.toJSONString(q);
        // Only whether a token was given is logged, never its value.
        LogUtils.log("tag", "token:" + (token == null ? "null" : "***"));
        // The success handler captures this key and decrypts this request's reply with it.
        final String randomKey = TokenUtils.randomString(16);
        // The body sent is the fastjson form of the QuestionType that holds only bigType.
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(s, randomKey)).build();
        JSONObject json= new JSONObject();
        json.put("big_type",TokenUtils.loadTokens(context).getSelect_type());
        json.put("version",Integer.valueOf(1));
        new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(json.toString(), randomKey)).build();
        addSubscription(RetrofitHelper.getDisCoverApis().getQuestionAll(body, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    public void handleResult(ResponseResult data) {
                        QuesitionInfo questionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(randomKey, data.getResult()), QuesitionInfo.class);
                        List<QuestionContent> quest = JSONObject.parseArray(questionInfo.getData(), QuestionContent.class);
                        SharedPreferences sharedPref = context.getSharedPreferences("updateversion",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        //存入数据
                        editor.putInt("version", Integer.parseInt(questionInfo.getVersion()));
                        // commit writes synchronously on the main thread, so the version is saved
                        // even when the view is no longer active.
                        editor.commit();
                        // When the view is inactive, the version is still saved, but the
                        // "sendmissdialog" broadcast is not sent and no questions are shown.
                        if (view.isActive()){
                            Intent intent = new Intent();
                            intent.setAction("sendmissdialog");
                            context.sendBroadcast(intent);
                            view.showQuestions(quest);
                        }
                        LogUtils.log("results",AesCrypto.decryptFromBase64(randomKey, data.getResult()));
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) {
                        LogUtils.log("打错了",String.valueOf(t.getMessage()));
                        // The view receives only the part of the error message that
                        // StringUtils.substringAfterStar returns, and this call has no isActive
                        // check, unlike the success path.
                        view.onLoadError(StringUtils.substringAfterStar(t.getMessage()));
                    }
                })
        );
    }

    /**
     * Like hideLoading and showDialog, this only forwards to the view while it is active and does
     * nothing otherwise.
     */
    public void showLoading() {
        if (view.isActive()){
            view.reportLeaveCount();
        }
    }

    public void hideLoading() {
        if (view.isActive()){
            view.onNextQuestion();
        }
    }

    public void showDialog(FragmentManager fm) {
        if (view.isActive()){
            view.setFragmentManager(fm);
        }
    }

    /**
     * Uploads answers for questions start through end, both inclusive and numbered from 1, so
     * start must be at least 1 and the list must hold at least end items, or get(i-1) throws. end
     * also picks the upload step and the view callback: 12, 28, 40 or 52.
     */
    @Override
    public void requestData(List<AnswerQusetionBean> answerQusetionBeen, int start, final int end, final Context context) {
        JSONObject jsonObject=new JSONObject();
        // Example: start 13 and end 28 read list indexes 12 to 27 and write the keys answer13 to
        // answer28.
        for (int i=start;i<=end;i++){
            if (answerQusetionBeen.get(i-1).getAnswereg()!=null){
                jsonObject.put("answer"+(i),answerQusetionBeen.get(i-1).getAnswereg());
            }
            LogUtils.log("result:",""+answerQusetionBeen.get(i-1).getAnswer_inputA());
            // When both answereg and answer_inputA are set, inputA wins, because it is put under
            // the same key afterwards.
            if (answerQusetionBeen.get(i-1).getAnswer_inputA()!=null){
                jsonObject.put("answer"+(i),answerQusetionBeen.get(i-1).getAnswer_inputA());
            }
            LogUtils.log("result2:",""+answerQusetionBeen.get(i-1).getAnswer_inputB());
            // answer_inputB goes under its own key with a b suffix, such as answer5b for question
            // 5.
            if (answerQusetionBeen.get(i-1).getAnswer_inputB()!=null)
            jsonObject.put("answer"+(i)+"b",answerQusetionBeen.get(i-1).getAnswer_inputB());
        }
        // Reads the row that loadQuestions stored; its token authorizes the upload and its select
        // type chooses the path family.
        TokenInfo info=TokenDBManager.getInstance(context).get("tokens");
        final String token=info.getToken();
        LogUtils.log("tag","tokens:"+info.getSelect_type());
        final String randomKey = TokenUtils.randomString(16);
        info.getSelect_type();
        String path="";
        // Select type "1" gives the startupReport paths, and any other value gives companyReport.
        // Within each family the step is matched on end, and any end other than 12, 28, 40 or 52
        // leaves path empty and adds no extra field.
        if (info.getSelect_type().equals("1")) {
            // The first block sends company_type and no session id.
            if (end == 12) {
                path = "v201/startupReport/uploadFirPart";
                jsonObject.put("company_type",info.getSelect_type());
            }
            // Blocks two to four send a session_id taken from SharedPreferencesUtil under
            // AnswerSessionId6, not the one in the token row.
            if (end==28){
                path = "v201/startupReport/uploadSecPart";
                jsonObject.put("session_id",SharedPreferencesUtil.getStringData(context,"AnswerSessionId6"));
            }
            if (end==40){
                path = "v201/startupReport/uploadThiPart";
                jsonObject.put("session_id",SharedPreferencesUtil.getStringData(context,"AnswerSessionId6"));
            }
            if (end==52) {
                path = "v201/startupReport/uploadFouPart";
                jsonObject.put("session_id",SharedPreferencesUtil.getStringData(context,"AnswerSessionId6"));
            }
        }else{
            // Same end-to-path mapping as above, for the companyReport paths.
            if (end == 12) {
                path = "v201/companyReport/uploadFirPart";
                jsonObject.put("company_type",info.getSelect_type());
            }
            if (end==28){
                path = "v201/companyReport/uploadSecPart";
                jsonObject.put("session_id",SharedPreferencesUtil.getStringData(context,"AnswerSessionId6"));
            }
            if (end==40){
                path = "v201/companyReport/uploadThiPart";
                jsonObject.put("session_id",SharedPreferencesUtil.getStringData(context,"AnswerSessionId6"));
            }
            if (end==52) {
                path = "v201/companyReport/uploadFouPart";
                jsonObject.put("session_id",SharedPreferencesUtil.getStringData(context,"AnswerSessionId6"));
            }
        }
        // This logs the token row's session id, which the upload itself does not send.
        LogUtils.log("tag:ses:",info.getSession_id()+"");
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey)).build();
        // path is handed to postResultData, so the step chosen above decides the endpoint.
        addSubscription(RetrofitHelper.getDisCoverApis().postResultData(path,body,token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    public void handleResult(ResponseResult data) {
                        // The reply is decrypted with this request's key, and its data field is
                        // parsed as ReportReultADate.
                        QuesitionInfo questionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(randomKey, data.getResult()), QuesitionInfo.class);
                        ReportReultADate rra =JSONObject.parseObject(questionInfo.getData(),ReportReultADate.class);
                        LogUtils.log("sessionid",rra.getSession_id()+"");
                            if(view.isActive()){
                                // Only the first and last blocks reach the view; replies for end
                                // 28 and 40 are parsed and logged and go nowhere else.
                                if (end==12){
                                    List<ReportReultA> list1 = JSONObject.parseArray(rra.getList(), ReportReultA.class);
                                    // The view gets the list together with the token and the
                                    // session id from this first reply.
                                    view.onReportAReady(list1,token,rra.getSession_id());
                                }
                                if (end==52){
                                    LogUtils.log("result","listA:"+rra.getList2()+"b"+rra.getList());
                                    // The final report is parsed from getList as ReportReultD;
                                    // getList2 is only logged.
                                    List<ReportReultD> list5 = JSONObject.parseArray(rra.getList(), ReportReultD.class);
                                    view.onReportDReady(list5);
                                }
                            }
                        LogUtils.log("result:",""+AesCrypto.decryptFromBase64(randomKey, data.getResult()));
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) {
                        // The catch keeps any failure of the view call inside the error
                        // handler.
                        try{
                          // The error is shown only while the view is active.
                          if(view.isActive()){
                              view.showError(String.valueOf(t.getMessage()));
                          }
                      }catch (Exception e){

                      }
                    }
                })
        );
    }
}
