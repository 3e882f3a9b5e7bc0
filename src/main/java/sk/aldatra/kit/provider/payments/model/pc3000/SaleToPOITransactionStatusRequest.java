/*
 * Builds a transaction status request for Gson to serialize, creating the header, the status body
 * and its message reference on construction so that a caller only fills in values such as the POI
 * ID through the nested getters. The nesting mirrors the JSON shape: TransactionStatusRequest
 * wraps a MessageReference under the MessageReference key, which in turn holds the POIID value.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SaleToPOITransactionStatusRequest {

    // fields
    @SerializedName("MessageHeader")
    @Expose private MessageHeader messageHeader = new MessageHeader();
    @SerializedName("TransactionStatusRequest")
    @Expose private TransactionStatusRequest transactionStatusRequest = new TransactionStatusRequest();

    // getters
    public MessageHeader getMessageHeader() {return messageHeader;}
    public TransactionStatusRequest getTransactionStatusRequest() {return transactionStatusRequest;}

    // setters
    public void setMessageHeader(MessageHeader messageHeader) {this.messageHeader = messageHeader;}
    public void setTransactionStatusRequest(TransactionStatusRequest transactionStatusRequest) {this.transactionStatusRequest = transactionStatusRequest;}

    public class TransactionStatusRequest {

        // fields
        @SerializedName("MessageReference")
        @Expose private MessageReference messageReference = new MessageReference();

        // getters
        public MessageReference getMessageReference() {return messageReference;}

        // setters
        public void setMessageReference(MessageReference messageReference) {this.messageReference = messageReference;}
    }

    public class MessageReference {

        // fields
        @SerializedName("POIID")
        @Expose private String poiId;

        // getters
        public String getPoiId() {return poiId;}

        // setters
        public void setPoiId(String poiId) {this.poiId = poiId;}
    }
}
