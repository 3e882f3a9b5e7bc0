/*
 * Parsed reply to a reversal request, nested as header, then ReversalResponse, which holds
 * Response for the outcome and POIData with the terminal's transaction id and timestamp. Unlike
 * the request classes, no field starts with a value, so every level is null until parsing fills it
 * and a reader must check each step before going deeper.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleToPOICancelResponse {

    @SerializedName("MessageHeader")
    @Expose
    private MessageHeader messageHeader;
    /**
     * Holds both the outcome and the transaction data; null when the reply has no ReversalResponse
     * key.
     */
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
     * Inner class, like the others here; building one by hand needs an enclosing
     * SaleToPOICancelResponse.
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
     * Outcome of the reversal; result, error condition and additional text are kept as the raw
     * strings of the reply, with no mapping to fixed values.
     */
    public class Response {

        @SerializedName("AdditionalResponse")
        @Expose
        private String additionalResponse;
        @SerializedName("ErrorCondition")
        @Expose
        private String errorCondition;
        @SerializedName("Result")
        @Expose
        private String result;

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

        public String getErrorCondition() {
            return errorCondition;
        }

        public void setErrorCondition(String errorCondition) {
            this.errorCondition = errorCondition;
        }

    }

    /**
     * Wraps only the transaction id object, mirroring the JSON nesting under POIData.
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
     * Separate from the class of the same name in SaleToPOIPaymentRequest, though both use the
     * keys TransactionID and TimeStamp; the timestamp stays an unparsed string.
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
