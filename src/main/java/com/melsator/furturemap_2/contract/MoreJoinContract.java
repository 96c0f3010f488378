package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.Coursesinfos;

import java.util.List;

/**
 * 更多活动
 */

public interface MoreJoinContract {
    /**
     * Camps are loaded by page number and page size, like the course lists.
     */
    interface Presenter extends BasePresenter {
        //TODO只初始化一个presenter
        public void loadMoreCamps(Context context,int page,int pageSize);
    }

    interface View2 extends BaseView<Presenter> {
        //TODO只初始化一个view
        public void setLoadState(int state);
        //TODO 提供个显示数据的方法
        public void showCourses(List< Coursesinfos > coursesinfos);
        public void showEmpty(String status);
        boolean isViewActive();
    }
}
