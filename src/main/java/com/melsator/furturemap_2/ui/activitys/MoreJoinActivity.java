/*
 * Shows more camps. onCreate inflates the layout, finds the MoreJoinView, and passes it to a
 * MoreCampsPresenter kept in the inherited presenter field. It then loads page 1 with 10 items,
 * after the view lookup the presenter depends on.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.MoreCampsPresenter;
import com.melsator.furturemap_2.ui.views.MoreJoinView;

public class MoreJoinActivity extends BaseActivity {
  private MoreJoinView joinView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_join);
    joinView=(MoreJoinView) findViewById(R.id.morejoinview);
    presenter=new MoreCampsPresenter(joinView);
    ((MoreCampsPresenter) presenter).loadMoreCamps(this,1,10);
  }

  @Override protected void onResume() {
    super.onResume();
  }
}
