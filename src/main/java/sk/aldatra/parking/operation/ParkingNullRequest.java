/*
 * Request that carries only the client identifier and names no receipt or filter.
 */
package sk.aldatra.parking.operation;

public final class ParkingNullRequest extends ParkingOperationRequest {
    public static String TAG = "ParkingNullRequest";


    public ParkingNullRequest(String clientIdentifier) {
        super(clientIdentifier);
    }

    @Override
    public String toString() {
        // Adds only this class's tag around the parent text.
        return TAG + "(" + super.toString() + ")";
    }
}
