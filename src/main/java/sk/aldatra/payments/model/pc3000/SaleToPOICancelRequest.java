/*
 * Cancel message for PC3000, written by Gson as a MessageHeader object next to a ReversalRequest
 * object. Both parts are created together with the message, so a caller only fills in the header's
 * values. The reversal reason already reads "Reversal".
 */
package sk.aldatra.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleToPOICancelRequest {

    @SerializedName("MessageHeader")
    @Expose
    private MessageHeader messageHeader = new MessageHeader();
    @SerializedName("ReversalRequest")
    @Expose
    private ReversalRequest reversalRequest = new ReversalRequest();

    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public ReversalRequest getReversalRequest() {
        return reversalRequest;
    }

    public void setReversalRequest(ReversalRequest reversalRequest) {
        this.reversalRequest = reversalRequest;
    }

    /**
     * Non-static inner class, so a replacement must be built from an existing outer instance, as
     * request.new ReversalRequest().
     */
    public class ReversalRequest {

        @SerializedName("ReversalReason")
        @Expose
        private String reversalReason = "Reversal";

        public String getReversalReason() {
            return reversalReason;
        }

        public void setReversalReason(String reversalReason) {
            this.reversalReason = reversalReason;
        }

    }
}
