/*
 * Settings screen for editing a user's nickname and company, and for logging out. The presenter
 * calls showUserInfo, which fills the fields and remembers the original values. Commit sends the
 * edits through updateUserInfo3 only when a trimmed field differs from those values and at least
 * one field is non-empty. It shows a loading dialog, which showError2 later dismisses before
 * closing the screen. Exit resets the first-run flag, deletes the stored tokens and saved
 * questionnaire progress, opens the login screen and finishes this screen and the main screen.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.UserInfoContract;
import com.melsator.furturemap_2.model.bean.SetUserInfo;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.SetActivity;
import com.melsator.furturemap_2.ui.activitys.UserLoginActivity;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.StringUtils;
import com.melsator.furturemap_2.widget.LoadingDialog;
import com.melsator.furturemap_2.widget.PingFangTextView;

public class SetView extends RootView<UserInfoContract.UserInfoModelContract> implements View.OnClickListener,UserInfoContract.UserInfoView{

    private EditText nameEdit;
    private PingFangTextView phoneView;
    private EditText companyEdit;
    private TextView  commitView;
    private RelativeLayout backLayout;
    private RelativeLayout exitLayout;
    /**
     * These start as empty strings until showUserInfo arrives, so an early commit compares the
     * edits against "".
     */
    private String nickname = "";
    private String phone = "";
    private String company = "";
    private LoadingDialog loadingDialog;
    private LinearLayout topLayout;

    public SetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(UserInfoContract.UserInfoModelContract presenter) {
        this.presenter= Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showUserInfo(SetUserInfo setUserInfo) {
        // The original values are kept separately so commit can tell whether the user changed
        // anything.
        nickname = setUserInfo.getNickname();
        phone = setUserInfo.getPhone_no();
        company = setUserInfo.getCompany_name();
        nameEdit.setText(setUserInfo.getNickname());
        phoneView.setText(setUserInfo.getPhone_no());
        companyEdit.setText(setUserInfo.getCompany_name());
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_set_view,this);
    }

    @Override
    protected void initViews() {
        topLayout = (LinearLayout) this.findViewById(R.id.topview);
        topLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        // Created once here, shown when an update is sent and dismissed in showError2.
        loadingDialog = new LoadingDialog(context,R.style.Dialog_nobg,"修改中...");
        nameEdit = (EditText)findViewById(R.id.set_user_name);
        phoneView = (PingFangTextView) findViewById(R.id.set_user_phone);
        companyEdit = (EditText)findViewById(R.id.set_user_company);
        exitLayout = (RelativeLayout)findViewById(R.id.exit);
        exitLayout.setOnClickListener(this);
        // Both editable fields use the application-wide typeface.
        companyEdit.setTypeface(MainApplication.getInstance().getTypeface());
        nameEdit.setTypeface(MainApplication.getInstance().getTypeface());
        backLayout = (RelativeLayout)findViewById(R.id.back);
        commitView = (TextView) findViewById(R.id.set_commit);
        backLayout.setOnClickListener(this);
        commitView.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
    }
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back://返回
                if(context instanceof SetActivity){
                    ((SetActivity)context).finish();
                }
                break;
            case R.id.exit://注销登录
                SharedPreferences sp = context.getSharedPreferences("share",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Setting isFirstRun to true in the "share" preferences marks the app as not yet
                // set up after logout.
                editor.putBoolean("isFirstRun",true);
                editor.commit();
                // Removes the stored tokens, so later requests have no token to send.
                TokenDBManager.getInstance(context).delete("tokens");
                // Saved questionnaire progress is cleared only if a "questionnonow" entry exists;
                // the helper store is then cleared entirely.
                if(SharedPreferencesHelper.getInstance().contains("questionnonow")){
                    //清除保存列表的item位置
                    SharedPreferencesHelper.getInstance().remove("pathprogress");
                    SharedPreferencesHelper.getInstance().remove("questionnonow");
                    //清除保存的报告flag
                    StringUtils.clearReportFlag(context);
                    SharedPreferencesHelper.getInstance().clear();
                }
                // The login screen is started before this screen and the main screen are finished.
                final Intent intent = new Intent(context,UserLoginActivity.class);//进入登录界面
                context.startActivity(intent);
                if(context instanceof SetActivity){
                    ((SetActivity)context).finish();
                }
                // MainViewActivity.instance may be null if the main screen is gone.
                if(MainViewActivity.instance!=null){
                    MainViewActivity.instance.finish();
                }
                break;
            case R.id.set_commit://提交修改
                // Casts context to SetActivity, so this branch expects to be hosted by that
                // activity.
                if(!NetworkUtils.isNetworkAvailable((SetActivity)context)){
                    Toast.makeText(context, "你的网络不可用，请先检测网络", Toast.LENGTH_SHORT).show();
                }else{
                    LogUtils.logD("setview",companyEdit.getEditableText()+nickname+":"+nameEdit.getEditableText()+company);
                    // Compares trimmed text with the originals. For example, "Li " against an
                    // original "Li" counts as unchanged, and no request is sent.
                    if(nameEdit.getEditableText().toString().trim().equals(nickname)&&companyEdit.getEditableText().toString().trim().equals(company)){
                        LogUtils.logD("setview","杀");
                    }else{
                        // The update is rejected only when both fields are empty. With the name
                        // empty and the company "X" it is still sent, and the untrimmed text is
                        // what goes to the presenter.
                        if(companyEdit.getEditableText().length()<=0&&nameEdit.getEditableText().length()<=0){
                            Toast.makeText(context, "您还没有输入", Toast.LENGTH_SHORT).show();
                        }else{
                            loadingDialog.show();
                            presenter.updateUserInfo3(nameEdit.getEditableText().toString(), companyEdit.getEditableText().toString(),context);
                        }
                    }

                }

                break;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(presenter!=null){
            presenter.detach();
        }
        // attached is cleared together with the presenter detach, before context is dropped.
        attached=false;
        // context is nulled once the view leaves the window.
        context=null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(presenter!=null){
            presenter.attachView(this);
        }
        attached=true;
    }

    @Override
    public boolean isViewActive() {
        // Active from construction until detached, so a reply that comes before the first frame
        // is shown too.
        return isActive();
    }

    @Override
    public void showError2(String msg) {
        // Dismisses the dialog shown by the commit click, shows a toast and, when hosted by
        // SetActivity, closes the screen.
        loadingDialog.dismiss();
        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
        if(context instanceof SetActivity){
            ((SetActivity)context).finish();
        }
    }
}
