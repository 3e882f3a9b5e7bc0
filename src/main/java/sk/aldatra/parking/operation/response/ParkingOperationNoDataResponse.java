package sk.aldatra.parking.operation.response;

/**
 * Response on parking operation which does not contain any data.
 */
public abstract class ParkingOperationNoDataResponse extends ParkingOperationResponse {

	public static String TAG = "ParkingOperationNoDataResponse";

	@Override
	public String toString() {
		// Adds no fields, so it only nests the base text:
		// ParkingOperationNoDataResponse(ParkingOperationResponse()).
		return TAG + "(" + super.toString() + ")";
	}
}
