/*
 * Carries the receipt resulting from a lock operation, handing it unchanged to the single-receipt
 * base class.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Response on lock operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingLockResponse extends ParkingOperationSingleReceiptResponse {

	public static String TAG = "ParkingLockResponse";

	public ParkingLockResponse(@NonNull final Receipt receipt) {
		super(receipt);
	}

	@Override
	public String toString() {
		// Wraps the base string, giving ParkingLockResponse(...) while TAG keeps its value.
		return TAG + "(" + super.toString() + ")";
	}
}
