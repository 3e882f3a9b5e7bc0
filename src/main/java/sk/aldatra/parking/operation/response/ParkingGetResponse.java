/*
 * Carries the receipt resulting from a get operation, handing it unchanged to the single-receipt
 * base class.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Response on get operation.
 */
@SuppressWarnings("PMD.ShortClassName")
public final class ParkingGetResponse extends ParkingOperationSingleReceiptResponse {

	public static String TAG = "ParkingGetResponse";

	public ParkingGetResponse(@NonNull final Receipt receipt) {
		super(receipt);
	}

	@Override
	public String toString() {
		// Wraps the base string, giving ParkingGetResponse(...) while TAG keeps its value.
		return TAG + "(" + super.toString() + ")";
	}
}
