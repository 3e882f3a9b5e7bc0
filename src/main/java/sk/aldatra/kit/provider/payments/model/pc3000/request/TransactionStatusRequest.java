/*
 * Builds the message that asks the terminal for the status of an earlier transaction, and converts
 * it to and from JSON. The header carries this request's own sale and POI identifiers, while the
 * message reference carries the POI identifier of the transaction being queried. toJson writes it
 * under SaleToPOIRequest with only the fields marked @Expose.
 */
package sk.aldatra.kit.provider.payments.model.pc3000.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

import sk.aldatra.kit.provider.payments.model.pc3000.OperationConstants;
import sk.aldatra.kit.provider.payments.model.pc3000.SaleToPOITransactionStatusRequest;

public class TransactionStatusRequest implements OperationConstants {

    @Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOITransactionStatusRequest saleToPOITransactionStatusRequest;

    /**
     * Argument order matters: originalPoiIdentificator ends up in the message reference,
     * poiIdendificator in the header.
     */
    public TransactionStatusRequest(String originalPoiIdentificator, String saleId, String poiIdendificator) {
        saleToPOITransactionStatusRequest = new SaleToPOITransactionStatusRequest();

        String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(new Date());

        getSaleToPOITransactionStatusRequest().getMessageHeader().setSaleId(saleId);
        getSaleToPOITransactionStatusRequest().getMessageHeader().setPoiId(poiIdendificator);

        getSaleToPOITransactionStatusRequest().getMessageHeader().setMessageCategory("TransactionStatus");
        getSaleToPOITransactionStatusRequest().getMessageHeader().setMessageType("Request");

        // The nested getters must return non-null objects, as the setter is called on them
        // directly.
        getSaleToPOITransactionStatusRequest().getTransactionStatusRequest().getMessageReference().setPoiId(originalPoiIdentificator);
    }

    public SaleToPOITransactionStatusRequest getSaleToPOITransactionStatusRequest() {
        return saleToPOITransactionStatusRequest;
    }

    public void setSaleToPOITransactionStatusRequest(SaleToPOITransactionStatusRequest saleToPOITransactionStatusRequest) {
        this.saleToPOITransactionStatusRequest = saleToPOITransactionStatusRequest;
    }

    public String toJson() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    public static TransactionStatusRequest fromJson(String jsonString) throws JsonSyntaxException {
        // Gson builds the object from the JSON alone, without calling the constructor.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, TransactionStatusRequest.class);
    }
}
