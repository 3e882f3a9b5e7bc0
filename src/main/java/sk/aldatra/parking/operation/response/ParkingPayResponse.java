/*
 * Carries the receipt resulting from a pay operation, handing it unchanged to the single-receipt
 * base class.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Response on pay operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingPayResponse extends ParkingOperationSingleReceiptResponse {

	public static String TAG = "ParkingPayResponse";

	public ParkingPayResponse(@NonNull final Receipt receipt) {
		super(receipt);
	}

	@Override
	public String toString() {
		// Wraps the base string, giving ParkingPayResponse(...) while TAG keeps its value.
		return TAG + "(" + super.toString() + ")";
	}
}
