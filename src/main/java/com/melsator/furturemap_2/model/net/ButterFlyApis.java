/*
 * Retrofit interface for the question, report and team endpoints. Every method POSTs the given
 * RequestBody to a path relative to the client's base URL and sends its second argument as the
 * Authorization header. RetrofitHelper builds the implementation with a Gson converter and the
 * RxJava adapter, so each call returns an Observable of ResponseResult, and no request is sent
 * until that Observable is subscribed.
 */
package com.melsator.furturemap_2.model.net;

import com.melsator.furturemap_2.model.bean.ResponseResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit 访问接口
 */
public interface ButterFlyApis {

    String LEADER_SHIP_TYLE = "leadership_style";

    /**
     * 获取首页Banner Url
     *
     * @param body
     * @return
     */
    @POST("home/getBanners")
    Observable<ResponseResult> getBannersHome(@Body RequestBody body,
                                       @Header("Authorization") String token);

    /**
     * 获取首页question Url
     *
     * @param body
     * @return
     */
    @POST("butterfly/getQuestions")
    Observable<ResponseResult> getButterflyQuestion(@Body RequestBody body,
                                             @Header("Authorization") String token);
    /**
     * Same path and parameters as getQuestionAll in DisCoverApis, so both reach one endpoint when
     * built on the same base URL.
     */
    @POST("v2/question/getAll")
    Observable<ResponseResult> getQuestionAll(@Body RequestBody body, @Header("Authorization") String token);
    /**
     * 获取团队领导力报告
     *
     * @param body
     * @return
     */
    @POST("butterfly/getRepo")
    Observable<ResponseResult> sendtButterflyQuestionToServer(@Body RequestBody body,
                                                       @Header("Authorization") String token);

    /**
     * Uses a v3 path prefix, unlike the unprefixed paths around it; the header value comes from
     * the parameter cache_1.
     */
    @POST("v3/user/getRepoDetail")
    Observable<ResponseResult> getRepoDetail(@Body RequestBody body,
                                      @Header("Authorization") String cache_1);
    /**
     * butterflyx/getQuestion 用户领导力 header传递token  返回所有问题
     */
    @POST("butterflyx/getQuestion")
    Observable<ResponseResult> getButterflyxGetQuestion(@Body RequestBody body,@Header("Authorization") String cache_1);

    /**
     * This method and the other butterflyx methods share one prefix and differ only in the final
     * path segment.
     */
    @POST("butterflyx/getbflist")
    Observable<ResponseResult> getButterflyxList(@Body RequestBody body,@Header("Authorization") String cache_1);

    @POST("butterflyx/getRepo")
    Observable<ResponseResult> getButterflyxReport(@Body RequestBody body,@Header("Authorization") String cache_1);

    /**
     * v2/common/getShareTitles  获取分享内容
     */
    @POST("v2/common/getShareTitles")
    Observable<ResponseResult> getShareTitle(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * From here to the end, the teamls methods all take the same body-and-token pair, so only the
     * path decides which endpoint is called.
     */
    @POST("teamls/getQuestions")
    Observable<ResponseResult> getTeamQuestions(@Body RequestBody body,
                                                       @Header("Authorization") String token);

    @POST("teamls/geneInviteCode")
    Observable<ResponseResult> geneInviteCode(@Body RequestBody body,
                                                       @Header("Authorization") String token);
    @POST("teamls/verifyInviteCode")
    Observable<ResponseResult> verifyInviteCode(@Body RequestBody body,
                                         @Header("Authorization") String token);
    @POST("teamls/getHistoryRepo")
    Observable<ResponseResult> getTeamHistoryRepo(@Body RequestBody body,
                                           @Header("Authorization") String token);
    @POST("teamls/getMyRepo")
    Observable<ResponseResult> getTeamMyRepo(@Body RequestBody body,
                                      @Header("Authorization") String token);
    @POST("teamls/getRepo")
    Observable<ResponseResult> getTeamGetRepo(@Body RequestBody body,
                                                       @Header("Authorization") String token);
    @POST("teamls/getTeamRepo")
    Observable<ResponseResult> getTeamRepo(@Body RequestBody body,
                                        @Header("Authorization") String token);

}
