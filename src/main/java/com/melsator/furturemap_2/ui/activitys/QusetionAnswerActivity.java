/*
 * Questionnaire answering screen. onCreate posts the locally stored version and the chosen type to
 * the v2/question/isUpdate endpoint on a background thread. From the reply it decides whether
 * QuestionPresenter reloads the questions. uiHandler moves dialog and toast work back to the main
 * thread. A broadcast receiver dismisses the loading dialog. Back asks for confirmation while
 * answering is in progress.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.model.bean.Update_version;
import com.melsator.furturemap_2.model.db.QustionDBManager;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.presenter.QuestionPresenter;
import com.melsator.furturemap_2.ui.views.QusetionAnswerView;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.ImageUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.ServerConfig;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.widget.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class QusetionAnswerActivity extends BaseActivity implements ConfirmDialog.OnConfirmListener {

    private QusetionAnswerView answerView;
    private ConfirmDialog tipDialog;
    private MissDialogReceiver missReceiver;
    private Dialog loadingDialog;
    /**
     * Written by the background thread in onCreate.
     */
    private String responseText ="";
    /**
     * Created during field initialization on the main thread, so its messages run there: 1 shows
     * the loading dialog and 2 shows a server-error toast.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The request may end after the user has left the screen.
                    if (!isDestroyed()) {
                        loadingDialog.show();
                    }
                    break;
                case 2:
                    Toast.makeText(QusetionAnswerActivity.this,"访问服务器错误",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qusetion_answer);
        answerView = (QusetionAnswerView) findViewById(R.id.qusetionanswerview);
        presenter = new QuestionPresenter(answerView);
        missReceiver = new MissDialogReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendmissdialog");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);
        registerReceiver(missReceiver,intentFilter);
        // Questionnaire type chosen by the caller; 0 when the extra is missing.
        int select_id = getIntent().getIntExtra("select_id",0);
        final String token = TokenDBManager.getInstance(this).get("tokens").getToken();

        //判断问卷是否更新
        SharedPreferences share = getSharedPreferences("updateversion",MODE_PRIVATE);
        int version = share.getInt("version",0);
        final JSONObject params = new JSONObject();
        params.put("big_type", select_id);
        params.put("version",version);
        loadingDialog = ImageUtils.createLoadingDialog(this,"数据加载中,请稍等...");
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if(isNetworkAvailable){
            //非UI线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Network I/O runs on this worker thread; only the handler touches the UI.
                    responseText = EncryptedRequestUtil.postEncryptedRequest(
                            ServerConfig.getBaseUrl()+"v2/question/isUpdate",params.toString(),token);
                    LogUtils.debug("test1",responseText+"");
                    // A reply of "[]" leads to no action at all.
                    if(!responseText.equals("[]")){
                        Update_version up = JSONObject.parseObject(responseText,Update_version.class);
                        if(up != null){
                            // need_update 1 always reloads, and the loading dialog appears only
                            // when the local question table is empty. Otherwise a reload happens
                            // only if the stored select_type differs from select_id, for example
                            // stored "2" with select_id 3.
                            if(up.getNeed_update() ==1){
                                int count =QustionDBManager.getInstance(QusetionAnswerActivity.this).getAll().size();
                                if(count == 0){
                                    uiHandler.sendEmptyMessage(1);
                                }
                                ((QuestionPresenter)presenter).loadQuestions(token,QusetionAnswerActivity.this,select_id);
                            }else{
                                //得到本地的select_type
                                //判断是否与问卷类型相同
                                LogUtils.debug("test","test"+Integer.parseInt(TokenUtils.loadTokens(QusetionAnswerActivity.this).getSelect_type())+"");
                                if(Integer.parseInt(TokenUtils.loadTokens(QusetionAnswerActivity.this).getSelect_type()) != select_id) {
                                    int count =QustionDBManager.getInstance(QusetionAnswerActivity.this).getAll().size();
                                    if(count == 0){
                                        uiHandler.sendEmptyMessage(1);
                                    }
                                    ((QuestionPresenter)presenter).loadQuestions(token,QusetionAnswerActivity.this,select_id);
                                }
                            }
                        }else{
                            // A reply that parses to null shows the server-error toast.
                            uiHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }).start();
        }else{
            Toast.makeText(QusetionAnswerActivity.this, "请检查你的网络", Toast.LENGTH_SHORT).show();
        }
        LogUtils.debug("tets1",responseText+"");

        // Shown by onBackPressed when answering is in progress; this activity is its listener
        // through onResult.
        tipDialog = new ConfirmDialog(this,R.style.dialog,"您还没有答完题目，答题进度已记录，下次答题可从当前题目开始。",this);

    }

    @Override
    protected void onResume() {
        // The presenter's loading state is hidden on resume and shown again in onPause.
        super.onResume();
        ((QuestionPresenter)presenter).hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((QuestionPresenter)presenter).showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(missReceiver);
    }

    @Override
    public void onBackPressed() {
        // A stored current-question index above 0 asks for confirmation first; an index of 0 or no
        // entry finishes at once.
        if(SharedPreferencesHelper.getInstance().contains("questionnonow")){
            int qusetionNow = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
            if(qusetionNow > 0){
                tipDialog.setTitleMessage("提示");
                tipDialog.show();
            }else{
                finish();
            }
        }else{
            finish();
        }

    }

    @Override
    public void onResult(Dialog dialog, boolean confirm) {
        if(confirm){
            tipDialog.dismiss();
            finish();
        }else{
            tipDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog when a "sendmissdialog" broadcast arrives and the dialog is
     * showing.
     */
    private class MissDialogReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("sendmissdialog")){
                //使dialog消失
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }
    }
}
