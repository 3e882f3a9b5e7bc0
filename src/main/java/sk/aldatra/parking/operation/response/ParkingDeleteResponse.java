/*
 * Marks a completed delete operation; it carries no data and declares no constructor.
 */
package sk.aldatra.parking.operation.response;

/**
 * Response on delete operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingDeleteResponse extends ParkingOperationNoDataResponse {

	public static String TAG = "ParkingDeleteResponse";

	/**
	 * With the shown TAGs this prints
	 * ParkingDeleteResponse(ParkingOperationNoDataResponse(ParkingOperationResponse())).
	 */
	@Override
	public String toString() {
		//noinspection HardCodedStringLiteral
		return TAG + "(" + super.toString() + ")";
	}
}
