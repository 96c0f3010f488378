/*
 * User settings screen that binds SetView to a UserInfoPresenter and reloads the user info on
 * every resume.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.UserInfoPresenter;
import com.melsator.furturemap_2.ui.views.SetView;

public class SetActivity extends BaseActivity {
    private SetView setView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        setView = (SetView) findViewById(R.id.setview);

        presenter = new UserInfoPresenter(setView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((UserInfoPresenter)presenter).loadUserInfo(this);
    }
}
