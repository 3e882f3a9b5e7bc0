/*
 * Request to unlock one receipt by its unique id and modification date.
 */
package sk.aldatra.parking.operation;

import java.util.Date;

public final class ParkingUnlockRequest extends ParkingOperationSingleReceiptRequest {
    public static String TAG = "ParkingUnlockRequest";

    /**
     * Package-private, so only code in this package can create it.
     */
    ParkingUnlockRequest(String clientIdentifier, long receiptUniqueId, Date dateModified) {
        super(clientIdentifier, receiptUniqueId, dateModified);
    }

    @Override
    public String toString() {
        return TAG + "(" + super.toString() + ")";
    }
}
