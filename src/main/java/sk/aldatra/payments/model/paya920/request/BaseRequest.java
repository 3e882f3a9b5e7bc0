package sk.aldatra.payments.model.paya920.request;

import com.google.gson.GsonBuilder;

public class BaseRequest {

    /**
     * Transforms this instance to the Json string.
     *
     * @return The Json string
     */
    public String toJson() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJson(this);
    }
}
