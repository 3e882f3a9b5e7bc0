/*
 * Holds the body of a transaction-status query. It has a MessageHeader for the new message and a
 * TransactionStatusRequest whose MessageReference names the POI of the earlier transaction. Every
 * level is created up front, so callers can chain getters straight down to setPoiId on a new
 * instance.
 */
package sk.aldatra.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleToPOITransactionStatusRequest {

	
	public class MessageReference
	{
		/**
		 * Serialized as POIID inside MessageReference, separate from the header's own POI
		 * identifier.
		 */
		@Expose
		@SerializedName("POIID")
		private String poiId;

		public String getPoiId() {
			return poiId;
		}

		public void setPoiId(String poiId) {
			this.poiId = poiId;
		}
		
		
	}
	
	public class TransactionStatusRequest
	{
		/**
		 * Initialized inline so the chain through getMessageReference never meets null on a
		 * freshly built object.
		 */
		@Expose
		@SerializedName("MessageReference")
		private MessageReference messageReference = new MessageReference();

		public MessageReference getMessageReference() {
			return messageReference;
		}

		public void setMessageReference(MessageReference messageReference) {
			this.messageReference = messageReference;
		}
	}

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
	
	@Expose
	@SerializedName("TransactionStatusRequest")
	private TransactionStatusRequest transactionStatusRequest = new TransactionStatusRequest();

	public TransactionStatusRequest getTransactionStatusRequest() {
		return transactionStatusRequest;
	}

	public void setTransactionStatusRequest(TransactionStatusRequest transactionStatusRequest) {
		this.transactionStatusRequest = transactionStatusRequest;
	}
	
	
}
