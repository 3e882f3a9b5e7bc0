package sk.aldatra.parking.operation;

/**
 * Base of every parking request: the identifier of the client (its pairing id) that asks for the
 * operation.
 */
public abstract class ParkingOperationRequest {
    public static String TAG = "ParkingOperationRequest";
    private String clientIdentifier;

    ParkingOperationRequest(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public void setClientIdentifier(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    @Override
    public String toString() {
        return TAG + "(clientIdentifier:" + this.clientIdentifier + ")";
    }
}
