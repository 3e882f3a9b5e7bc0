/*
 * Request to delete one receipt, identified by its unique id and modification date.
 */
package sk.aldatra.parking.operation;

import java.util.Date;

public final class ParkingDeleteRequest extends ParkingOperationSingleReceiptRequest {
    public static String TAG = "ParkingDeleteRequest";

    public ParkingDeleteRequest(String clientIdentifier, long receiptUniqueId, Date dateModified) {
        super(clientIdentifier, receiptUniqueId, dateModified);
    }

    @Override
    public String toString() {
        // Adds only this class's tag around the parent text.
        return TAG + "(" + super.toString() + ")";
    }
}
