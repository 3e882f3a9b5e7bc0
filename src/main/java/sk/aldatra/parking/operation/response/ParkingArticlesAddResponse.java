/*
 * Carries the receipt resulting from an articles add operation, handing it unchanged to the
 * single-receipt base class.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

/**
 * Response on articles add operation.
 */
public final class ParkingArticlesAddResponse extends ParkingOperationSingleReceiptResponse {

	public static String TAG = "ParkingArticlesAddResponse";

	public ParkingArticlesAddResponse(@NonNull final Receipt receipt) {
		super(receipt);
	}

	@Override
	public String toString() {
		// Wraps the base string, giving ParkingArticlesAddResponse(...) while TAG keeps its value.
		return TAG + "(" + super.toString() + ")";
	}
}
