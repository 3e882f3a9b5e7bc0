/*
 * Marks a completed remove operation and carries no data.
 */
package sk.aldatra.parking.operation.response;

/**
 * Response On remove operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingRemoveResponse extends ParkingOperationNoDataResponse {

	public static String TAG = "ParkingRemoveResponse";

	@Override
	public String toString() {
		// With the shown TAGs this prints
		// ParkingRemoveResponse(ParkingOperationNoDataResponse(ParkingOperationResponse())).
		return TAG + "(" + super.toString() + ")";
	}
}
