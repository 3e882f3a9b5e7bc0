/*
 * Retrofit service that POSTs a JSON object with caller-supplied headers to the order/lookup path
 * and returns a Call whose response body is converted to SuperSmartResponse.
 */
package com.zallador.a3pos.communication.supersmart;

import com.zallador.a3pos.models.supersmart.SuperSmartResponse;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface OrderLookupInterface {

    String METHOD_ORDER_LOOKUP = "order/lookup";

    @POST(METHOD_ORDER_LOOKUP)
    Call<SuperSmartResponse> setUpdateResult(@HeaderMap Map<String, String> headers,
                                             @Body JsonObject requestBody);
}
