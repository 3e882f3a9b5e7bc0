/*
 * Builds the reconciliation message that asks the terminal for a subtotal or a closure, and
 * converts it to and from JSON. The constructor fills the header and picks the reconciliation type
 * from the integer code. toJson writes it under SaleToPOIRequest with only the fields marked
 * @Expose.
 */
package sk.aldatra.kit.provider.payments.model.pc3000.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.kit.provider.payments.OperationType;
import sk.aldatra.kit.provider.payments.model.pc3000.SaleToPOIReconciliationRequest;

/**
 * Implementing OperationType is what makes the unqualified OPERATION_TYPE_SUBTOTAL constant in the
 * constructor resolve.
 */
public class SubtotalClosureRequest implements OperationType {

    @Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOIReconciliationRequest saleToPOIReconciliationRequest;

    public SubtotalClosureRequest(String saleId, String poiIdendificator, int subtotalCode) {
        // Created first so the getter chains below have an object to configure.
        saleToPOIReconciliationRequest = new SaleToPOIReconciliationRequest();
        getSaleToPOIReconciliationRequest().getMessageHeader().setSaleId(saleId);
        getSaleToPOIReconciliationRequest().getMessageHeader().setPoiId(poiIdendificator);
        getSaleToPOIReconciliationRequest().getMessageHeader().setMessageCategory("Reconciliation");
        getSaleToPOIReconciliationRequest().getMessageHeader().setMessageType("Request");
        // 1101 requests the sale (cashier) reconciliation, anything else the acquirer one
        getSaleToPOIReconciliationRequest().getReconciliationRequest().setReconciliationType(
                subtotalCode == OPERATION_TYPE_SUBTOTAL ? "SaleReconciliation" : "AcquirerReconciliation");
    }

    public SaleToPOIReconciliationRequest getSaleToPOIReconciliationRequest() {
        return saleToPOIReconciliationRequest;
    }

    public void setSaleToPOIReconciliationRequest(SaleToPOIReconciliationRequest saleToPOIReconciliationRequest) {
        this.saleToPOIReconciliationRequest = saleToPOIReconciliationRequest;
    }

    public String toJson() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    public static SubtotalClosureRequest fromJson(String jsonString) throws JsonSyntaxException {
        // Gson sets fields straight from the JSON without the constructor, so the reconciliation
        // type is whatever the text holds; malformed input throws JsonSyntaxException.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, SubtotalClosureRequest.class);
    }
}
