package com.melsator.furturemap_2.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melsator.furturemap_2.widget.LoadingState;
import com.melsator.furturemap_2.widget.XHLoadingView;

/**
 * A screen's view in the older MVP screens: it inflates its layout, finds its views and sets its
 * listeners in that order; initData loads its data once its presenter is set.
 */
public abstract class RootView<T> extends FrameLayout {
    protected Context context;
    protected T presenter;
    protected boolean attached;
    private boolean detached;
    protected XHLoadingView loadingView;

    public RootView(Context context) {
        super(context);
        init(context);
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        getLayout();
        initViews();
        initListeners();
    }

    protected abstract View getLayout();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        detached = true;
    }

    /**
     * Shows the loading view in the state named in the text: "loading", "empty", "nonet" or
     * "error"; any other text, such as "成功了", hides it.
     */
    protected void showLoadingState(String state) {
        loadingView.setVisibility(View.VISIBLE);
        if (state.contains("loading")) {
            loadingView.setState(LoadingState.STATE_LOADING);
        } else if (state.contains("empty")) {
            loadingView.setState(LoadingState.STATE_EMPTY);
        } else if (state.contains("nonet")) {
            loadingView.setState(LoadingState.STATE_NO_NET);
        } else if (state.contains("error")) {
            loadingView.setState(LoadingState.STATE_ERROR);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * True from construction until the view leaves its window, so a presenter called from the
     * host's onCreate or onResume reaches it.
     */
    public boolean isActive() {
        return !detached;
    }

    public boolean isAttached() {
        return isActive();
    }

    public boolean isViewAttached() {
        return isActive();
    }

    public boolean isViewActive() {
        return isActive();
    }

    /** The views whose presenters submit a form tell of a failed submission so. */
    public void showFailure() {
        Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
    }
}
