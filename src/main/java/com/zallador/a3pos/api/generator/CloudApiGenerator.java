/*
 * Builds one Retrofit lazily on the first createService call and reuses it for every service
 * interface after that.
 */
package com.zallador.a3pos.api.generator;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the vendor's cloud (APK downloads and the pre-activation update config),
 * built like PortalApiGenerator2 but reached statically.
 */
public class CloudApiGenerator {

    /**
     * Ends in a slash, as Retrofit requires for a base URL.
     */
    public static final String BASE_URL = "https://api.pos-cloud.example/";

    private static Retrofit retrofit;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Logging at NONE writes nothing. Connection failures are not retried, so they reach
            // the caller's error path at once.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .retryOnConnectionFailure(false)
                    .build();
            // The date pattern has no zone, so dates are read and written in the device's default
            // time zone.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }
}
