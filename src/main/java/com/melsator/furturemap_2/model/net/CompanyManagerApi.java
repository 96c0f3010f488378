package com.melsator.furturemap_2.model.net;

import com.melsator.furturemap_2.model.bean.ResponseResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 公司管理
 */

public interface CompanyManagerApi {
    /**
     * 获取我的公司列表
     *
     * @param body
     * @return
     */
    @POST("v2/user/getCompanyList")
    Observable<ResponseResult> getCompanyListList(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );
    /**
     * 删除公司
     *
     * @param body
     * @return
     */
    @POST("v2/user/delCompany")
    Observable<ResponseResult> deleteCompany(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );
    /**
     * 添加公司
     *
     * @param body
     * @return  v2/user/addCompany
     */
    @POST("v2/user/addCompany")
    Observable<ResponseResult> addCompany(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );
}
