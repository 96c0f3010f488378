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
     * Both loads take a page number and page size; loadMoreCourses pairs with showMoreCourses.
     */
    interface StudyCenterPresenter extends BasePresenter {
        //TODO只初始化一个presenter
        public void loadCourses(Context context, int page, final int pageSize);//page页码，pageSize每页数量
        public void loadMoreCourses(Context context,int page,final int pageSize);//更多课程
    }

    interface StudyCenterContractView extends BaseView<StudyCenterPresenter> {
        //TODO只初始化一个view
        public void showTotal(int total);
        public void showCourses(List< Coursesinfos> coursesinfos);
        /**
         * showCount carries the course total, separate from the value given to showTotal.
         */
        public void showCount(int count);//设置课程总数
        public void showFailure(String msg);
        public void showMoreCourses(List< Coursesinfos > coursesinfos);//设置更多课程
        boolean isViewActive();
    }
}
