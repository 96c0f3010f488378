/*
 * Runs AppUtils.init once the platform's onCreate has finished, then defers initViews and initData
 * to onPostCreate, which comes after onStart and any state restore. A subclass that sets its
 * layout in onCreate therefore finds its views there; both hooks do nothing by default.
 */
package com.melsator.furturemap_2.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melsator.furturemap_2.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Host of the older MVP screens: the subclass sets its layout and presenter; the presenter is
 * detached when the activity is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * getClass() resolves at run time, so a subclass named FooActivity logs under the tag
     * FooActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    protected BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.init(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        initData();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
