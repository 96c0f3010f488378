/*
 * Displays a camp application screen: the layout's JoinMeView is handed to a CampApplyPresenter,
 * which is asked on every resume to show the result for the intent's camp id and title.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.CampApplyPresenter;
import com.melsator.furturemap_2.ui.views.JoinMeView;

public class JoinMeActivity extends BaseActivity {

    private JoinMeView joinMeView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinme);
        joinMeView = (JoinMeView)findViewById(R.id.joinmeview);
        presenter = new CampApplyPresenter(joinMeView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either extra is null if the launching intent omitted it, and it is passed on as it is.
        String titleName = getIntent().getStringExtra("title");
        String campId = getIntent().getStringExtra("camp_id");
        ((CampApplyPresenter)presenter).showResult(campId, titleName);
    }


}
