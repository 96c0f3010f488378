/*
 * Builds the login screen view, which signs a user in either with a phone number and SMS code or
 * through a WeChat authorization code, and then stores the resulting token. The phone path runs
 * onGetCodeClicked and then sendSmsCode, which unlocks the login button and starts a 60-second
 * resend countdown, and then attemptLogin and submitLogin through the injected presenter. The
 * WeChat path checks the agreement box and sends an auth request. A code later handed to
 * onContentReceived goes to loginWithCode, which either finishes the login or opens phone binding.
 * Each successful path builds a TokenInfo keyed "tokens", keeps any stored session id and select
 * type, clears the first-run flag and replaces the stored token.
 */
package com.melsator.furturemap_2.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.LoginCallback;
import com.melsator.furturemap_2.contract.LoginContract;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.UserCenterPresenter;
import com.melsator.furturemap_2.util.ServerConfig;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseObserver;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.LoginBean;
import com.melsator.furturemap_2.model.bean.NewLoginBean;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.model.response.NewLoginResponse;
import com.melsator.furturemap_2.ui.activitys.BindPhoneNumberActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.UserLoginActivity;
import com.melsator.furturemap_2.widget.PasswordView;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ProtocolDialog;

/**
 * Acts as its own click listener for the three buttons and as the PasswordView listener, so the
 * code boxes feed verifyCode directly.
 */
public class UserLoginView extends RootView<LoginContract.LoginPresenterContract> implements View.OnClickListener, LoginContract.LoginView, PasswordView.PasswordListener {
    private EditText phoneInput;
    private TextView getCodeButton;
    private TextView loginButton;
    private PasswordView passwordView;
    private StringBuilder inputBuffer;
    private TextView protocolText;
    private ProgressDialog2 loadingDialog;
    private ProtocolDialog protocolDialog;
    private CheckBox agreeCheckBox;
    private LinearLayout wechatLoginLayout;
    /**
     * Created lazily by loginWithCode or sendSmsCode and then shared by both; it is separate from
     * the presenter, which only handles submitLogin.
     */
    private UserCenterPresenter loginApi;
    /**
     * Last non-empty content from onContentReceived; it is kept after being passed on to
     * loginWithCode.
     */
    private String lastContent;
    /**
     * Latest text from PasswordView; it starts empty, so attemptLogin refuses to submit until at
     * least one character has been typed.
     */
    private String verifyCode = "";
    /**
     * 验证码倒计时
     */
    private CountDownTimer countDownTimer;

    public UserLoginView(Context context) {
        super(context);
    }

    public UserLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenterContract presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so this method never
        // stores one; onAttachedToWindow and onDetachedFromWindow still guard for the case where
        // it was never set.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Empty or null content is ignored; anything else is treated as a WeChat authorization code
     * and posted as the "code" parameter.
     */
    public void onContentReceived(BaseObserver baseObserver) {
        LogUtils.v("UserLoginView", "UserLoginView type=" + baseObserver.getType() + ",content=" + baseObserver.getContent());
        if (!TextUtils.isEmpty(baseObserver.getContent())) {
            this.lastContent = baseObserver.getContent();
            this.loginWithCode(this.lastContent);
        }
    }

    /**
     * Stores the current base URL through SharedPreferencesUtil before opening the main screen;
     * unlike onLoginSuccess, it neither writes a token nor finishes the login activity.
     */
    public void startMainActivity() {
        SharedPreferencesUtil.setStringData(this.context, "", ServerConfig.getBaseUrl());
        this.context.startActivity(new Intent(this.context, MainViewActivity.class));
    }

    @Override
    public void showError(String error) {
    }

    @Override
    protected View getLayout() {
        return View.inflate(this.context, R.layout.activity_userlogin_view, this);
    }

    @Override
    protected void initViews() {
        // One dialog is shared by the SMS, WeChat and phone login requests; each request shows it
        // and every callback branch dismisses it.
        this.loadingDialog = ProgressDialog2.showProgress(this.context, this.context.getString(R.string.request_data));
        this.phoneInput = findViewById(R.id.login_register_telephone);
        this.getCodeButton = findViewById(R.id.login_fast_login_get_identify);
        this.loginButton = findViewById(R.id.login_login_btn);
        this.getCodeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        // The login button stays unclickable until sendSmsCode gets a "0" result code, so a code
        // must be requested before logging in.
        this.loginButton.setClickable(false);
        this.passwordView = findViewById(R.id.passwordView);
        this.passwordView.setPasswordListener(this);
        this.inputBuffer = new StringBuilder();
        this.protocolText = findViewById(R.id.tv_main_protocol);
        this.agreeCheckBox = findViewById(R.id.cb_register_agree);
        setupProtocolText();
        this.wechatLoginLayout = findViewById(R.id.wechat_login_linear);
        this.wechatLoginLayout.setOnClickListener(this);
    }

    private void setupProtocolText() {
        // Underline and colour the protocol link part of the text
        SpannableStringBuilder builder = new SpannableStringBuilder(this.protocolText.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
        // Colours and underlines characters 8 to 15 (the end index is exclusive), so the layout
        // text must have at least 16 characters or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(new UnderlineSpan(), 8, 16, 33);
        builder.setSpan(span, 8, 16, 33);
        this.protocolText.setText(builder);
        this.protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // protocolDialog is created in initListeners, which must have run before the link
                // is tapped; the window is sized only after show.
                UserLoginView.this.protocolDialog.show();
                UserLoginView.this.configureDialog(UserLoginView.this.protocolDialog, UserLoginView.this.context);
            }
        });
    }

    private void configureDialog(Dialog dialog, Context context) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        params.gravity = 17;
        // The dialog takes 85% of the display width and 75% of its height; on a 1080 by 1920
        // display that is 918 by 1440 pixels, with the int casts dropping any fraction.
        params.width = (int) (((double) display.getWidth()) * 0.85d);
        params.height = (int) (((double) display.getHeight()) * 0.75d);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    protected void initListeners() {
        // Built once here and reused for every tap on the protocol text.
        this.protocolDialog = new ProtocolDialog(this.context, R.style.Dialog_nobg_protocal, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onTextChanged(String change) {
        LogUtils.d("UserLoginView", "changeText：" + change);
    }

    @Override
    public void onInputComplete() {
        LogUtils.d("UserLoginView", "完成");
    }

    @Override
    public void onPasswordChanged(String password, boolean isComplete) {
        // Stored on every change, even when isComplete is false, so attemptLogin sees whatever
        // part of the code has been entered.
        this.verifyCode = password;
        LogUtils.d("UserLoginView", "isComplete" + isComplete);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_login_linear:
                LogUtils.i("UserLoginView", "wechat_login_linear点击了");
                // WeChat login needs the agreement box ticked, and then proceeds only when
                // AppUtils.isClickAllowed returns true; otherwise the click is dropped silently.
                if (!this.agreeCheckBox.isChecked()) {
                    ToastUtils.showShortToast(this.context, this.context.getString(R.string.agree_user_usage_protocol));
                    return;
                } else if (AppUtils.isClickAllowed()) {
                    wechatLogin();
                    return;
                } else {
                    return;
                }
            case R.id.login_fast_login_get_identify:
                onGetCodeClicked();
                return;
            case R.id.login_login_btn:
                attemptLogin();
                return;
            default:
                return;
        }
    }

    private void startCountDown() {
        // Runs 60 seconds with one-second ticks; the label shows whole seconds left by integer
        // division, so 42500 ms remaining reads as 42. Disabling the button on each tick blocks
        // another send until onFinish re-enables it.
        this.countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                UserLoginView.this.getCodeButton.setEnabled(false);
                UserLoginView.this.getCodeButton.setText("已发送(" + (millisUntilFinished / 1000) + ")");
                UserLoginView.this.passwordView.requestFocus();
            }

            @Override
            public void onFinish() {
                UserLoginView.this.getCodeButton.setEnabled(true);
                UserLoginView.this.getCodeButton.setText("重新获取");
                UserLoginView.this.passwordView.requestFocus();
            }
        }.start();
    }

    private void onGetCodeClicked() {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showLongToast(this.context, this.context.getString(R.string.not_network));
            return;
        }
        String str = this.phoneInput.getText().toString().trim();
        // After trimming, only emptiness and a minimum of 11 characters are checked: "1380013" is
        // rejected, while any string of 11 or more characters is sent.
        if (TextUtils.isEmpty(str) || str.length() < 11) {
            ToastUtils.showLongToast(this.context, this.context.getString(R.string.please_input_right_phone));
        } else {
            sendSmsCode(str);
        }
    }

    private void attemptLogin() {
        if (!this.agreeCheckBox.isChecked()) {
            ToastUtils.showShortToast(this.context, this.context.getString(R.string.agree_user_usage_protocol));
        } else if (TextUtils.isEmpty(this.phoneInput.getText().toString()) || TextUtils.isEmpty(this.verifyCode)) {
            ToastUtils.showShortToast(this.context, this.context.getString(R.string.phone_or_code_is_not_null));
        } else {
            submitLogin();
        }
    }

    private void wechatLogin() {
        // Checks for the WeChat app by its package name; without it, the user is sent to the app
        // market page instead of starting authorization.
        if (!AppUtils.isAppInstalled(this.context, "com.tencent.mm")) {
            ToastUtils.showShortToast(this.context, this.context.getResources().getString(R.string.bingWechatNoInstall));
            AppUtils.goToMarket(this.context, "com.tencent.mm");
            return;
        }
        WeChatShare.sendAuthRequest();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer stops onTick and onFinish from touching the button and code view
        // after the view leaves the window; isViewAttached reports the attached flag.
        if (this.presenter != null) {
            this.presenter.detach();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this.attached = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers this view with the presenter again each time it is attached, pairing with the
        // detach call in onDetachedFromWindow.
        if (this.presenter != null) {
            ((LoginContract.LoginPresenterContract) this.presenter).attachView(this);
        }
        this.attached = true;
    }

    @Override
    public boolean isViewAttached() {
        return this.attached;
    }

    /**
     * Used after a WeChat login for an account that already has a bound phone.
     */
    private void onLoginSuccess(NewLoginBean data) {
        TokenInfo info = new TokenInfo();
        info.setToken_taskKey("tokens");
        info.setToken(data.getToken());
        // When any token row exists, the stored session id and select type are copied over so that
        // replace keeps them; with an empty table, only the new token is saved.
        if (TokenDBManager.getInstance(this.context).getAll().size() > 0) {
            info.setSession_id(TokenUtils.loadTokens(this.context).getSession_id());
            info.setSelect_type(TokenUtils.loadTokens(this.context).getSelect_type());
        }
        // commit writes synchronously, so the first-run flag is cleared before the main screen
        // starts.
        SharedPreferences.Editor edit = this.context.getSharedPreferences("share", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isFirstRun", false);
        edit.commit();
        SharedPreferencesUtil.setStringData(this.context, "", ServerConfig.getBaseUrl());
        Toast.makeText(this.context, "登录成功", Toast.LENGTH_SHORT).show();
        this.context.startActivity(new Intent(this.context, MainViewActivity.class));
        TokenDBManager.getInstance(this.context).replace(info);
        // Finishes the login screen only when the host context is a UserLoginActivity; in any
        // other host, the screen stays under the main one.
        if (this.context instanceof UserLoginActivity) {
            ((UserLoginActivity) this.context).finish();
        }
    }

    /**
     * Used when the WeChat account has no bound phone; it saves the token and opens
     * BindPhoneNumberActivity with a "login" extra.
     */
    private void goToBindPhone(NewLoginBean result) {
        TokenInfo info = new TokenInfo();
        info.setToken_taskKey("tokens");
        info.setToken(result.getToken());
        if (TokenDBManager.getInstance(this.context).getAll().size() > 0) {
            info.setSession_id(TokenUtils.loadTokens(this.context).getSession_id());
            info.setSelect_type(TokenUtils.loadTokens(this.context).getSelect_type());
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences("share", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isFirstRun", false);
        edit.commit();
        // The token is saved before binding, so the bind screen can use it. Unlike a full login,
        // the base URL is stored only once the binding is done (startMainActivity).
        TokenDBManager.getInstance(this.context).replace(info);
        Intent intent = new Intent(getContext(), BindPhoneNumberActivity.class);
        // The context is cast to Activity for startActivityForResult, so this view must live in an
        // Activity or the cast throws ClassCastException.
        intent.putExtra("login", "login");
        ((Activity) this.context).startActivityForResult(intent, 4097);
    }

    private void loginWithCode(String code) {
        this.loadingDialog.show();
        if (this.loginApi == null) {
            this.loginApi = new UserCenterPresenter();
        }
        this.loginApi.loginWechat(new String[]{"code"}, new String[]{code}, getContext(), new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse result) {
                UserLoginView.this.loadingDialog.dismiss();
                NewLoginResponse lOginResponse = (NewLoginResponse) result;
                // A resultCode of "0" means success; any other code, or a null response, shows the
                // server message or a fallback string. The cast assumes loginWechat delivers a
                // NewLoginResponse.
                if (lOginResponse == null || !"0".equals(lOginResponse.getResultCode())) {
                    String msg;
                    if (result == null || TextUtils.isEmpty(result.getMsg())) {
                        msg = UserLoginView.this.getContext().getString(R.string.error_data_wrong_panda);
                    } else {
                        msg = result.getMsg();
                    }
                    ToastUtils.showLongToast(UserLoginView.this.getContext(), msg);
                    return;
                }
                String isPhoneBind = lOginResponse.getData().getIsPhoneBind();
                // An isPhoneBind of "0" leads to binding and "1" to a full login; any other value,
                // including null, leaves the screen as it is once the dialog closes.
                if ("0".equals(isPhoneBind)) {
                    UserLoginView.this.goToBindPhone(lOginResponse.getData());
                } else if ("1".equals(isPhoneBind)) {
                    UserLoginView.this.onLoginSuccess(lOginResponse.getData());
                }
            }

            @Override
            public void onError(String message) {
                UserLoginView.this.loadingDialog.dismiss();
                ToastUtils.showShortToast(UserLoginView.this.getContext(), UserLoginView.this.getContext().getString(R.string.error_data_wrong_panda));
            }
        });
    }

    private void submitLogin() {
        // The phone text is sent untrimmed together with verifyCode, serialized to JSON with
        // fastjson and handed to the presenter's login.
        LoginBean bean = new LoginBean();
        bean.setPhone(this.phoneInput.getText().toString());
        bean.setCode(this.verifyCode);
        String json = JSON.toJSONString(bean);
        this.loadingDialog.show();
        presenter.login(json, new LoginCallback() {
            @Override
            public void onSuccess(String token) {
                UserLoginView.this.loadingDialog.dismiss();
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.setToken_taskKey("tokens");
                tokenInfo.setToken(token);
                // Same token handling as onLoginSuccess: the existing session id and select type
                // are carried over, the first-run flag is cleared, the main screen is opened, the
                // token is replaced and the login activity is finished.
                if (TokenDBManager.getInstance(UserLoginView.this.context).getAll().size() > 0) {
                    tokenInfo.setSession_id(TokenUtils.loadTokens(UserLoginView.this.context).getSession_id());
                    tokenInfo.setSelect_type(TokenUtils.loadTokens(UserLoginView.this.context).getSelect_type());
                }
                SharedPreferences.Editor editor = UserLoginView.this.context.getSharedPreferences("share", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isFirstRun", false);
                editor.commit();
                SharedPreferencesUtil.setStringData(UserLoginView.this.context, "", ServerConfig.getBaseUrl());
                Toast.makeText(UserLoginView.this.context, "登录成功", Toast.LENGTH_SHORT).show();
                UserLoginView.this.context.startActivity(new Intent(UserLoginView.this.context, MainViewActivity.class));
                TokenDBManager.getInstance(UserLoginView.this.context).replace(tokenInfo);
                if (UserLoginView.this.context instanceof UserLoginActivity) {
                    ((UserLoginActivity) UserLoginView.this.context).finish();
                }
            }

            @Override
            public void onError(String msg) {
                UserLoginView.this.loadingDialog.dismiss();
                // Concatenating with "" turns a null message into the text "null" for the toast.
                Toast.makeText(UserLoginView.this.context, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendSmsCode(String phone) {
        this.loadingDialog.show();
        if (this.loginApi == null) {
            this.loginApi = new UserCenterPresenter();
        }
        this.loginApi.sendVerifyCode2(new String[]{"phone"}, new String[]{phone}, this.context, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse result) {
                UserLoginView.this.loadingDialog.dismiss();
                // Only a resultCode of "0" counts as sent; otherwise the server's message is
                // shown, falling back to confirm_fail when the response or its message is empty.
                if (result == null || !"0".equals(result.getResultCode())) {
                    ToastUtils.showLongToast(UserLoginView.this.context, (result == null || TextUtils.isEmpty(result.getMsg())) ? UserLoginView.this.context.getString(R.string.confirm_fail) : result.getMsg());
                    return;
                }
                // Success unlocks the login button and starts the countdown that blocks resending
                // for 60 seconds.
                UserLoginView.this.loginButton.setClickable(true);
                ToastUtils.showLongToast(UserLoginView.this.context, UserLoginView.this.context.getString(R.string.get_msg_success));
                UserLoginView.this.startCountDown();
            }

            @Override
            public void onError(String message) {
                // Request failures show a generic error and leave the login button and countdown
                // unchanged.
                UserLoginView.this.loadingDialog.dismiss();
                ToastUtils.showShortToast(UserLoginView.this.getContext(), UserLoginView.this.context.getString(R.string.error_data_wrong_panda));
            }
        });
    }
}
