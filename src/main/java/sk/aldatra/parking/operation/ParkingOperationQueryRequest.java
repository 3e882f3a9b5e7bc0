/*
 * Abstract base for requests that query receipts rather than act on one receipt.
 */
package sk.aldatra.parking.operation;

public abstract class ParkingOperationQueryRequest extends ParkingOperationRequest {
    public static String TAG = "ParkingOperationQueryRequest";

    ParkingOperationQueryRequest(String clientIdentifier) {
        super(clientIdentifier);
    }

    @Override
    public String toString() {
        // Adds only this class's tag around the parent text.
        return TAG + "(" + super.toString() + ")";
    }
}
