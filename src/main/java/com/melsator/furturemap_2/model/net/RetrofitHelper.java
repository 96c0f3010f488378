/*
 * Builds and caches the Retrofit service objects for four API interfaces, all of which share one
 * lazily built OkHttpClient. Each getter first makes sure the client exists, then creates its
 * service once against ServerConfig.getBaseUrl() with a Gson converter and the RxJava adapter. The
 * client adds an HTTP disk cache, a cache-and-retry interceptor, optional request logging and
 * six-second timeouts. clearAllApis drops the cached services so that the next getters rebuild
 * them.
 */
package com.melsator.furturemap_2.model.net;

import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.FeatureFlags;
import com.melsator.furturemap_2.util.ServerConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Shared by every service; created once in initOkHttp and never reset, not even by
     * clearAllApis.
     */
    private static OkHttpClient okHttpClient = null;
    public static volatile RetrofitHelper instance;
    private static DisCoverApis disCoverApis;
    private static UserCenterApis userCenterApis;
    private static CompanyManagerApi companyManagerApi;
    private static ButterFlyApis butterFlyApis;

    /**
     * The base URL is read only when a service is built, so calling this after it changes makes
     * the next getter use the new value while keeping the same client and cache.
     */
    public static void clearAllApis() {
        disCoverApis = null;
        userCenterApis = null;
        companyManagerApi = null;
        butterFlyApis = null;
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is ever published.
     */
    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    public static UserCenterApis getUserCenterApi() {
        // Runs before the null check so that the builder below never receives a null client.
        initOkHttp();
        if (userCenterApis == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(ServerConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            userCenterApis = retrofit.create(UserCenterApis.class);
        }

        return userCenterApis;
    }

    public static DisCoverApis getDisCoverApis() {
        initOkHttp();
        if (disCoverApis == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .baseUrl(ServerConfig.getBaseUrl())
                    .build();
            disCoverApis = retrofit.create(DisCoverApis.class);
        }

        return disCoverApis;
    }

    public static ButterFlyApis getButterFlyApis() {
        initOkHttp();
        if (butterFlyApis == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .baseUrl(ServerConfig.getBaseUrl())
                    .build();
            butterFlyApis = retrofit.create(ButterFlyApis.class);
        }
        return butterFlyApis;
    }
    public static CompanyManagerApi getCompanyManagerApis() {
        initOkHttp();
        if (companyManagerApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .baseUrl(ServerConfig.getBaseUrl())
                    .build();
            companyManagerApi = retrofit.create(CompanyManagerApi.class);
        }

        return companyManagerApi;
    }

    private static synchronized void initOkHttp() {
        // Runs under the class lock because the method is static synchronized, so concurrent first
        // calls build only one client.
        if (okHttpClient == null) {

            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder();
            // BASIC level logs only the request and response lines, not headers or bodies.
            if (FeatureFlags.ENABLED) {
                HttpLoggingInterceptor logging =
                        new HttpLoggingInterceptor();
                logging.setLevel(
                        HttpLoggingInterceptor.Level.BASIC);
                // 请求日志拦截器
                builder.addInterceptor(logging);
            }
            /** 网络缓存 */
            File httpCacheDir =
                    new File(ServerConfig.NET_CACHE_DIR);
            /** 缓存大小：50M */
            int cacheSize = 50 * 1024 * 1024;

            /** 创建Cache管理类 */
            Cache cache =
                    new Cache(httpCacheDir, cacheSize);
            /** 设置Cache */
            Interceptor CacheInterceptor = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    /** 判断网络的可用性 */
                    if (!DialogUtils.isNetworkAvailable()) {
                        // Offline, FORCE_CACHE makes OkHttp answer from the disk cache only,
                        // returning 504 when nothing is stored.
                        request =
                                request.newBuilder()
                                        .cacheControl(CacheControl.FORCE_CACHE).build();
                    }

                    Response response = chain.proceed(request);
                    /** 请求失败时最多重试3次 */
                    {
                        int maxTryCount = 3;
                        int tryCount = 0;
                        // Retries only non-2xx responses, and only where chain.connection() is
                        // null, which holds in the application-level registration and not the
                        // network one. That allows up to 3 extra attempts, 4 calls in all, and
                        // each failed body is closed first to free its connection.
                        while (!response.isSuccessful()
                                && chain.connection() == null
                                && tryCount < maxTryCount) {
                            tryCount++;
                            response.body().close();
                            response = chain.proceed(request);
                        }
                    }
                    // Online, max-age=0 marks the stored copy stale at once, so the next request
                    // goes back to the network.
                    if (DialogUtils.isNetworkAvailable()) {
                        int maxAge = 0;
                        response = response
                                .newBuilder()
                                .header("Cache-Control",
                                        "public, max-age="
                                                + maxAge)
                                .removeHeader("Pragma").build();
                    } else {
                        // 60*60*24*28 = 2,419,200 seconds, which lets a stored response be used
                        // for up to 28 days past expiry while offline.
                        int maxStale = 60 * 60 * 24 * 28;
                        response = response
                                .newBuilder()
                                .header("Cache-Control",
                                        "public, only-if-cached, max-stale="
                                                + maxStale)
                                .removeHeader("Pragma").build();
                    }
                    return response;
                }
            };

            // Registered as both a network and an application interceptor. The network pass
            // rewrites headers before the response is written to the cache. The application pass
            // applies FORCE_CACHE and the retries, which a network interceptor would never see for
            // cache hits.
            builder.addNetworkInterceptor(CacheInterceptor);
            builder.addInterceptor(CacheInterceptor);
            // 50 * 1024 * 1024 = 52,428,800 bytes of disk under ServerConfig.NET_CACHE_DIR.
            builder.cache(cache);
            /** 设置连接、读取和写入超时 */
            builder.connectTimeout(6, TimeUnit.SECONDS);
            builder.readTimeout(6, TimeUnit.SECONDS);
            builder.writeTimeout(6, TimeUnit.SECONDS);
            // Lets OkHttp retry its own connection-level failures, separately from the
            // status-based loop above.
            builder.retryOnConnectionFailure(true);
            okHttpClient =
                    builder.build();
        }
    }
}
