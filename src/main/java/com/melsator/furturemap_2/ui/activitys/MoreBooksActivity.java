/*
 * Shows a list of more books. onCreate inflates the layout, finds the MoreBooksView, wraps it in a
 * MoreBooksPresenter stored in the inherited presenter field, then asks for page 1 with 10 items.
 * The view must be found before the presenter receives it.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.MoreBooksPresenter;
import com.melsator.furturemap_2.ui.views.MoreBooksView;

public class MoreBooksActivity extends BaseActivity {
  private MoreBooksView bookView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_book);
    bookView=(MoreBooksView) findViewById(R.id.morebookview);
    presenter=new MoreBooksPresenter(bookView);
    ((MoreBooksPresenter) presenter).loadCourses(this,1,10);
  }

  @Override protected void onResume() {
    super.onResume();
  }
}
