/*
 * Serializes any subclass to JSON with Gson, writing only fields annotated with @Expose.
 */
package com.zallador.a3pos.api.models;

import com.google.gson.GsonBuilder;

public class BaseModel {

    public String toJson() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJson(this);
    }
}
