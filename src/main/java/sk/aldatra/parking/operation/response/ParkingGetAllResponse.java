/*
 * Carries the list of receipts that a get-all query returned, fixed at construction. The list
 * reference is kept and returned as given, and toString reports only its size, not its receipts.
 */
package sk.aldatra.parking.operation.response;

import androidx.annotation.NonNull;

import com.zallador.a3pos.db.Receipt;

import java.util.List;

/**
 * Response on get-all operation: the receipts that passed the request's filters.
 */
public final class ParkingGetAllResponse extends ParkingOperationQueryResponse {

	public static String TAG = "ParkingGetAllResponse";

	private final List<Receipt> receipts;

	public ParkingGetAllResponse(@NonNull final List<Receipt> receipts) {
		this.receipts = receipts;
	}

	public List<Receipt> getReceipts() {
		return receipts;
	}

	@Override
	public String toString() {
		return TAG + "(receipts:" + receipts.size() + ", " + super.toString() + ")";
	}
}
