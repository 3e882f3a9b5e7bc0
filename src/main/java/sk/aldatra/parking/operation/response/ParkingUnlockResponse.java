/*
 * Carries the receipt resulting from an unlock operation; the constructor only forwards the
 * non-null receipt to the single-receipt base.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Response on unlock operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingUnlockResponse extends ParkingOperationSingleReceiptResponse {

	public static String TAG = "ParkingUnlockResponse";

	public ParkingUnlockResponse(@NonNull final Receipt receipt) {
		super(receipt);
	}

	@Override
	public String toString() {
		// Output reads ParkingUnlockResponse(...) around the base class's own string.
		return TAG + "(" + super.toString() + ")";
	}
}
