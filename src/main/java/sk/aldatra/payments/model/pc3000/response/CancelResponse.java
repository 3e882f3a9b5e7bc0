/*
 * Wraps the payment terminal's cancel reply under the single JSON key SaleToPOIResponse, and
 * converts it to and from JSON with Gson. Only fields marked @Expose take part in either
 * direction, so the nested cancel object must also mark its own fields for them to be written or
 * read.
 */
package sk.aldatra.payments.model.pc3000.response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.payments.model.pc3000.OperationConstants;
import sk.aldatra.payments.model.pc3000.SaleToPOICancelResponse;

@SuppressWarnings("WeakerAccess")
public class CancelResponse implements OperationConstants {

    @SerializedName("SaleToPOIResponse")
    @Expose
    private SaleToPOICancelResponse saleToPOICancelResponse;

    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    /**
     * A fresh Gson is built on each call. Malformed input raises JsonSyntaxException, while a null
     * or empty string yields null rather than an object.
     */
    public static CancelResponse fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, CancelResponse.class);
    }

    public SaleToPOICancelResponse getSaleToPOICancelResponse() {
        return saleToPOICancelResponse;
    }

    public void setSaleToPOICancelResponse(SaleToPOICancelResponse saleToPOICancelResponse) {
        this.saleToPOICancelResponse = saleToPOICancelResponse;
    }
}
