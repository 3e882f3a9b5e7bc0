/*
 * Declares the Retrofit HTTP calls for updates: one streams a named APK file from the update path,
 * and the other fetches the JSON pre-activation update configuration.
 */
package com.zallador.a3pos.api;

import com.zallador.a3pos.api.models.PreActivationUpdateConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface CloudApi {

    String HEADER_CONTENT_TYPE_JSON = "Content-type: application/json";

    @Streaming
    @GET("/update/{apk}")
    Call<ResponseBody> downloadNewApk(@Path("apk") String apkFileName);

    @Headers(HEADER_CONTENT_TYPE_JSON)
    @GET("update/update_config_ext.json")
    Call<PreActivationUpdateConfig> getPreActivationUpdateConfig();

}
