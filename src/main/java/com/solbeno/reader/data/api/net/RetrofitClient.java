/*
 * Holds the process-wide OkHttp client, Gson and Retrofit instances from which API interfaces such
 * as UserApi are created. create runs init lazily. init builds the OkHttp client first and then
 * builds Retrofit on top of it, so the order inside init matters. The client signs every request
 * through SignInterceptor and caches responses in external cache storage. Retrofit decodes
 * response bodies with the shared Gson, which BookcityAdapter also uses for its nested lists.
 */
package com.solbeno.reader.data.api.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solbeno.reader.MyApp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Gson gson;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    /**
     * Each field is checked again inside the lock, so concurrent first calls still build only one
     * instance of each.
     */
    public static void init() {
        if (okHttpClient == null) {
            synchronized (RetrofitClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpClient();
                }
            }
        }
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    retrofit = createRetrofit(okHttpClient);
                }
            }
        }

    }

    /**
     * Registering for int.class covers only primitive int fields. Integer fields keep Gson's
     * default handling.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(int.class, new IntegerAdapter())//对于int类型的转换
                    .create();
        }
        return gson;
    }

    public static OkHttpClient createOkHttpClient() {
        File httpCacheDirectory = new File(MyApp.getInstance().getExternalCacheDir(), "cache_http");
        // 10 * 1024 * 1024 = 10485760 bytes is the most OkHttp keeps under cache_http before it
        // evicts entries.
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);//缓存目录，缓存的上限大小
        return new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor())//添加拦截器
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)//设置超时时间
                .readTimeout(15L, TimeUnit.SECONDS)//设置超时时间
                .writeTimeout(15L, TimeUnit.SECONDS)//设置超时时间
                .build();
    }

    /**
     * The base URL is the reader.server system property when set, otherwise the default host, with
     * api/ appended. The host value must end in a slash so that api/ becomes its own path segment.
     */
    public static Retrofit createRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("reader.server", "http://www.books.example/") + "api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T create(Class<T> service) {
        if (null == retrofit) {
            init();
        }
        return retrofit.create(service);
    }
}
