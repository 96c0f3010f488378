/*
 * The presenter loads courses one page at a time, given a page number and a page size. The view
 * receives the loaded items as a list of Coursesinfos, an int load-state code, or an empty-status
 * text.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.Coursesinfos;

import java.util.List;

/**
 * 更多图书
 */

public interface MoreBooksContract {
    interface Presenter extends BasePresenter {
        public void loadCourses(Context context, int page, int pageSize);//page页码，pageSize每页数量
    }

    interface View extends BaseView<Presenter> {
        public void setLoadState(int state);
        public void showData(List<Coursesinfos> coursesinfos);
        public void showEmpty(String status);
    }
}
