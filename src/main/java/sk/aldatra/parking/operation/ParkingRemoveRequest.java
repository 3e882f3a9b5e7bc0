/*
 * Request to remove one receipt by its unique id and modification date.
 */
package sk.aldatra.parking.operation;

import java.util.Date;

public final class ParkingRemoveRequest extends ParkingOperationSingleReceiptRequest {
    public static String TAG = "ParkingRemoveRequest";


    /**
     * Package-private, so only code in this package can create it.
     */
    ParkingRemoveRequest(String clientIdentifier, long receiptUniqueId, Date dateModified) {
        super(clientIdentifier, receiptUniqueId, dateModified);
    }

    @Override
    public String toString() {
        return TAG + "(" + super.toString() + ")";
    }
}
