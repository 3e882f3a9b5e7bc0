/*
 * Request to replace a receipt with a new JSON form, carrying the same fields as the create and
 * pay requests.
 */
package sk.aldatra.parking.operation;

import java.util.Date;

public final class ParkingModifyRequest extends ParkingOperationCompleteReceiptRequest {
    public static String TAG = "ParkingModifyRequest";


    public ParkingModifyRequest(String clientIdentifier, long receiptUniqueId, Date dateModified, String jsonSerializedReceipt) {
        super(clientIdentifier, receiptUniqueId, dateModified, jsonSerializedReceipt);
    }

    @Override
    public String toString() {
        // Adds only this class's tag around the parent text.
        return TAG + "(" + super.toString() + ")";
    }
}
