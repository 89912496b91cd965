/*
 * Builds one Retrofit HomeApi on the first request and reuses it afterwards. getHomeApi is
 * synchronized, so concurrent first calls create a single client. Replies are converted with Gson
 * and calls can return RxJava 2 types. getJsonRequestBody wraps a JSON string as a request body.
 */
package com.example.light_year.network;

import com.example.light_year.model.api.HomeApi;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求工具
 */
public class NetUtil {
    private static final String BASE_URL = "https://api.backend.example/";
    private static HomeApi homeApi;

    public static synchronized HomeApi getHomeApi() {
        if (homeApi == null) {
            // Connecting gives up after 10 s, reads and writes each allow 20 s, and OkHttp retries
            // a failed connection.
            OkHttpClient client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires the base URL to end in a slash, and relative paths declared in
            // HomeApi resolve against it.
            homeApi = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(HomeApi.class);
        }
        return homeApi;
    }

    /**
     * json 请求体
     */
    public static RequestBody getJsonRequestBody(String json) {
        // The media type carries no charset, so OkHttp encodes the string as UTF-8 and adds
        // charset=utf-8 to the content type.
        return RequestBody.create(MediaType.parse("application/json"), json);
    }
}
