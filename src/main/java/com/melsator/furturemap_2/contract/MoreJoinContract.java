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
     * Unlike the course lists, loadCourses here takes a code and a user_id, not paging values.
     */
    interface Presenter extends BasePresenter {
        //TODO只初始化一个presenter
        public void loadCourses(Context context,int code,int user_id);
    }

    interface View2 extends BaseView<Presenter> {
        //TODO只初始化一个view
        public void showTotal(int total);
        //TODO 提供个显示数据的方法
        public void showCourses(List< Coursesinfos > coursesinfos);
        public void showFailure(String msg);
        boolean isViewActive();
    }
}
