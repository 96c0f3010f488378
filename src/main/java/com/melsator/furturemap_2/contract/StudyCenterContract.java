/*
 * Declares a presenter that loads courses and books by page, and a view with separate status and
 * list callbacks for each plus an empty-state message.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.Coursesinfos;

import java.util.List;

/**
 * 学习中心
 */

public interface StudyCenterContract {
    /**
     * Both loads take a page number and page size; loadMoreBooks pairs with showBooks.
     */
    interface StudyCenterPresenter extends BasePresenter {
        //TODO只初始化一个presenter
        public void loadCourses(Context context, int page, final int pageSize);//page页码，pageSize每页数量
        public void loadMoreBooks(Context context,int page,final int pageSize);//更多图书
    }

    /**
     * Courses report through showCourseStatus and showCourses, and books through showBookStatus
     * and showBooks, so the two loads update the view independently.
     */
    interface StudyCenterContractView extends BaseView<StudyCenterPresenter> {
        //TODO只初始化一个view
        public void showCourseStatus(int status);
        public void showCourses(List< Coursesinfos> coursesinfos);
        public void showBookStatus(int status);
        public void showEmpty(String msg);
        public void showBooks(List< Coursesinfos > coursesinfos);//设置图书
        /**
         * Named isViewAttached here, rather than isViewActive as in the other contracts.
         */
        boolean isViewAttached();
    }
}
