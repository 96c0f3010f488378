/*
 * A root view that holds a pager with swiping turned off and turns its page when a radio tab is
 * checked. It also ties its presenter to the window: the presenter gets the view on attach and is
 * detached on detach, and the attached flag follows both events. initViews must run before any
 * checked change arrives, since the pager field is only assigned there.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.MainContract;
import com.melsator.furturemap_2.widget.UnScrollViewPager;

public class MianView extends RootView<MainContract.Presenter> implements RadioGroup.OnCheckedChangeListener, MainContract.View {

    private UnScrollViewPager viewPager;

    public MianView(Context context) {
        super(context);
    }

    public MianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so a stored presenter is never
        // null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_main_view, this);
    }

    @Override
    protected void initViews() {
        viewPager = (UnScrollViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each handled tab maps to a fixed page, so tab_rb_3 shows page 1. The false argument
        // switches the page without a smooth scroll. Any other id leaves the current page as it
        // is.
        switch (checkedId) {
            case R.id.tab_rb_1:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_rb_3:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_rb_4:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        // Context is cleared only after the presenter is detached; code that reads it later sees
        // null.
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // This runs on every attach, so a view detached and attached again hands itself back
            // to the presenter.
            presenter.attachView(this);
        }
        attached = true;
    }
}
