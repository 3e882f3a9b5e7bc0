/*
 * Builds the outgoing reversal message and converts it to and from JSON. The constructor creates a
 * SaleToPOICancelRequest and fills its header, and toJson writes it under the key
 * SaleToPOIRequest.
 */
package sk.aldatra.kit.provider.payments.model.pc3000.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.kit.provider.payments.model.pc3000.OperationConstants;
import sk.aldatra.kit.provider.payments.model.pc3000.SaleToPOICancelRequest;

public class CancelRequest implements OperationConstants {

    @Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOICancelRequest saleToPOICancelRequest;

    public CancelRequest(String saleId, String poiIdentificator) {
        // Assigned first because the getter chains below read this field; the header setters also
        // need getMessageHeader() to return a non-null object.
        saleToPOICancelRequest = new SaleToPOICancelRequest();
        getSaleToPOICancelRequest().getMessageHeader().setSaleId(saleId);
        getSaleToPOICancelRequest().getMessageHeader().setPoiId(poiIdentificator);
        getSaleToPOICancelRequest().getMessageHeader().setMessageCategory("Reversal");
        getSaleToPOICancelRequest().getMessageHeader().setMessageType("Request");
    }

    public SaleToPOICancelRequest getSaleToPOICancelRequest() {
        return saleToPOICancelRequest;
    }

    public void setSaleToPOICancelRequest(SaleToPOICancelRequest saleToPOICancelRequest) {
        this.saleToPOICancelRequest = saleToPOICancelRequest;
    }

    public String toJson() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    public static CancelRequest fromJson(String jsonString) throws JsonSyntaxException {
        // Gson does not run the constructor here, so header values come only from the JSON;
        // malformed text raises JsonSyntaxException.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, CancelRequest.class);
    }
}
