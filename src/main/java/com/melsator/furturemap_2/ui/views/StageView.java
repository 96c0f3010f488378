/*
 * Shows the screen inflated from activity_set_view, binding three text views for the user's name,
 * phone and company plus back and commit controls. Both controls send their clicks to onClick,
 * where the back control finishes the hosting activity only when it is a SetActivity. Attaching
 * registers the view with its presenter and sets attached. Detaching detaches the presenter,
 * clears the flag and sets context to null.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.StageContract;
import com.melsator.furturemap_2.ui.activitys.SetActivity;

/**
 * 台阶页面
 */
public class StageView extends RootView<StageContract.StagePresenter> implements View.OnClickListener, StageContract.StageContractView {
    private TextView userNameView;
    private TextView userPhoneView;
    private TextView userCompanyView;
    private ImageView backView;
    private TextView commitView;

    public StageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(StageContract.StagePresenter presenter) {
        // checkNotNull throws NullPointerException on null, so this setter never stores a null
        // presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_set_view, this);
    }

    @Override
    protected void initViews() {
        userNameView = (TextView) findViewById(R.id.set_user_name);
        userPhoneView = (TextView) findViewById(R.id.set_user_phone);
        userCompanyView = (TextView) findViewById(R.id.set_user_company);
        backView = (ImageView) findViewById(R.id.back);
        // backView and commitView must exist in the inflated layout, because their click listeners
        // are set right below.
        commitView = (TextView) findViewById(R.id.set_commit);

        backView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Also false after detaching, since context is then null, so a click after detach
                // finishes nothing.
                if (context instanceof SetActivity) {
                    ((SetActivity) context).finish();
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // The presenter may be unset if setPresenter was never called.
            presenter.detach();
        }
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }
}
