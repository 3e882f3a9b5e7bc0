/*
 * Builds a Retrofit client for RemoteServerApi aimed at a plain HTTP address given on each call.
 * Each call rebuilds the Retrofit instance with a Gson converter using a fixed date format and an
 * RxJava2 call adapter. It then attaches an OkHttp client built from a shared static builder.
 */
package com.zallador.a3pos.api.generator;

import com.zallador.a3pos.api.RemoteServerApi;
import com.google.gson.GsonBuilder;
import com.peldeto.a3softlogger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteServerApiGenerator {
    private static Retrofit retrofit;
    private static Retrofit.Builder retrofitBuilder;

    /**
     * Set to Level.NONE, so the interceptor sends no HTTP traffic to Logger.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Logger.d(message)).setLevel(HttpLoggingInterceptor.Level.NONE);
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static void initBuilder(String ipAddress) {
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl("http://" + ipAddress)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    public static RemoteServerApi createService(String ipAddress) {
        initBuilder(ipAddress);

        // The shared builder outlives calls, so the interceptor, the 10-second read and connect
        // timeouts and the no-retry setting are added only on the first call. The contains check
        // keeps the interceptor from being added again.
        if (!httpClient.interceptors().contains(loggingInterceptor)) {
            httpClient
                    .addInterceptor(loggingInterceptor)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false);
        }
        // The builder is new on every call, so the client is set on every call.
        retrofitBuilder.client(httpClient.build());
        retrofit = retrofitBuilder.build();

        return retrofit.create(RemoteServerApi.class);
    }
}
