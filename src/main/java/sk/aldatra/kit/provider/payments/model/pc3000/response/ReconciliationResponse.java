/*
 * Models the JSON reply in which the key SaleToPOIResponse is parsed into a
 * SaleToPOIPaymentResponse, the same nested type PaymentResponse uses. Conversion in both
 * directions goes through Gson limited to fields marked @Expose.
 */
package sk.aldatra.kit.provider.payments.model.pc3000.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.kit.provider.payments.model.pc3000.OperationConstants;
import sk.aldatra.kit.provider.payments.model.pc3000.SaleToPOIPaymentResponse;

public class ReconciliationResponse implements OperationConstants {

    @Expose
    @SerializedName("SaleToPOIResponse")
    private SaleToPOIPaymentResponse saleToPOIPaymentResponse;

    public SaleToPOIPaymentResponse getSaleToPOIPaymentResponse() {
        return saleToPOIPaymentResponse;
    }

    public void setSaleToPOIPaymentResponse(SaleToPOIPaymentResponse saleToPOIPaymentResponse) {
        this.saleToPOIPaymentResponse = saleToPOIPaymentResponse;
    }

    public String toJson() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    public static ReconciliationResponse fromJson(String jsonString) throws JsonSyntaxException {
        // Malformed text throws JsonSyntaxException; a missing SaleToPOIResponse key leaves the
        // getter returning null.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, ReconciliationResponse.class);
    }
}
