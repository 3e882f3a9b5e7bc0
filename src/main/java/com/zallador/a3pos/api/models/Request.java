package com.zallador.a3pos.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A request from a slave device to its master (RemoteServerApi): a type and a JSON body.
 */
public class Request {

    public enum TYPE {
        TEST_CONNECTION
    }

    @SerializedName("type")
    private TYPE type;

    @SerializedName("body")
    private String body;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
