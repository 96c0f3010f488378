/*
 * Lets the user bind a phone number by requesting an SMS code for the typed number and then
 * submitting the number with the code typed into the PasswordView. The code lives in verifyCode,
 * which the PasswordView listener overwrites on every change and submitBind reads. Both requests
 * share one lazily created UserCenterPresenter and the loading dialog that initLayout creates, so
 * initLayout must run before either request. A successful send starts a 60-second countdown on the
 * code button. A successful bind finishes the activity, setting result 4098 only when the "login"
 * extra equals "login".
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.UserCenterPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.widget.PasswordView;
import com.melsator.furturemap_2.widget.ProgressDialog2;

/**
 * 绑定手机号
 */
public class BindPhoneNumberActivity extends NewBaseActivity {
    //登录按钮
    private TextView loginButton;
    //获取验证码
    private TextView getCodeButton;
    //手机号输入框
    private EditText phoneEditText;
    //验证码
    private String verifyCode = "";
    /**
     * 启动来源，为login时返回结果
     */
    private String loginSource;
    /**
     * 密码输入框
     */
    private PasswordView passwordView;
    /**
     * 验证码倒计时
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity weakRef) {

    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching this activity's views after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);
        onInitData();

        // Read after onInitData and before initComponents, and compared to "login" in
        // finishWithResult.
        loginSource=getIntent().getStringExtra("login");
        initComponents();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons pass through AppUtils.isNotFastClick, so rapid repeat taps do not send
        // duplicate requests.
        switch (v.getId()) {
            //获取验证码
            case R.id.login_fast_login_get_identify:
                if (AppUtils.isNotFastClick()) {
                    getVerifyCode();
                }
                break;
            case R.id.login_login_btn:
                if (AppUtils.isNotFastClick()) {
                    submitBind();
                }
            default:
                break;
        }
    }

    @Override
    protected void initLayout() {
        initTitleBar(getResources().getString(R.string.bind_phone_number));
        // The dialog is created once here and then shown and dismissed around each request.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));

        loginButton = (TextView) findViewById(R.id.login_login_btn);
        passwordView= (PasswordView) findViewById(R.id.passwordView);
        phoneEditText = (EditText) findViewById(R.id.login_register_telephone);
        getCodeButton = (TextView) findViewById(R.id.login_fast_login_get_identify);

    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        passwordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onInputComplete() {

            }

            @Override
            public void onPasswordChanged(String msg, boolean has) {
                // Each change replaces verifyCode with the widget's current text, so submitBind
                // always sees the latest input.
                verifyCode=msg;
            }

            @Override
            public void onTextChanged(String msg) {

            }
        });
    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {

    }
    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Despite its name, deviceId holds the trimmed phone number.
        final String deviceId = phoneEditText.getText().toString().trim();

        // Only the length is checked: "1380013800" (10 characters) is rejected, while any string
        // of 11 or more characters passes.
        if (TextUtils.isEmpty(deviceId) || deviceId.length() < 11) {
            ToastUtils.showLongToast(this, getString(R.string.please_input_right_phone));
            return;
        } else {
            //发送验证码
            sendSmsCode(deviceId);
            return;
        }
    }
    /**
     * 绑定手机号
     */
    private void submitBind() {
        final String deviceId = phoneEditText.getText().toString().trim();

        if (TextUtils.isEmpty(deviceId) || deviceId.length() < 11) {
            ToastUtils.showLongToast(this, getString(R.string.please_input_right_phone));
            return;
        }
        // The code needs at least 4 characters, so "123" is rejected before any request is made.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            ToastUtils.showLongToast(this, getString(R.string.please_input_right_msg_code));
            return;
        }
        bindPhoneNumber(deviceId,verifyCode);
    }
    /**
     * 完成绑定手机号
     */
    private void finishWithResult() {
        // Only a start from login gets result 4098; any other start finishes without setting a
        // result.
        if (!TextUtils.isEmpty(loginSource)&&"login".equals(loginSource)){
            setResult(4098);
        }
        finish();
    }
    /**
     * 绑定手机号码
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    private void bindPhoneNumber(String phone, String code) {
        // Shown before the request and dismissed in both onSuccess and onError.
        loadingDialog.show();
        // Created on first use and shared with sendSmsCode.
        if (presenter == null) {
            presenter = new UserCenterPresenter();
        }
        ((UserCenterPresenter) presenter).bindPhone(new String[]{
                        "phone",
                        "code"},
                new String[]{
                        phone, code}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        // A result code of "0" means success. The toast still shows after
                        // finishWithResult because finish() does not stop the rest of this
                        // callback.
                        if (null!=baseResponse&&"0".equals(baseResponse.getResultCode())) {

                            finishWithResult();
                            ToastUtils.showLongToast(BindPhoneNumberActivity.this, getString(R.string.confirm_success));
                        } else {
                            // Shows the server's result text, falling back to confirm_fail when
                            // the response is null or its result is empty.
                            String text = baseResponse == null || TextUtils.isEmpty(baseResponse.getResult()) ? getString(R.string.confirm_fail) : baseResponse.getResult();
                            ToastUtils.showLongToast(BindPhoneNumberActivity.this, text);
                        }
                    }
                    @Override
                    public void onError(String error) {
                        loadingDialog.dismiss();
                        String text = TextUtils.isEmpty(error) ? getString(R.string.confirm_fail): error;
                        ToastUtils.showLongToast(BindPhoneNumberActivity.this, text);
                    }
                });
    }
    /**
     * 倒计时
     */
    private void startCountdown() {
        // Runs for 60000 ms with a tick every 1000 ms. The label shows l / 1000 truncated: l =
        // 58999 displays 已发送(58).
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Keeping the button disabled on every tick blocks new code requests until
                // onFinish re-enables it.
                getCodeButton.setEnabled(false);
                getCodeButton.setText("已发送(" + l / 1000 + ")");
                passwordView.requestFocus();
            }
            @Override
            public void onFinish() {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("重新获取");
                passwordView.requestFocus();
            }
        };
        countDownTimer.start();
    }
    /**
     * 根据手机号发送验证码
     */
    private void sendSmsCode(String phoneCode) {
        loadingDialog.show();
        if (presenter == null) {
            presenter = new UserCenterPresenter();
        }
        ((UserCenterPresenter) presenter).sendVerifyCode2(new String[]{"phone"}, new String[]{phoneCode}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog.dismiss();
                if (null!=baseResponse&&"0".equals(baseResponse.getResultCode())) {
                    // After a successful send, the bind button is made clickable.
                    loginButton.setClickable(true);
                    ToastUtils.showLongToast(BindPhoneNumberActivity.this, getString(R.string.get_msg_success));
                    //开始倒计时
                    startCountdown();

                } else {
                    // Unlike the bind callback, this one reads getMsg() rather than getResult()
                    // for the server's failure text.
                    String text = baseResponse == null || TextUtils.isEmpty(baseResponse.getMsg()) ? getString(R.string.confirm_fail) : baseResponse.getMsg();
                    ToastUtils.showLongToast(BindPhoneNumberActivity.this, text);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();

                // The error string passed in is ignored, and a fixed message is shown instead.
                ToastUtils.showShortToast(getBaseContext(),getString(R.string.error_data_wrong_panda));

            }
        });
    }
}
