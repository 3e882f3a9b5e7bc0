/*
 * Maps one document row in which totalSum, discount and amountDiscount are stored as serialized
 * BigDecimal values and linked ReceiptProduct rows are loaded lazily. The Parcel constructor and
 * writeToParcel must keep the same field order. The parcel does not carry the product collection.
 * The two list methods read that collection, filter it, and return fresh ArrayLists, so callers
 * can change the result without touching the collection.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@DatabaseTable(tableName = "dividing_documents")
public class DividingDocument extends BaseObject {

    /**
     * Used only by getChildReceiptProductListOf to log each lookup.
     */
    private static final Log log = Logging.create("DividingDocument");

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int type;

    @DatabaseField
    private String uuid;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal totalSum;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal discount;

    /**
     * eager = false makes this a lazy ORMLite collection, so each stream or copy over it queries
     * the database again instead of reading a cached list.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<ReceiptProduct> products;

    @DatabaseField
    private int lastParkingObjectId;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal amountDiscount;

    @DatabaseField
    private String externalID;

    public DividingDocument() {
    }

    /**
     * The id stays 0 until ORMLite fills the generated key when the row is created.
     */
    public DividingDocument(int lastParkingObjectId, int type, String uuid, BigDecimal totalSum, BigDecimal discount, BigDecimal amountDiscount, String externalID) {
        this.lastParkingObjectId = lastParkingObjectId;
        this.type = type;
        this.uuid = uuid;
        this.totalSum = totalSum;
        this.discount = discount;
        this.amountDiscount = amountDiscount;
        this.externalID = externalID;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null BigDecimal was written
     * as "0", so it comes back as BigDecimal.ZERO instead of null.
     */
    private DividingDocument(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        uuid = in.readString();
        totalSum = new BigDecimal(in.readString());
        discount = new BigDecimal(in.readString());
        lastParkingObjectId = in.readInt();
        amountDiscount = new BigDecimal(in.readString());
        externalID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(uuid);
        // A null amount is written as "0" because the reader passes the string straight to new
        // BigDecimal, which cannot take null.
        dest.writeString(totalSum == null ? "0" : totalSum.toPlainString());
        dest.writeString(discount == null ? "0" : discount.toPlainString());
        dest.writeInt(lastParkingObjectId);
        dest.writeString(amountDiscount == null ? "0" :amountDiscount.toPlainString());
        dest.writeString(externalID);
    }

    public static final Parcelable.Creator<DividingDocument> CREATOR = new Parcelable.Creator<DividingDocument>() {
        @Override
        public DividingDocument createFromParcel(Parcel in) {
            return new DividingDocument(in);
        }

        @Override
        public DividingDocument[] newArray(int size) {
            return new DividingDocument[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public ForeignCollection<ReceiptProduct> getReceiptProducts() {
        return products;
    }

    public void setReceiptProducts(ForeignCollection<ReceiptProduct> receiptProducts) {
        this.products = receiptProducts;
    }

    public int getLastParkingObjectId() {
        return lastParkingObjectId;
    }

    public void setLastParkingObjectId(int lastParkingObjectId) {
        this.lastParkingObjectId = lastParkingObjectId;
    }

    public BigDecimal getAmountDiscount() {
        return amountDiscount;
    }

    public void setAmountDiscount(BigDecimal amountDiscount) {
        this.amountDiscount = amountDiscount;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    /**
     * Keeps only products whose hasNotParentProduct is true. Iterating the lazy collection runs a
     * query, and an empty collection gives an empty list.
     */
    public ArrayList<ReceiptProduct> getReceiptProductListWithoutParentProduct() {

        List<ReceiptProduct> filteredList = getReceiptProducts().stream()
                .filter(ReceiptProduct::hasNotParentProduct)
                .collect(Collectors.toList());

        return new ArrayList<>(filteredList);
    }

    /**
     * Returns products that are children of parentProduct and belong to the set instance
     * oldSetProductInstanceUid. It also re-points each match to the parent's current instance uid.
     */
    public ArrayList<ReceiptProduct> getChildReceiptProductListOf(Product parentProduct, String oldSetProductInstanceUid) {

        // Copies the lazy collection into an ArrayList first, so the stream works on one loaded
        // snapshot.
        List<ReceiptProduct> filteredList = new ArrayList<>(getReceiptProducts()).stream()
                .filter(product ->
                        product.isChildOfProduct(parentProduct) && product.isSameSetProductInstance(oldSetProductInstanceUid))
                .map(product -> {
                    // Changes the ReceiptProduct objects in memory only. Nothing here writes them
                    // back to the database.
                    product.setSetProductInstanceUid(parentProduct.getProductInstanceUid());
                    return product;
                })
                .collect(Collectors.toList());

        // Logs the parent PLU, the old instance uid and how many children matched, for example
        // "size(2)".
        log.send(new Event.Info.Verbose("getChildReceiptProductListOf(" +
                "plu=" + parentProduct.getPLU() +
                ", instanceUuid=" + oldSetProductInstanceUid +
                ") - size(" + filteredList.size() + ")"
        ));

        return new ArrayList<>(filteredList);
    }

}
