package sk.aldatra.parking.operation.response;

/**
 * Response which does not carry any data.
 */
public final class ParkingNullResponse extends ParkingOperationNoDataResponse {

	public static String TAG = "ParkingNullResponse";

	@Override
	public String toString() {
		// With the default tags:
		// ParkingNullResponse(ParkingOperationNoDataResponse(ParkingOperationResponse())). No data
		// is printed.
		return TAG + "(" + super.toString() + ")";
	}
}
