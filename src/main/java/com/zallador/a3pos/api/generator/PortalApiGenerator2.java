/*
 * Lazily creates one shared generator that turns Retrofit service interfaces into working
 * implementations. The first createService call sets up a Retrofit builder with two parts: a Gson
 * converter for second-precision timestamps without a zone, and an RxJava2 call adapter. It then
 * attaches an OkHttp client that carries the logging interceptor and has connection-failure
 * retries turned off. The Retrofit it builds is reused by later calls.
 */
package com.zallador.a3pos.api.generator;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PortalApiGenerator2 {

    private static PortalApiGenerator2 INSTANCE;
    private HttpLoggingInterceptor loggingInterceptor;
    private Retrofit retrofit;
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder httpClient;

    private PortalApiGenerator2() {
        // At Level.NONE the interceptor logs nothing; raising the level here affects every service
        // created afterwards.
        loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient = new OkHttpClient.Builder();
    }

    public static PortalApiGenerator2 getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PortalApiGenerator2();
        }
        return INSTANCE;
    }

    private void initBuilder() {
        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("https://api.portal.example/")
                    .addConverterFactory(
                            GsonConverterFactory.create(
                                    // Provide date format
                                    new GsonBuilder()
                                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                            .create()
                            )
                    )
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // This first Retrofit has no custom client; createService rebuilds it with one before
            // any service is created from it.
            retrofit = retrofitBuilder.build();
        }
    }

    public <S> S createService(Class<S> serviceClass) {
        initBuilder();

        if (httpClient == null)
            httpClient = new OkHttpClient.Builder();

        // The interceptor's presence marks that the client is already attached, so only the first
        // call rebuilds the client and Retrofit.
        if (!httpClient.interceptors().contains(loggingInterceptor)) {
            if (loggingInterceptor == null) {
                loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            httpClient.addInterceptor(loggingInterceptor);

            // No retries
            httpClient.retryOnConnectionFailure(false);

            retrofitBuilder.client(httpClient.build());
            retrofit = retrofitBuilder.build();
        }
        return retrofit.create(serviceClass);
    }
}
