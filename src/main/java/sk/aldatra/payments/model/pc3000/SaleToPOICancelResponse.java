/*
 * Cancel result from PC3000, read from JSON into a MessageHeader and a ReversalResponse. No field
 * has a default, so every object and value here stays null unless its key was present.
 * ReversalResponse holds a Response with Result and AdditionalResponse, and a POIData holding a
 * POITransactionID with TransactionID and TimeStamp. Response, POIData and POITransactionID are
 * declared beside ReversalResponse, not inside it, and are linked only through these fields.
 */
package sk.aldatra.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleToPOICancelResponse {

    @SerializedName("MessageHeader")
    @Expose
    private MessageHeader messageHeader;

    @SerializedName("ReversalResponse")
    @Expose
    private ReversalResponse reversalResponse;

    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public ReversalResponse getReversalResponse() {
        return reversalResponse;
    }

    public void setReversalResponse(ReversalResponse reversalResponse) {
        this.reversalResponse = reversalResponse;
    }

    /**
     * Any step of a chain such as getReversalResponse().getResponse().getResult() can be null when
     * the reply leaves out that object, so check each level.
     */
    public class ReversalResponse {

        @SerializedName("POIData")
        @Expose
        private POIData poiData;
        @SerializedName("Response")
        @Expose
        private Response response;

        public POIData getPoiData() {
            return poiData;
        }

        public void setPoiData(POIData poiData) {
            this.poiData = poiData;
        }

        public Response getResponse() {
            return response;
        }

        public void setResponse(Response response) {
            this.response = response;
        }

    }

    /**
     * Result and AdditionalResponse are kept as raw strings; nothing here parses or checks their
     * values.
     */
    public class Response {

        @SerializedName("Result")
        @Expose
        private String result;
        @SerializedName("AdditionalResponse")
        @Expose
        private String additionalResponse;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getAdditionalResponse() {
            return additionalResponse;
        }

        public void setAdditionalResponse(String additionalResponse) {
            this.additionalResponse = additionalResponse;
        }

    }

    /**
     * Only wraps the transaction id object, matching the POIData nesting of the JSON.
     */
    public class POIData {

        @SerializedName("POITransactionID")
        @Expose
        private POITransactionID poiTransactionID;

        public POITransactionID getPoiTransactionID() {
            return poiTransactionID;
        }

        public void setPoiTransactionID(POITransactionID poiTransactionID) {
            this.poiTransactionID = poiTransactionID;
        }

    }

    /**
     * TimeStamp is held as text exactly as received; no date parsing happens in this class.
     */
    public class POITransactionID {

        @SerializedName("TransactionID")
        @Expose
        private String transactionID;
        @SerializedName("TimeStamp")
        @Expose
        private String timeStamp;

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getTransactionID() {
            return transactionID;
        }

        public void setTransactionID(String transactionID) {
            this.transactionID = transactionID;
        }
    }
}
