/*
 * Abstract base for requests about the articles of one receipt, with no fields beyond the
 * single-receipt ones.
 */
package sk.aldatra.parking.operation;

import java.util.Date;

public abstract class ParkingOperationArticleRequest extends ParkingOperationSingleReceiptRequest {
    public static String TAG = "ParkingOperationArticleRequest";

    /**
     * Package-private, so subclasses must be in this package.
     */
    ParkingOperationArticleRequest(String clientIdentifier, long receiptUniqueId, Date dateModified) {
        super(clientIdentifier, receiptUniqueId, dateModified);
    }

    @Override
    public String toString() {
        return TAG + "(" + super.toString() + ")";
    }
}
