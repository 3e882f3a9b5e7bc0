/*
 * Wraps a reversal message in the SaleToPOIRequest JSON envelope and converts it to and from JSON
 * with Gson, limited to @Expose fields. The constructor fills only the header: the sale id of the
 * transaction to reverse, the POI id, category Reversal and type Request.
 */
package sk.aldatra.payments.model.pc3000.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.payments.model.pc3000.OperationConstants;
import sk.aldatra.payments.model.pc3000.SaleToPOICancelRequest;

public class CancelRequest implements OperationConstants {


	@Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOICancelRequest saleToPOICancelRequest = new SaleToPOICancelRequest();

	
	
	
	
	public SaleToPOICancelRequest getSaleToPOICancelRequest() {
		return saleToPOICancelRequest;
	}

	public void setSaleToPOICancelRequest(SaleToPOICancelRequest saleToPOICancelRequest) {
		this.saleToPOICancelRequest = saleToPOICancelRequest;
	}

	/**
	 * Relies on the field initializer having created SaleToPOICancelRequest before this body runs,
	 * since each line reads its header.
	 */
	public CancelRequest(String originalSaleId, String poiId)
	{
		getSaleToPOICancelRequest().getMessageHeader().setSaleId(originalSaleId);
		getSaleToPOICancelRequest().getMessageHeader().setPoiId(poiId);
		getSaleToPOICancelRequest().getMessageHeader().setMessageCategory("Reversal");
		getSaleToPOICancelRequest().getMessageHeader().setMessageType("Request");
	}
	
	
	public String toJson()
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
    /**
     * Gson does not call the argument constructor while parsing, so header values come only from
     * the JSON text. Malformed input raises JsonSyntaxException.
     */
    public static CancelRequest fromJson(String jsonRepresentation) throws JsonSyntaxException
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonRepresentation, CancelRequest.class);
    }
    
    
	
}
