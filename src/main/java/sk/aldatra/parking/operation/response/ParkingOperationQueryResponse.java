/*
 * Abstract base for query responses; its only constructor is package-private, so only classes in
 * this package can extend it.
 */
package sk.aldatra.parking.operation.response;

/**
 * Parking operation query response.
 */
@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public abstract class ParkingOperationQueryResponse extends ParkingOperationResponse {

	public static String TAG = "ParkingOperationQueryResponse";

	ParkingOperationQueryResponse() {}

	/**
	 * With the shown TAGs this prints ParkingOperationQueryResponse(ParkingOperationResponse()).
	 */
	@Override
	public String toString() {
		//noinspection HardCodedStringLiteral
		return TAG + "(" + super.toString() + ")";
	}

}
