/*
 * Holds the terminal's payment reply, mapped from the JSON key SaleToPOIResponse, and serializes
 * it with the same Expose-only Gson setup as the cancel reply. Callers parse a raw reply with
 * fromJson and then read the nested payment object through the getter, which returns null if the
 * key was absent.
 */
package sk.aldatra.payments.model.pc3000.response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.payments.model.pc3000.OperationConstants;
import sk.aldatra.payments.model.pc3000.SaleToPOIPaymentResponse;

@SuppressWarnings("WeakerAccess")
public class PaymentResponse implements OperationConstants {

    @SerializedName("SaleToPOIResponse")
    @Expose
    private SaleToPOIPaymentResponse saleToPOIPaymentResponse;

    public SaleToPOIPaymentResponse getSaleToPOIPaymentResponse() {
        return saleToPOIPaymentResponse;
    }

    public void setSaleToPOIPaymentResponse(SaleToPOIPaymentResponse saleToPOIPaymentResponse) {
        this.saleToPOIPaymentResponse = saleToPOIPaymentResponse;
    }

    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public static PaymentResponse fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, PaymentResponse.class);
    }
}
