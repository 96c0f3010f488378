/*
 * Hosts the login screen. It wires a LoginPresenter to the UserLoginView, starts the presenter on
 * every resume, and listens on the application's observer list for a WeChat login event, which it
 * forwards to the view. addObserver in onCreate is paired with removeObserver in onDestroy. A
 * successful result from the bind-phone screen opens the main activity and closes this one.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.LoginPresenter;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.model.bean.BaseObserver;
import com.melsator.furturemap_2.model.bean.HeartbeatObserver;
import com.melsator.furturemap_2.ui.views.UserLoginView;

public class UserLoginActivity extends BaseActivity implements HeartbeatObserver {

    private UserLoginView loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userlogin);

        loginView = (UserLoginView) findViewById(R.id.userLoginView);

        presenter = new LoginPresenter(loginView);

        MainApplication.getInstance().addObserver(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeObserver(this);
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        ((LoginPresenter) presenter).start();


    }

    @Override
    public void heartbeatUpdate(BaseObserver baseObserver) {

        // Events of any other type are ignored. loginView is null only if findViewById found no
        // view with that id.
        if ("WeChatLoginSuccess1".equals(baseObserver.getType())) {
            if (loginView != null) {
                loginView.onContentReceived(baseObserver);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + "," + "BIND_PHONE_REQUEST_CODE=4097,BIND_PHONE_RESULT_CODE=4098");
        switch (requestCode) {
            // 4097 and 4098 are the bind-phone request and result codes named in the log line
            // above. A successful bind goes straight to the main activity, closing the login.
            case 4097:
                if (resultCode == 4098) {
                    loginView.startMainActivity();
                    finish();
                }
            default:
                break;
        }
    }
}
