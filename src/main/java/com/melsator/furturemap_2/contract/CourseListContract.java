/*
 * Declares the presenter and view pair for a paged course list. The presenter loads one page at a
 * time, and the view receives the total, that page's courses or a failure message.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.Coursesinfos;

import java.util.List;

/**
 * 未来势能课程列表
 */

public interface CourseListContract {
    interface CourseListPresenter extends BasePresenter {
        //TODO只初始化一个presenter
        public void loadCourses(Context context,int page,int pageSize);//page页码，pageSize每页数量
    }

    interface CourseListView extends BaseView<CourseListPresenter> {
        //TODO只初始化一个view
        public void showTotal(int total);
        //TODO 提供个显示数据的方法
        public void showCourses(List< Coursesinfos > coursesinfos);
        public void showFailure(String msg);
        /**
         * Lets a presenter check the view before calling back into it, as UserInfoPresenter does
         * with its own view.
         */
        boolean isViewActive();
    }
}
