/*
 * Query for all receipts, filtered by a list of receipt statuses. The status list defaults to
 * parked and locked, and a second list holds receipt ids whose receipts are to be joined with the
 * result.
 */
package sk.aldatra.parking.operation;

import com.zallador.a3pos.db.ReceiptStatus;

import java.util.ArrayList;
import java.util.List;

public final class ParkingGetAllRequest extends ParkingOperationQueryRequest {
    public static String TAG = "ParkingGetAllRequest";

    /**
     * Never null after either constructor runs, because a null argument falls back to the default
     * list.
     */
    private List<ReceiptStatus> receiptStatusFilter;
    /**
     * Final, so the setter fills this same list rather than swapping it, and a list got from the
     * getter earlier sees later updates.
     */
    private final List<Long> joinReceiptsWithIdFilter = new ArrayList<Long>();

    public ParkingGetAllRequest(final String clientIdentifier){
        super(clientIdentifier);
        initDefaultFilter();
    }

    /**
     * A caller's non-null list is kept as the same reference, so later changes to it by the caller
     * also change this filter.
     */
    public ParkingGetAllRequest(final String clientIdentifier, List<ReceiptStatus> receiptStatusFilter) {
        super(clientIdentifier);
        if (receiptStatusFilter != null)
            this.receiptStatusFilter = receiptStatusFilter;
        else
            initDefaultFilter();
    }

    public List<ReceiptStatus> getReceiptStatusFilter() {
        return receiptStatusFilter;
    }

    public List<Long> getJoinReceiptsWithIdFilter() {
        return joinReceiptsWithIdFilter;
    }

    /**
     * Clears and then copies the given items, so a null argument throws once the list is already
     * empty.
     */
    public void setJoinReceiptsWithIdFilter(List<Long> joinReceiptsWithIdFilter) {
        this.joinReceiptsWithIdFilter.clear();
        this.joinReceiptsWithIdFilter.addAll(joinReceiptsWithIdFilter);
    }

    /**
     * The default filter matches RS_PARKED and RS_LOCKED receipts.
     */
    private void initDefaultFilter(){
        receiptStatusFilter = new ArrayList<ReceiptStatus>();
        receiptStatusFilter.add(ReceiptStatus.RS_PARKED);
        receiptStatusFilter.add(ReceiptStatus.RS_LOCKED);
    }

    @Override
    public String toString() {
        return TAG + "(" + super.toString() + ")";
    }
}
