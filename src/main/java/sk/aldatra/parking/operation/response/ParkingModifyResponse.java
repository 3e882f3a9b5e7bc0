/*
 * Carries the receipt resulting from a modify operation; the constructor only forwards the
 * non-null receipt to the single-receipt base.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Response on modify operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingModifyResponse extends ParkingOperationSingleReceiptResponse {

	public static String TAG = "ParkingModifyResponse";

	public ParkingModifyResponse(@NonNull final Receipt receipt) {
		super(receipt);
	}

	@Override
	public String toString() {
		// Output reads ParkingModifyResponse(...) around the base class's own string.
		return TAG + "(" + super.toString() + ")";
	}
}
