/*
 * Builds a reconciliation request for Gson to serialize, creating the message header and the
 * reconciliation body up front so that a caller fills them in through the getters. The
 * reconciliation type is never set by default, so without a setReconciliationType call it stays
 * null, and Gson by default leaves null fields out of its output.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class SaleToPOIReconciliationRequest {

    @SerializedName("MessageHeader")
    @Expose private MessageHeader messageHeader = new MessageHeader();
    @SerializedName("ReconciliationRequest")
    @Expose private ReconciliationRequest reconciliationRequest = new ReconciliationRequest();

    public MessageHeader getMessageHeader() {return messageHeader;}
    public ReconciliationRequest getReconciliationRequest() {return reconciliationRequest;}

    public void setMessageHeader(final MessageHeader messageHeader) {this.messageHeader = messageHeader;}
    public void setReconciliationRequest(final ReconciliationRequest reconciliationRequest){this.reconciliationRequest = reconciliationRequest;}

    // The static final String constants are allowed inside this inner class because they are
    // compile-time constants; pass one of them to setReconciliationType to pick the report kind.
    public class ReconciliationRequest {
        // reconciliation type
        public static final String RECONCILIATION_TYPE_X_REPORT = "SaleReconciliation";
        public static final String RECONCILIATION_TYPE_Z_REPORT = "AcquirerReconciliation";

        // fields
        @SerializedName("ReconciliationType")
        @Expose private String reconciliationType;

        // getters
        public String getReconciliationType() {return reconciliationType;}

        // setters
        public void setReconciliationType(String reconciliationType) {this.reconciliationType = reconciliationType;}
    }
}
