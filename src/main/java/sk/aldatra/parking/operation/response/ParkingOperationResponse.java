package sk.aldatra.parking.operation.response;

/**
 * Base response on a parking operation.
 */
public abstract class ParkingOperationResponse {

	public static String TAG = "ParkingOperationResponse";

	@Override
	public String toString() {
		// Innermost part of the nested strings; the shown subclasses wrap this text rather than
		// replace it.
		return TAG + "()";
	}
}
