/*
 * Settings screen for the signed-in user: it loads the profile from the server, lets the user save
 * a new nickname, bind or unbind WeChat, open company management and log out. The fields nickname
 * and bindWx mirror the server: requestUserInfo fills them, submitNickname compares against
 * nickname, and submitWechatCode flips bindWx after a successful call. WeChat binding runs in two
 * steps. startWechatBind sends the auth request, and the result comes back later through
 * heartbeatUpdate, which needs the observer registration made in onCreate. The test-environment
 * switch row is kept hidden.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.model.bean.BaseObserver;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.HeartbeatObserver;
import com.melsator.furturemap_2.model.bean.NewUserInfoBean;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.NewUserInfoResponse;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.UserCenterPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.ServerConfig;
import com.melsator.furturemap_2.util.StringUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.CommentDeleteDialog;
import com.melsator.furturemap_2.widget.ProgressDialog2;

/**
 * 设置界面
 */
public class NewSettingActivity extends NewBaseActivity implements HeartbeatObserver {
    /**
     * 保存按钮
     */
    private TextView saveButton;
    /**
     * 昵称
     */
    private EditText userNameEdit;
    /**
     * 手机号码
     */
    private TextView userPhoneText;
    /**
     * 绑定微信
     */
    private TextView bindStatusText;
    /**
     * 绑定微信背景
     */
    private RelativeLayout bindRela;
    /**
     * 换绑手机号码背景
     */
    private RelativeLayout phoneRela;
    /**
     * 公司管理背景
     */
    private RelativeLayout companyRela;
    /**
     * 公司管理 公司数量
     */
    private TextView companyNumberText;
    /**
     * 显示 测试环境 按钮的背景view。默认隐藏不显示。
     */
    private RelativeLayout showSwitchRela;
    /**
     * 环境 切换
     */
    private CheckBox environmentalSwitch;
    /**
     * 退出对话框
     */
    private CommentDeleteDialog exitDialog;
    /**
     * 解绑微信 对话框
     */
    private CommentDeleteDialog wechatUnbindDialog;

    /**
     * Last nickname known to match the server; it is changed only after a successful update, so an
     * unchanged edit box is detected by comparing with it.
     */
    private String nickname = "";
    private String phoneNo = "";
    /**
     * 是否绑定微信，0表示没绑定，1表示绑定微信
     */
    private String bindWx = "0";
    /**
     * 切换服务器地址 对话框
     */
    private CommentDeleteDialog serverUrlDialog;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {

    }

    /**
     * Save, bind and exit run only when AppUtils.isFastClick returns true; the company row is not
     * guarded. The phone row has a listener but no case here, so only super.onClick sees it.
     */
    @Override
    public void onClick(View v) {
        // Base-class click handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feedback_commit:
                if (AppUtils.isFastClick()) {//防止快速点击
                    submitNickname();
                }
                break;

            case R.id.bind_rela:
                if (AppUtils.isFastClick()) {
                    /**
                     * 微信登陆授权页面
                     */
                    LogUtils.info(TAG, "weChatLogin bind_rela绑定...isBindWx=" + bindWx);
                    onBindWechatClick();
                }
                break;

            case R.id.show_company_rela:
                /**
                 * 显示公司管理页面
                 */
                openCompanyList();
                break;

            case R.id.exit:
                //显示 退出对话框
                if (AppUtils.isFastClick()) {
                    exitDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in onCreate, so heartbeats stop reaching this screen once it is
        // destroyed.
        MainApplication.getInstance().removeObserver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);

        onInitData();
        // Registered before initComponents so a WeChat auth result can reach heartbeatUpdate while
        // this screen is alive.
        MainApplication.getInstance().addObserver(this);
        initComponents();
    }

    /**
     * 匹配控件
     */
    @Override
    protected void initLayout() {
        initTitleBar(getResources().getString(R.string.me_set));
        // Shared by updateNickname and submitWechatCode; each one shows it before its request and
        // dismisses it in both callbacks.
        loadingDialog4 = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        exitDialog = new CommentDeleteDialog(this);
        exitDialog.setButtonTexts(getString(R.string.confirm), getString(R.string.cancel), getString(R.string.confirm_exit_content));
        wechatUnbindDialog = new CommentDeleteDialog(this);
        wechatUnbindDialog.setButtonTexts(getString(R.string.confirm), getString(R.string.cancel), getString(R.string.confirm_relieve_wechat));
        // Button order differs from the other two dialogs: here the right button is the one that
        // logs out (see initListeners).
        serverUrlDialog = new CommentDeleteDialog(this);
        serverUrlDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.set_exit), getString(R.string.setting_switch_server_url));

        saveButton = (TextView) findViewById(R.id.feedback_commit);

        saveButton.setText(getResources().getString(R.string.set_save));

        saveButton.setVisibility(View.VISIBLE);
        userNameEdit = (EditText) findViewById(R.id.set_user_name);
        userPhoneText = (TextView) findViewById(R.id.set_user_phone);
        bindStatusText = (TextView) findViewById(R.id.show_bind_status);
        bindRela = (RelativeLayout) findViewById(R.id.bind_rela);
        phoneRela = (RelativeLayout) findViewById(R.id.phone_rela);
        companyRela = (RelativeLayout) findViewById(R.id.show_company_rela);
        companyNumberText = (TextView) findViewById(R.id.show_company_number_iv);
        showSwitchRela = (RelativeLayout) findViewById(R.id.show_switch_rela);
        environmentalSwitch = (CheckBox) findViewById(R.id.cb_environmental_switch);

        //默认隐藏
        showSwitchRela.setVisibility(View.GONE);
        initSwitchVisibility();

        // The typeface is optional app-wide; when it is null the views keep their default font.
        Typeface typeface = MainApplication.getInstance().getTypeface();
        if (typeface != null) {
            userNameEdit.setTypeface(typeface);
            userPhoneText.setTypeface(typeface);
            bindStatusText.setTypeface(typeface);
            companyNumberText.setTypeface(typeface);
        }
    }

    private void initSwitchVisibility() {
        showSwitchRela.setVisibility(View.GONE);
        LogUtils.info(TAG, "请求地址 Constants getSerVerUrl = "+ ServerConfig.getBaseUrl());
    }

    /**
     * 事件的监听
     */
    @Override
    protected void initListeners() {
        saveButton.setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        bindRela.setOnClickListener(this);
        phoneRela.setOnClickListener(this);
        companyRela.setOnClickListener(this);
        // Left button is "confirm", so confirming the exit dialog logs out and the right button
        // only closes it.
        exitDialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {
                /**
                 * 退出按钮
                 */
                logout();
            }

            @Override
            public void onRightClick() {
                //取消 则屏蔽
            }
        });

        // An empty code sent to the same endpoint as binding means unbind; success is handled by
        // the bindWx toggle in submitWechatCode.
        wechatUnbindDialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {
                /**
                 * 解绑微信
                 */
                submitWechatCode("");
            }

            @Override
            public void onRightClick() {
                //取消 则屏蔽
            }
        });

        environmentalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.info(TAG, "onCheckedChanged = " + isChecked);
                // The flag is stored before the dialog appears, so it stays written even if the
                // user then picks the left (cancel) button, which does nothing; the right button
                // logs out.
                SharedPreferencesUtil.setBooleanData(NewSettingActivity.this, "TestEnvironmentalSwitch_9", isChecked);
                serverUrlDialog.show();
            }
        });
        serverUrlDialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                //退出账号
                logout();
            }
        });
    }

    /**
     * 数据加载,发送网络请求
     */
    @Override
    protected void initDataLoad() {
    }

    /**
     * 额外的处理
     */
    @Override
    protected void initExtra() {
        // The profile request; its success fills the fields through showUserInfo.
        requestUserInfo();
    }

    /**
     * Null or empty server values get defaults: a null nickname becomes "", so saving an empty box
     * reports no change. An empty isBindWx becomes "0" (not bound). An empty company_cnt shows as
     * total + "0" + number_company.
     */
    private void showUserInfo(NewUserInfoBean userInfo) {
        nickname = userInfo.getNickname() == null ? "" : userInfo.getNickname();
        phoneNo = userInfo.getPhone_no();
        bindWx = TextUtils.isEmpty(userInfo.getIsBindWx()) ? "0" : userInfo.getIsBindWx();
        userNameEdit.setText(userInfo.getNickname());
        userPhoneText.setText(userInfo.getPhone_no());
        String comapnyCount = TextUtils.isEmpty(userInfo.getCompany_cnt()) ? "0" : userInfo.getCompany_cnt();
        companyNumberText.setText(getString(R.string.total) + comapnyCount + getString(R.string.number_company));
        refreshBindStatus();
    }

    /**
     * Values other than "0" and "1" leave the status text as it was.
     */
    private void refreshBindStatus() {
        if ("0".equals(bindWx)) {
            bindStatusText.setText(getString(R.string.not_bind));
        } else if ("1".equals(bindWx)) {
            bindStatusText.setText(getString(R.string.already_bind));
        }

    }

    //点击 绑定微信
    private void onBindWechatClick() {
        if ("0".equals(bindWx)) {//未绑定
            startWechatBind();
        } else if ("1".equals(bindWx)) {//已绑定
            //弹出解绑对话框
            wechatUnbindDialog.show();

        }
    }

    //开始绑定微信
    private void startWechatBind() {
        //微信绑定需判断微信是否已安装
        if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.bingWechatNoInstall));
            //打开商店
            AppUtils.openAppMarket(this, "com.tencent.mm");
        } else {
            /**
             * 点击微信绑定按钮，发送微信授权请求
             */
            WeChatShare.sendAuthRequest();
        }
    }

    /**
     * 退出登录，然后打开登录界面
     */
    private void logout() {

        cleanJPushTags();
        //清理全部Api接口
        RetrofitHelper.clearAllApis();

        //用于清楚问卷进度，以及引导界面
        SharedPreferences sharedPreferences = getSharedPreferences("share",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("isFirstRun",true);

        // commit writes synchronously, so the flag is saved before the activity switch.
        editor.commit();
        TokenDBManager.getInstance(this).delete("tokens");
        //用于清楚问卷进度
        if(SharedPreferencesHelper.getInstance().contains("questionnonow")){
            SharedPreferencesHelper.getInstance().remove("pathprogress");
            SharedPreferencesHelper.getInstance().remove("questionnonow");
            StringUtils.clearReportFlag(NewSettingActivity.this);
            SharedPreferencesHelper.getInstance().clear();//清除SharedPreferences

        }

        AppUtils.clearAppCache(this);

        startActivity(new Intent(this, UserLoginActivity.class));
        this.finish();
        // The main screen is finished through its static instance, so Back from login does not
        // return to it.
        if (MainViewActivity.instance != null) {
            MainViewActivity.instance.finish();
        }
    }


    /**
     * The shared sequence ServerConfig.count is incremented before each cleanTags call, so every
     * request carries a new sequence number.
     */
    private void cleanJPushTags() {
        ++ServerConfig.count;
        JPushInterface.cleanTags(this,ServerConfig.count);
        LogUtils.info("initJPushAlias","设置 别名 注销 推送别名Constants.sequence="+ServerConfig.count);
    }

    /**
     * 提交自己修改的 名称
     */
    private void submitNickname() {

        // An offline check comes first; no request is made and no loading dialog appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "你的网络不可用，请先检测网络", Toast.LENGTH_SHORT).show();
        } else {
            // 获取文本输入框的内容
            String newNickname = userNameEdit.getEditableText().toString().trim();
            // The trimmed text is compared, so "  Tom " against a stored "Tom" counts as no
            // change.
            if (nickname.equals(newNickname)) {
                ToastUtils.showLongToast(this, "没有做任何更改");

            } else {
                updateNickname(newNickname);
            }
        }


    }

    /**
     * 访问后台获取用户信息
     */
    private void requestUserInfo() {
        // The presenter is created lazily; requestUserInfo, updateNickname and submitWechatCode
        // all share it.
        if (presenter == null) {
            presenter = new UserCenterPresenter();
        }
        ((UserCenterPresenter) presenter).getUserInfo2(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                NewUserInfoResponse result = (NewUserInfoResponse) response;
                // Only resultCode "0" updates the screen; other codes and a null response are
                // ignored silently.
                if (result != null && "0".equals(result.getResultCode())) {
                    showUserInfo(result.getData());
                }
            }

            @Override
            public void onError(String msg) {
                // The error text passed in is not shown; a fixed message is used instead.
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }

    /**
     * Sends the nickname together with an empty company_name. The local nickname changes only when
     * resultCode is "0", so a failed save can be retried.
     */
    private void updateNickname(final String newNickname) {
        loadingDialog4.show();
        if (presenter == null) {
            presenter = new UserCenterPresenter();
        }

        ((UserCenterPresenter) presenter).updateUserInfo2(
                new String[]{"nickname", "company_name"},
                new String[]{newNickname, ""},
                this,
                new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog4.dismiss();
                        if (response != null && "0".equals(response.getResultCode())) {
                            setNickname(newNickname);
                            ToastUtils.showLongToast(NewSettingActivity.this, getString(R.string.confirm_success));
                        } else {
                            // Failure text: with a null response or an empty msg, confirm_fail is
                            // shown; otherwise the server's msg is shown.
                            String msg = getString(R.string.confirm_fail);
                            if (response != null) {
                                if (TextUtils.isEmpty(response.getMsg())) {
                                    msg = getString(R.string.confirm_fail);
                                } else {
                                    msg = response.getMsg();
                                }
                            }
                            ToastUtils.showLongToast(NewSettingActivity.this, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog4.dismiss();
                        ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
                    }
                }
        );
    }

    private void setNickname(String newNickname) {
        this.nickname = newNickname;
    }

    /**
     * 加载对话框
     */
    protected ProgressDialog2 loadingDialog4;

    @Override
    public void heartbeatUpdate(BaseObserver data) {
        // Only heartbeats of this type with a non-empty code submit a bind; others are ignored.
        if ("WeChatLoginSuccess1".equals(data.getType())) {
            String code = data.getContent();
            if (!TextUtils.isEmpty(code)) {
                submitWechatCode(code);
            }
        }
    }


    /**
     * 发送绑定微信code
     */
    private void submitWechatCode(String code) {
        loadingDialog4.show();
        if (presenter == null) {
            presenter = new UserCenterPresenter();
        }

        ((UserCenterPresenter) presenter).relieveBindWechat(new String[]{"code"}, new String[]{code}, this, new BasePresenter.Callback() {

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog4.dismiss();
                if (response != null && "0".equals(response.getResultCode())) {
                    String msg = getString(R.string.confirm_success);
                    if ("0".equals(bindWx)) {
                        bindWx = "1";//绑定成功
                        msg = getString(R.string.bind_success);

                    } else if ("1".equals(bindWx)) {
                        bindWx = "0";//解绑成功
                        msg = getString(R.string.bind_relieve_success);
                    }
                    refreshBindStatus();

                    ToastUtils.showLongToast(NewSettingActivity.this, msg);
                } else {
                    String msg = getString(R.string.confirm_fail);
                    if (response != null) {
                        if (TextUtils.isEmpty(response.getMsg())) {
                            msg = getString(R.string.confirm_fail);
                        } else {
                            msg = response.getMsg();
                        }
                    }

                    LogUtils.info(TAG, "msg=" + msg);
                    ToastUtils.showLongToast(NewSettingActivity.this, msg);
                }

            }

            @Override
            public void onError(String msg) {
                loadingDialog4.dismiss();
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }

    /**
     * 打开公司管理界面
     */
    private void openCompanyList() {
        Intent intent = new Intent(this, CompanyManagerActivity.class);
        // Request code 4104 is matched in onActivityResult to refresh the company count.
        startActivityForResult(intent, 4104);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4104: {
                // Only result code 4103 updates the count. A missing or empty company_cnt shows
                // "0"; for example, "3" gives total + "3" + number_company.
                if (resultCode == 4103) {
                    String count = "0";
                    if (TextUtils.isEmpty(data.getStringExtra("company_cnt"))) {
                        count = "0";
                    } else {
                        count = data.getStringExtra("company_cnt");
                    }
                    LogUtils.info(TAG, "公司管理界面过来的 公司数量 company_cnt =" + count);
                    companyNumberText.setText(getString(R.string.total) + count + getString(R.string.number_company));
                }
            }
            break;
        }
    }
}
