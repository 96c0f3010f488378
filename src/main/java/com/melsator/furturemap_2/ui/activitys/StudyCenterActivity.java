/*
 * Builds the study-center screen: it inflates the layout, wraps the StudyCenterView in a
 * StudyCenterPresenter held in the inherited presenter field, and then asks that presenter to load
 * courses and more books, each with the arguments 1 and 10. The two load calls cast the field back
 * to StudyCenterPresenter, so it must be assigned first. onResume only writes a log line.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.StudyCenterPresenter;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.ui.views.StudyCenterView;

public class StudyCenterActivity extends BaseActivity {

    private StudyCenterView studyCenterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studycenter);

        studyCenterView = (StudyCenterView) findViewById(R.id.studycenterview);
        presenter = new StudyCenterPresenter(studyCenterView);

        ((StudyCenterPresenter)presenter).loadCourses(StudyCenterActivity.this,1,10);
        ((StudyCenterPresenter)presenter).loadMoreBooks(StudyCenterActivity.this,1,10);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.print("StudyCenterActivity", "ssssssss");
    }
}
