/*
 * Holds one parking object together with its receipts so the pair can be shown as one grid tile
 * and passed through a Parcel. The Parcel constructor reads the fields in the order writeToParcel
 * writes them: parking object first, then the receipt list.
 */
package com.zallador.a3pos.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.Receipt;

import java.util.ArrayList;
import java.util.List;

public class ParkingObjectsGridItem implements Parcelable {

    /*
     * contains one parking object, it's receipts etc....
     * */

    private ParkingObject parkingObject;
    /**
     * Read by the grid adapter, which treats null as "no receipts" and shows a count of 0.
     */
    private List<Receipt> receipts;

    public static final Creator<ParkingObjectsGridItem> CREATOR = new Creator<ParkingObjectsGridItem>() {
        @Override
        public ParkingObjectsGridItem createFromParcel(Parcel in) {
            return new ParkingObjectsGridItem(in);
        }

        @Override
        public ParkingObjectsGridItem[] newArray(int size) {
            return new ParkingObjectsGridItem[size];
        }
    };

    public ParkingObjectsGridItem() {
    }

    public ParkingObjectsGridItem(ParkingObject parkingObject, List<Receipt> receipts) {
        this.parkingObject = parkingObject;
        this.receipts = receipts;
    }

    /**
     * The read order must match writeToParcel, or the receipt list would be read from the parking
     * object's bytes. Receipts always come back in a new non-null ArrayList.
     */
    protected ParkingObjectsGridItem(Parcel in) {
        parkingObject = in.readParcelable(ParkingObject.class.getClassLoader());
        receipts = new ArrayList<>();
        in.readList(receipts, Receipt.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Receipt in the list must be a type that Parcel.writeList can write.
        dest.writeParcelable(parkingObject, flags);
        dest.writeList(receipts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ParkingObject getParkingObject() {
        return parkingObject;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public void setParkingObject(ParkingObject parkingObject) {
        this.parkingObject = parkingObject;
    }

    public void setReceipts(List<Receipt> receipts) {
        this.receipts = receipts;
    }
}
