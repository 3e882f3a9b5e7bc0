/*
 * Request that cancels an operation on the terminal. The inherited toJson turns it into JSON and
 * writes the parent's exposed fields along with HostTransID.
 */
package sk.aldatra.kit.provider.payments.model.kompakts.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelRequest extends BaseRequest {
    /**
     * Transaction ID to cancel.
     */
    @Expose
    @SerializedName("HostTransID")
    private String hostTransID;

    /**
     * Always sets the operation to CC. A null host ID leaves HostTransID out of the JSON, because
     * Gson skips nulls by default.
     */
    public CancelRequest(String transactionId, String hostTransactionId) {
        setTransactionId(transactionId);
        setHostTransID(hostTransactionId);
        setOperation(BaseRequest.OPERATION_CODE_CANCEL);
    }

    public String getHostTransID() {
        return hostTransID;
    }

    public void setHostTransID(String hostTransID) {
        this.hostTransID = hostTransID;
    }
}
