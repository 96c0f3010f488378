/*
 * Shows more courses. onCreate inflates the curriculum layout, finds the MoreCurriculunView, and
 * passes it to a MoreCoursesPresenter held in the inherited presenter field, which then loads page
 * 1 with 10 items. The initData and onResume overrides only call the base versions.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.MoreCoursesPresenter;
import com.melsator.furturemap_2.ui.views.MoreCurriculunView;

public class MorecurriculumActivity extends BaseActivity {
  private MoreCurriculunView curriculumView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_more_curriculum);
    curriculumView=(MoreCurriculunView) findViewById(R.id.moreCurriculunView);
    presenter=new MoreCoursesPresenter(curriculumView);
    ((MoreCoursesPresenter) presenter).loadCourses(this,1,10);
  }

  @Override protected void initData() {
    super.initData();
  }

  @Override protected void onResume() {
    super.onResume();
  }
}
