/*
 * Abstract base for requests that carry a whole receipt as a JSON string, together with an
 * optional status override. The override is set as two separate fields: a flag and a status value.
 */
package sk.aldatra.parking.operation;

import com.zallador.a3pos.db.ReceiptStatus;

import java.util.Date;

public abstract class ParkingOperationCompleteReceiptRequest extends ParkingOperationSingleReceiptRequest {
    public static String TAG = "ParkingOperationCompleteReceiptRequest";
    private String jsonSerializedReceipt;
    /**
     * Starts false, and overrideReceiptStatus starts null; the two setters are independent, so the
     * flag can be true while the status is still null.
     */
    private boolean shouldOverrideReceiptStatus;
    private ReceiptStatus overrideReceiptStatus;

    ParkingOperationCompleteReceiptRequest(String clientIdentifier, long receiptUniqueId, Date dateModified, String jsonSerializedReceipt) {
        super(clientIdentifier, receiptUniqueId, dateModified);
        this.jsonSerializedReceipt = jsonSerializedReceipt;
    }

    public String getJsonSerializedReceipt() {
        return jsonSerializedReceipt;
    }

    public void setJsonSerializedReceipt(String jsonSerializedReceipt) {
        this.jsonSerializedReceipt = jsonSerializedReceipt;
    }

    public void setShouldOverrideReceiptStatus(boolean shouldOverrideReceiptStatus) {
        this.shouldOverrideReceiptStatus = shouldOverrideReceiptStatus;
    }

    public boolean isShouldOverrideReceiptStatus() {
        return shouldOverrideReceiptStatus;
    }

    public void setOverrideReceiptStatus(ReceiptStatus overrideReceiptStatus) {
        this.overrideReceiptStatus = overrideReceiptStatus;
    }

    public ReceiptStatus getOverrideReceiptStatus() {
        return overrideReceiptStatus;
    }

    @Override
    public String toString() {
        // Includes the whole JSON text, so the output grows with the size of the receipt.
        return TAG + "(jsonSerializedReceipt:" + this.jsonSerializedReceipt + ", " + super.toString() + ")";
    }
}
