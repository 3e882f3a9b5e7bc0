/*
 * Carries the receipt resulting from a create operation; the constructor only forwards the
 * non-null receipt to the single-receipt base.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Response on create operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingCreateResponse extends ParkingOperationSingleReceiptResponse {

	public static String TAG = "ParkingCreateResponse";

	public ParkingCreateResponse(@NonNull final Receipt receipt) {
		super(receipt);
	}

	@Override
	public String toString() {
		// Output reads ParkingCreateResponse(...) around the base class's own string.
		return TAG + "(" + super.toString() + ")";
	}
}
