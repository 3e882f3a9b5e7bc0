/*
 * Builds a query for the status of an earlier transaction in the SaleToPOIRequest envelope and
 * converts it to and from JSON with Gson, limited to @Expose fields. The constructor routes its
 * three arguments to two places. The sale id and the current POI id go into the message header,
 * and the earlier POI id goes into the MessageReference.
 */
package sk.aldatra.payments.model.pc3000.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

import sk.aldatra.payments.model.pc3000.OperationConstants;
import sk.aldatra.payments.model.pc3000.SaleToPOITransactionStatusRequest;

public class TransactionStatusRequest implements OperationConstants {

	
	@Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOITransactionStatusRequest saleToPOITransactionStatusRequest = new SaleToPOITransactionStatusRequest();

	
	
	
	
	public SaleToPOITransactionStatusRequest getSaleToPOITransactionStatusRequest() {
		return saleToPOITransactionStatusRequest;
	}

	public void setSaleToPOITransactionStatusRequest(SaleToPOITransactionStatusRequest saleToPOITransactionStatusRequest) {
		this.saleToPOITransactionStatusRequest = saleToPOITransactionStatusRequest;
	}

	/**
	 * The argument order is (originalPoiId, originalSaleId, poiId). Swapping the two POI ids still
	 * compiles but makes the header and the reference each name the other's terminal.
	 */
	public TransactionStatusRequest(String originalPoiId, String originalSaleId, String poiId)
	{
		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(new Date());

		getSaleToPOITransactionStatusRequest().getMessageHeader().setSaleId(originalSaleId);
		getSaleToPOITransactionStatusRequest().getMessageHeader().setPoiId(poiId);
		getSaleToPOITransactionStatusRequest().getMessageHeader().setMessageCategory("TransactionStatus");
		getSaleToPOITransactionStatusRequest().getMessageHeader().setMessageType("Request");

		getSaleToPOITransactionStatusRequest().getTransactionStatusRequest().getMessageReference().setPoiId(originalPoiId);
	}
	
	
	public String toJson()
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
    /**
     * Returns null for null input, as Gson does, and never runs the argument constructor, so all
     * values come from the JSON.
     */
    public static TransactionStatusRequest fromJson(String jsonRepresentation) throws JsonSyntaxException
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonRepresentation, TransactionStatusRequest.class);
    }
    
    
	
}
