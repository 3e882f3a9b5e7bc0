package sk.aldatra.parking.operation;

/**
 * Base of every parking request: the identifier of the client (its pairing id) that asks for the
 * operation, and whether the host may carry it out despite a conflict (false unless the client
 * sends it).
 */
public abstract class ParkingOperationRequest {
    public static String TAG = "ParkingOperationRequest";
    private String clientIdentifier;
    private boolean ignoreConflictsIfPossible;

    ParkingOperationRequest(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public void setClientIdentifier(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    public boolean isIgnoreConflictsIfPossible() {
        return ignoreConflictsIfPossible;
    }

    public void setIgnoreConflictsIfPossible(boolean ignoreConflictsIfPossible) {
        this.ignoreConflictsIfPossible = ignoreConflictsIfPossible;
    }

    @Override
    public String toString() {
        return TAG + "(clientIdentifier:" + this.clientIdentifier + ")";
    }
}
