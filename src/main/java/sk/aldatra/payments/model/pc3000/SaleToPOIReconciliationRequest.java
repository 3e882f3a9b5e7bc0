/*
 * Builds the reconciliation body that SubtotalClosureRequest sends under SaleToPOIRequest: a
 * MessageHeader plus a ReconciliationRequest whose ReconciliationType selects the report. Both
 * parts start as fresh objects, so a new instance can be filled in through the getters without
 * setting anything first.
 */
package sk.aldatra.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleToPOIReconciliationRequest {

	@Expose
    @SerializedName("MessageHeader")
    private MessageHeader messageHeader = new MessageHeader();

	public MessageHeader getMessageHeader()
	{
		return messageHeader;
	}

	public void setMessageHeader(MessageHeader messageHeader)
	{
		this.messageHeader = messageHeader;
	}

	public class ReconciliationRequest{

		// Uzávierka
		public static final String RECONCILIATION_TYPE_Z_REPORT = "AcquirerReconciliation";
		
		// X Report
		public static final String RECONCILIATION_TYPE_X_REPORT = "SaleReconciliation";
		
		
		
		/**
		 * Sent as plain text. Nothing here checks that the value is one of the two constants
		 * above.
		 */
		@Expose
		@SerializedName("ReconciliationType")
		private String reconciliationType;

		public String getReconciliationType() {
			return reconciliationType;
		}

		public void setReconciliationType(String reconciliationType) {
			this.reconciliationType = reconciliationType;
		}
	};

	
	@Expose
    @SerializedName("ReconciliationRequest")
    private ReconciliationRequest reconciliationRequest = new ReconciliationRequest();

	public ReconciliationRequest getReconciliationRequest()
	{
		return reconciliationRequest;
	}

	public void setReconciliationRequest(ReconciliationRequest reconciliationRequest)
	{
		this.reconciliationRequest = reconciliationRequest;
	}



}
