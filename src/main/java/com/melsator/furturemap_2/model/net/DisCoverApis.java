/*
 * Retrofit interface for the discovery, question, report, version and login endpoints. Most
 * methods POST a RequestBody with the access token in the Authorization header and return an
 * Observable of ResponseResult decoded by the Gson converter that RetrofitHelper installs.
 * getAppVer, postLogin and one other common endpoint send only the body, with no header.
 * postResultData has no fixed path: its @Url argument supplies it, and Retrofit resolves a
 * relative value against the base URL but uses an absolute one as given. The company report
 * methods for layers a to d, like the startup report ones, differ only in path.
 */
package com.melsator.furturemap_2.model.net;

import com.melsator.furturemap_2.model.bean.ResponseResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 发现模块的接口api
 */

public interface DisCoverApis {
    /**
     * 获取首页Banner Url
     *
     * @param body
     * @return
     */
    @POST("v2/discovery/getBanners")
    Observable<ResponseResult> getBanners(
            @Body RequestBody body,
            @Header("Authorization") String accessToken);

    /**
     * 用户申请创业营报名
     *
     * @param body
     * @return
     */
    @POST("v2/discovery/applyCamp")
    Observable<ResponseResult> applyCamp(
            @Body RequestBody body,
            @Header("Authorization") String accessToken);


    /**
     * 创业黑科技 更多文章列表
     *
     * @param body
     * @return
     */
    @POST("v2/discovery/getMoreArticles")
    Observable<ResponseResult> getArticlesList(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * 图书馆 更多图书列表
     */
    @POST("v2/discovery/getMoreBooks")
    Observable<ResponseResult> getMoreBooks(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/discovery/getMoreCamps 创业营 更多创业营列表返回
     */
    @POST("v2/discovery/getMoreCamps")
    Observable<ResponseResult> getMoreCamps(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/discovery/getMoreCourses 更多课堂列表返回
     */
    @POST("v2/discovery/getMoreCourses")
    Observable<ResponseResult> getMoreCourses(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/discovery/getCourseDetail 课程详情
     */
    @POST("v2/discovery/getCourseDetail")
    Observable<ResponseResult> getCourseDetail(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/discovery/getHome 发现首页接口
     */
    @POST("v2/discovery/getHome")
    Observable<ResponseResult> getHome(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/discovery/getHotBooks 图书馆  热门图书列表返回
     */
    @POST("v2/discovery/getHotBooks")
    Observable<ResponseResult> getHotBooks(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/discovery/getHotCamps 创业营 热门创业营列表返回
     */
    @POST("v2/discovery/getHotCamps")
    Observable<ResponseResult> getHotCamps(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/discovery/getHotCourses 热门课程列表返回
     */
    @POST("v2/discovery/getHotCourses")
    Observable<ResponseResult> getHotCourses(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    @POST("v2/question/getAll")
    Observable<ResponseResult> getQuestionAll(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * v2/question/isUpdate  isUpdate problems
     *
     * @param body
     * @param access_token
     * @return isUpdate
     */
    @POST("v2/question/isUpdate")
    Observable<ResponseResult> getQuestionUpdate(@Body RequestBody body, @Header("Authorization") String access_token);

    /**
     * 企业成长报告a层  获取测试结果
     *
     * @param body
     * @return
     */
    @POST("v2/companyReport/getReporta")
    Observable<ResponseResult> postCompanyResultaData(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * 企业成长报告b层  获取测试结果
     *
     * @param body
     * @return
     */
    @POST("v2/companyReport/getReportb")
    Observable<ResponseResult> postCompanyResultbData(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * 企业成长报告c层  获取测试结果
     *
     * @param body
     * @return
     */
    @POST("v2/companyReport/getReportc")
    Observable<ResponseResult> postCompanyResultcData(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);
    /**
     * 企业成长报告d层  获取测试结果
     *
     * @param body
     * @return
     */
    @POST("v2/companyReport/getReportd")
    Observable<ResponseResult> postCompanyResultdData(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * 创业者成长报告   b层  获取测试结果
     *
     * @param body
     * @return
     */
    @POST("v2/startupReport/getReportb")
    Observable<ResponseResult> postResultbData(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * 创业者成长报告   c层  获取测试结果
     *
     * @param body
     * @return
     */
    @POST("v2/startupReport/getReportc")
    Observable<ResponseResult> postResultcData(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * 创业者成长报告   d层  获取测试结果
     *
     * @param body
     * @return
     */
    @POST("v2/startupReport/getReportd")
    Observable<ResponseResult> postResultdData(
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * v2/studyCenter/add 问卷填写结束后调用
     */
    @POST("v2/studyCenter/add")
    Observable<ResponseResult> add(@Body RequestBody body,
                                        @Header("Authorization") String cache_1);

    /**
     * getAppVer
     */
    @POST("v2/common/getAppVer")
    Observable<ResponseResult> getAppVer(
            @Body RequestBody body);


    /**
     * androidBugFix
     */
    @POST("v2/common/androidBugFix")
    Observable<ResponseResult> getandroidBugFix(
            @Body RequestBody body);

    /**
     * 获取行业列表
     */
    @POST("v2/common/getIndustryList")
    Observable<ResponseResult> getIndustryList(@Body RequestBody body,@Header("Authorization") String cache_1);

    /**
     * 向指定地址提交并获取测试结果
     */
    @POST
    Observable<ResponseResult> postResultData(
            @Url String url,
            @Body RequestBody body,
            @Header("Authorization") String cache_1);

    /**
     * 登陆接口
     */
    @POST("v2/user/login")
    Observable<ResponseResult> postLogin(
            @Body RequestBody body);
}
