/*
 * Models the JSON reply whose top-level key SaleToPOIResponse maps to a SaleToPOICancelResponse.
 * Only fields marked @Expose are read or written, and toJson gives the reverse conversion.
 */
package sk.aldatra.kit.provider.payments.model.pc3000.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.kit.provider.payments.model.pc3000.OperationConstants;
import sk.aldatra.kit.provider.payments.model.pc3000.SaleToPOICancelResponse;

public class CancelResponse implements OperationConstants {

    @Expose
    @SerializedName("SaleToPOIResponse")
    private SaleToPOICancelResponse saleToPOICancelResponse;

    public String toJson() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    public static CancelResponse fromJson(String jsonString) throws JsonSyntaxException {
        // Malformed text throws JsonSyntaxException; JSON without the SaleToPOIResponse key leaves
        // the field null, so check the getter before reading nested data.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, CancelResponse.class);
    }

    public SaleToPOICancelResponse getSaleToPOICancelResponse() {
        return saleToPOICancelResponse;
    }

    public void setSaleToPOICancelResponse(SaleToPOICancelResponse saleToPOICancelResponse) {
        this.saleToPOICancelResponse = saleToPOICancelResponse;
    }
}
