/*
 * Body of a reversal request: a MessageHeader plus a ReversalRequest whose reason defaults to
 * "Reversal". Both parts are created with the object, so a new instance can be serialized once the
 * header's own fields are set.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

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
     * Inner, not static, class: creating one outside needs an enclosing instance, as in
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
