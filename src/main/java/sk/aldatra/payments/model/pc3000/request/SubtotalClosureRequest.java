/*
 * Builds a reconciliation (report) request in the SaleToPOIRequest envelope and converts it to and
 * from JSON with Gson, limited to @Expose fields. The constructor sets the header and chooses
 * ReconciliationType from an integer operation code.
 */
package sk.aldatra.payments.model.pc3000.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.payments.OperationType;
import sk.aldatra.payments.model.pc3000.SaleToPOIReconciliationRequest;

public class SubtotalClosureRequest implements OperationType {

	@Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOIReconciliationRequest saleToPOIReconciliationRequest = new SaleToPOIReconciliationRequest();

	
	
	
	
	public SaleToPOIReconciliationRequest getSaleToPOIReconciliationRequest() {
		return saleToPOIReconciliationRequest;
	}

	public void setSaleToPOIReconciliationRequest(SaleToPOIReconciliationRequest saleToPOIReconciliationRequest) {
		this.saleToPOIReconciliationRequest = saleToPOIReconciliationRequest;
	}

	/**
	 * Works because the wrapped SaleToPOIReconciliationRequest creates its header and
	 * ReconciliationRequest in field initializers, so no getter here returns null. Trace: 1101
	 * selects SaleReconciliation, while 0, 1102 or any other value falls to
	 * AcquirerReconciliation.
	 */
	public SubtotalClosureRequest(String saleId, String poiId, int reconciliationOperationCode)
	{
		getSaleToPOIReconciliationRequest().getMessageHeader().setSaleId(saleId);
		getSaleToPOIReconciliationRequest().getMessageHeader().setPoiId(poiId);
		getSaleToPOIReconciliationRequest().getMessageHeader().setMessageCategory("Reconciliation");
		getSaleToPOIReconciliationRequest().getMessageHeader().setMessageType("Request");
		// Operation code 1101 requests an X report, anything else a Z report
		getSaleToPOIReconciliationRequest().getReconciliationRequest().setReconciliationType(
				 ((reconciliationOperationCode == 1101) 
						 ? SaleToPOIReconciliationRequest.ReconciliationRequest.RECONCILIATION_TYPE_X_REPORT 
								 : SaleToPOIReconciliationRequest.ReconciliationRequest.RECONCILIATION_TYPE_Z_REPORT)
		);
	}
	
	
	public String toJson()
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
    /**
     * Parsing does not run the argument constructor, so ReconciliationType comes straight from the
     * JSON text with no mapping from an operation code. Malformed input raises
     * JsonSyntaxException.
     */
    public static SubtotalClosureRequest fromJson(String jsonRepresentation) throws JsonSyntaxException
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonRepresentation, SubtotalClosureRequest.class);
    }
    
    
	
}
