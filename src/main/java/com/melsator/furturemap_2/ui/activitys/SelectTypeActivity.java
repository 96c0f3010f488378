/*
 * Screen for choosing the questionnaire type; the view and a DialogPresenter bound to it are wired
 * up on each resume.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.DialogPresenter;
import com.melsator.furturemap_2.ui.views.SelectFragmentView;

public class SelectTypeActivity extends BaseActivity {
    private SelectFragmentView selectFragmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_select);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // This lookup and the presenter creation repeat on every resume, replacing the previous
        // presenter.
        selectFragmentView = (SelectFragmentView) findViewById(R.id.selectFragmentView);
        presenter = new DialogPresenter(selectFragmentView);

    }
}
