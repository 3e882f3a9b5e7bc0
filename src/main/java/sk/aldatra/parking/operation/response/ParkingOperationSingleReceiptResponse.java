/*
 * Base for responses about one receipt. Subclasses must be in this package to use the
 * package-private constructor; getReceipt returns the receipt, and toString prints it before the
 * parent's text.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Parking operation response carrying the one receipt the operation worked on.
 */
public abstract class ParkingOperationSingleReceiptResponse extends ParkingOperationResponse {

	public static String TAG = "ParkingOperationSingleReceiptResponse";

	private final Receipt receipt;

	ParkingOperationSingleReceiptResponse(@NonNull final Receipt receipt) {
		this.receipt = receipt;
	}

	public Receipt getReceipt() {
		return receipt;
	}

	@Override
	public String toString() {
		return TAG + "(receipt:" + receipt + ", " + super.toString() + ")";
	}
}
