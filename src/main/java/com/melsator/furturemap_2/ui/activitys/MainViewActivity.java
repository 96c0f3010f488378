/*
 * Hosts the app's three main pages (recommend, discover, personal centre) in a pager that a
 * radio-button tab bar drives. Checking a tab moves the pager to its page, and selecting a page
 * checks the radio button at the same child index. Both paths must keep the same page order. The
 * static instance field exposes the live activity. A second back press clears application
 * observers and cached APIs before the activity finishes.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.ui.adapters.ContentPagerAdapter;
import com.melsator.furturemap_2.ui.fragments.MineFragment;
import com.melsator.furturemap_2.ui.fragments.NewDiscoverFragment;
import com.melsator.furturemap_2.ui.fragments.RecommendFragment;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.widget.UnScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，包括首页、发现以及个人中心。
 */
public class MainViewActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
  /**
   * Points to the most recently created instance; it is assigned in onCreate and cleared when
   * that instance is destroyed.
   */
  public static MainViewActivity instance;

  ContentPagerAdapter pagerAdapter;

  // 返回键点击次数
  private int backPressCount=0;

  private RadioGroup tabGroup;

  private UnScrollViewPager viewPager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so the window is set up before the base activity initialises.
    AppUtils.prepareWindow(this);
    super.onCreate(savedInstanceState);
    // Drops every observer registered with the application before the new main screen builds its
    // pages.
    MainApplication.getInstance().removeAllObserver();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.activity_main_view);
    AppUtils.setupStatusBar(this);
    // Assigned only after the content view exists, so holders of instance can reach a laid-out
    // screen.
    instance=this;
    initViews();
  }

  /**
   * 双击返回键退出
   */
  @Override
  public void onBackPressed() {
    // The counter is reset only when it reaches 2. Any second press exits, and odd presses show
    // the hint toast.
    backPressCount=backPressCount+1;
    if (backPressCount==2) {
      backPressCount=0;
      // Observers and API instances are cleared before finish, so nothing outlives the main screen
      // through the application or RetrofitHelper.
      MainApplication.getInstance().removeAllObserver();
      RetrofitHelper.clearAllApis();

      MainViewActivity.this.finish();
    } else {
      Toast.makeText(this,"再按一次退出",Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    LogUtils.info("MianView","onResume");
  }

  private void initViews() {
    List<Fragment> fragmentList=createFragments();
    viewPager=(UnScrollViewPager) findViewById(R.id.vp_content);
    tabGroup=(RadioGroup) findViewById(R.id.tab_rg_menu);
    // Swiping between pages stays enabled. The tab bar is an extra way to switch pages.
    viewPager.setScrollable(true);
    pagerAdapter=new ContentPagerAdapter(getSupportFragmentManager(),fragmentList);
    viewPager.setAdapter(pagerAdapter);
    // Opens on page 0 (recommend) without animation, matching the first tab.
    viewPager.setCurrentItem(0,false);
    tabGroup.setOnCheckedChangeListener(this);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i,float v,int i1) {

      }

      // Page i checks the radio child at index i, so the layout's child order must match
      // createFragments. That check fires onCheckedChanged, which sets the same page again and
      // does not loop.
      @Override public void onPageSelected(int i) {
        RadioButton rb=(RadioButton) tabGroup.getChildAt(i);
        rb.setChecked(true);
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * List order fixes the page indices: recommend is 0, discover is 1, centre is 2.
   */
  private List<Fragment> createFragments() {
    List<Fragment> list=new ArrayList<Fragment>();
    RecommendFragment homepageFragment=new RecommendFragment();//首页
    NewDiscoverFragment discoverFragment=new NewDiscoverFragment();//发现
    MineFragment centerFragment=new MineFragment();//个人中心

    list.add(homepageFragment);
    list.add(discoverFragment);

    list.add(centerFragment);
    return list;
  }

  /**
   * Maps tab ids to pages: tab_rb_1 to 0, tab_rb_3 to 1, tab_rb_4 to 2. Any other id leaves the
   * page unchanged.
   */
  @Override public void onCheckedChanged(RadioGroup group,int checkedId) {
    //组件切换的时候，获取组id名称，进行界面跳转
    switch (checkedId) {
      case R.id.tab_rb_1:
        viewPager.setCurrentItem(0,false);
        break;

      case R.id.tab_rb_3:
        viewPager.setCurrentItem(1,false);
        break;

      case R.id.tab_rb_4:
        viewPager.setCurrentItem(2,false);
        break;
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LogUtils.info("MianView","onNewIntent");
  }

  @Override protected void onDestroy() {
    // Clears the field only if it still points here, so a newer instance assigned in its own
    // onCreate is not wiped.
    if (instance==this) {
      instance=null;
    }
    super.onDestroy();
  }

  /**
   * Pairs with MobclickAgent.onResume in onResume, so analytics sees each visible period of this
   * screen.
   */
  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
