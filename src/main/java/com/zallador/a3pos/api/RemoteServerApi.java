/*
 * Retrofit interface that POSTs a Request as the body to the server root and emits the raw HTTP
 * response.
 */
package com.zallador.a3pos.api;

import com.zallador.a3pos.api.models.Request;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RemoteServerApi {

    @POST("/")
    Observable<Response<ResponseBody>> sendRequestToMaster(@Body Request request);

}
