/*
 * Declares a single POST endpoint that sends a RequestBody with no Authorization header and
 * returns an Observable of ResponseResult.
 */
package com.melsator.furturemap_2.model.net;

import com.melsator.furturemap_2.model.bean.ResponseResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 下载接口
 */
public interface DownLoadApis {
    String HOST = "http://203.0.113.10:8080/v2/";

    @POST("usr/local/wwwroot/download")
    Observable<ResponseResult> postLogin(
            @Body RequestBody body);
}
