/*
 * Pages through a fixed list of prebuilt views, using PagerAdapter's View-parameter overloads.
 * instantiateItem detaches a view from any current parent before adding it to the pager.
 * destroyItem leaves pages attached, so each view is created once and reused for its position.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.melsator.furturemap_2.util.LogUtils;

import java.util.List;

public class MyViewPageAdapter extends PagerAdapter {
    /**
     * Page i is element i; the count follows the list's size.
     */
    private List<View> views;
    private Context context;
    private int pageIndex = 0;

    public MyViewPageAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    //viewpager中的组件数量
    public int getCount() {
        return views.size();
    }

    //滑动切换时不销毁组件
    public void destroyItem(View container, int position, Object object) {
    }

    //每次滑动的时候生成的组件
    public Object instantiateItem(View container, int position) {
        LogUtils.info("position", "position=" + position);
        View view = views.get(position);
        // A view can have only one parent. destroyItem never removes pages, so a revisited view
        // may still be attached and is detached first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(view);
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    //判断是否由对象生成界面
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself, so identity comparison matches a page to its
        // key.
        return arg0 == arg1;
    }

}
