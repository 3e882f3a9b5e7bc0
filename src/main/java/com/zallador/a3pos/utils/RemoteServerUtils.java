/*
 * Turns a Retrofit response into a Gson JsonObject, returning null when the status is not 200 or
 * the body is null.
 */
package com.zallador.a3pos.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldeto.a3softlogger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RemoteServerUtils {

    @Deprecated
    public static JsonObject getRemoteServerJsonObjectResponse(Response<ResponseBody> response) {
        Logger.d("response>>>");
        if (response.code() != 200) {
            Logger.e("Remote server call: Response code " + response.code());
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            Logger.e("Remote server call: Response body is null!");
            return null;
        }

        String json = Utils.inputStreamToString(body.byteStream());
        // Gson throws if the text is not valid JSON or not a JSON object; such errors are not
        // caught here.
        return new JsonParser().parse(json).getAsJsonObject();
    }


}
