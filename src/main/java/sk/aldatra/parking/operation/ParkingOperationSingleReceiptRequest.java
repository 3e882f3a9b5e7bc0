/*
 * Abstract base that adds a receipt unique id and a modification date to the client identifier
 * held by ParkingOperationRequest. Each subclass's toString wraps this text, giving for example
 * ParkingDeleteRequest(ParkingOperationSingleReceiptRequest(receiptUniqueId:12, dateModified:...,
 * ...)).
 */
package sk.aldatra.parking.operation;

import java.util.Date;

public abstract class ParkingOperationSingleReceiptRequest extends ParkingOperationRequest {
    public static String TAG = "ParkingOperationSingleReceiptRequest";
    private long receiptUniqueId;
    private Date dateModified;

    ParkingOperationSingleReceiptRequest(String clientIdentifier, long receiptUniqueId, Date dateModified) {
        super(clientIdentifier);
        this.receiptUniqueId = receiptUniqueId;
        // The Date is stored as the same object the caller passed, so changing that object later
        // also changes this request.
        this.dateModified = dateModified;
    }

    public long getReceiptUniqueId() {
        return receiptUniqueId;
    }

    public void setReceiptUniqueId(long receiptUniqueId) {
        this.receiptUniqueId = receiptUniqueId;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public String toString() {
        return TAG + "(receiptUniqueId:" + this.receiptUniqueId + ", dateModified:" + this.dateModified + ", " + super.toString() + ")";
    }
}
