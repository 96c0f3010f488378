/*
 * Retrofit interface for the user-account endpoints, such as profile, reports, phone binding,
 * messages, suggestions and avatar upload. Each method POSTs a RequestBody to a path relative to
 * the base URL and returns an Observable of ResponseResult. Every method takes the access token as
 * the Authorization header except getWeChatLoginType and getVersions, which send only the body.
 */
package com.melsator.furturemap_2.model.net;

import com.melsator.furturemap_2.model.bean.ResponseResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户模块的网络接口
 */

public interface UserCenterApis {
    /**
     * 获取用户信息
     */
    @POST("v2/user/getInfo")
    Observable<ResponseResult> getUserInfo(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );

    /**
     * 获取新的  企业类型
     */
    @POST("v210/user/getHistoryRepo")
    Observable<ResponseResult> getNewCompanyType(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );
    /**
     * 修改用户基本信息
     *
     * @param body
     * @return
     */
    @POST("v2/user/updateInfo")
    Observable<ResponseResult> updateUserInfo(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );

    /**
     * 图书馆图书详情。
     */
    @POST("v2/discovery/getBookDetail")
    Observable<ResponseResult> getBookDetailType(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );

    /**
     * 绑定/更换手机号码
     *
     * @param body
     * @return
     */
    @POST("v2/user/bindPhone")
    Observable<ResponseResult> getBindPhoneType(
            @Body RequestBody body,
            @Header("Authorization") String access_token
    );

    /**
     * Same resource path as getNewCompanyType under v2 instead of v210; the two differ only in the
     * version prefix.
     */
    @POST("v2/user/getHistoryRepo")
    Observable<ResponseResult> getHistoryRepo(@Body RequestBody body, @Header("Authorization") String token);
    /**
     * The path sits under v2/common, not v2/user, even though the method is declared among the
     * user calls.
     */
    @POST("v2/common/getTypes")
    Observable<ResponseResult> getcompanyType(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * v201/user/getRepoDetail 获取公司详细信息
     */
    @POST("v201/user/getRepoDetail")
    Observable<ResponseResult> getRepoDetail(@Body RequestBody body, @Header("Authorization") String cache_1);
    /**
     * v2/user/shareStat  分享统计
     */
    @POST("v2/user/shareStat")
    Observable<ResponseResult> shareStat(@Body RequestBody body, @Header("Authorization") String token);
    /**
     * 获取消息列表接口
     *
     * @param body
     * @return
     */
    @POST("v2/user/getPushlist")
    Observable<ResponseResult> getMessageList(
            @Body RequestBody body,
            @Header("Authorization") String access_token);


    /**
     * Sends no Authorization header, like getVersions below, which shares its path with getAppVer
     * in DisCoverApis.
     */
    @POST("v2/user/wxlogin")
    Observable<ResponseResult> getWeChatLoginType(@Body RequestBody body);

    /**
     * 绑定微信
     *
     * @param body
     * @return
     */
    @POST("v2/user/bindWx")
    Observable<ResponseResult> getBindWeChatType(
            @Body RequestBody body,
            @Header("Authorization") String access_token);



    /**
     * v2/user/isExamined  测评顺序的返回
     */
    @POST("v2/user/isExamined")
    Observable<ResponseResult> isExamined(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * 发送验证码进行绑定
     */
    @POST("v2/common/sendVerifyCode")
    Observable<ResponseResult> sendVerifyCode(@Body RequestBody body, @Header("Authorization") String token);
    /**
     * 获取版本信息
     */
    @POST("v2/common/getAppVer")
    Observable<ResponseResult> getVersions(@Body RequestBody body);

    /**
     * suggestion
     */
    @POST("v2/user/suggest")
    Observable<ResponseResult> suggest(@Body RequestBody body, @Header("Authorization") String cache_1);

    /**
     * uploadHeadIcon
     */
    @POST("v2/user/uploadHeadIcon")
    Observable<ResponseResult> uploadHeadIcon(@Body RequestBody body, @Header("Authorization") String cache_1);
    /**
     *  enrollReportTrain
     */
    @POST("v2/user/enrollReportTrain")
    Observable<ResponseResult> enrollReportTrain(@Body RequestBody body, @Header("Authorization") String cache_1);
}
