/*
 * Splash screen that holds back the app's start logic until runtime permissions are granted. Each
 * resume creates a fresh PermissionHelper and checks permissions again. It starts at once on API
 * levels below 23 or when all permissions are already granted; otherwise it waits for the helper's
 * onAllGranted callback. appLogicStarted lets PermissionPresenter.checkPermissions run at most
 * once per resume, and onPause resets it.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.PermissionPresenter;
import com.melsator.furturemap_2.ui.views.SplashView;
import com.melsator.furturemap_2.util.PermissionHelper;

public class SplashActivity extends BaseActivity {

    private SplashView splashView;
    private PermissionHelper permissionHelper;
    /**
     * Guards startAppLogic, which can be reached both directly and through the grant callback.
     */
    private boolean appLogicStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashView = (SplashView) findViewById(R.id.splash_view);

        presenter = new PermissionPresenter(splashView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((PermissionPresenter) presenter).attachActivity(SplashActivity.this);

        checkPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next resume starts the app logic again.
        appLogicStarted = false;
    }

    private void checkPermissions() {
        // A new helper and callback are made on each resume; the forwarding methods below use the
        // latest one.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissionCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onAllGranted() {
                Log.i("SplashActivity", "All of requested permissions has been granted, so run app logic.");
                startAppLogic();
            }
        });

        // Below API 23, permissions are granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT < 23) {
            // If api level is lower than 23, skip checking permissions.
            Log.d("SplashActivity", "The api level of system is lower than 23, so run app logic directly.");
            startAppLogic();

        } else {
            if (permissionHelper.allPermissionsGranted()) {
                // If all of requested permissions has been granted, skip this step.
                Log.d("SplashActivity", "All of requested permissions has been granted, so run app logic directly.");
                startAppLogic();

            } else {
                // If one of requested permissions denied, apply for permissions.
                Log.i("SplashActivity", "Some of requested permissions hasn't been granted, so apply permissions first.");
                permissionHelper.requestPermissions();
            }
        }
    }

    private void startAppLogic() {
        // A second call before the next onPause returns here without starting the presenter again.
        if (appLogicStarted) {
            return;
        }
        appLogicStarted = true;
        ((PermissionPresenter) presenter).checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The helper is null until the first onResume, so results arriving earlier are not
        // forwarded.
        if (permissionHelper != null) {
            permissionHelper.handleRequestResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are forwarded too, because the helper handles them as part of its
        // permission flow.
        if (permissionHelper != null) {
            permissionHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
