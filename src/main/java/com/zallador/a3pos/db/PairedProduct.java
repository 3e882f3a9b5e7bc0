/*
 * Maps one pairing row that links a parent Product, through an indexed foreign key, to another
 * product given only by its PLU string. The parent Product is refreshed from the database when the
 * row is loaded. It also travels through a Parcel as a nested Parcelable, written and read in the
 * same order as id and pairedPlu.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pairedArticles")
public class PairedProduct extends BaseObject implements Parcelable {

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * transient only affects Java serialization. The field is still mapped by ORMLite and still
     * written to the parcel explicitly.
     */
    @DatabaseField(columnName = PairedProduct.PARENT_PRODUCT_COLUMN_NAME,
            foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3, foreignColumnName = "id", index = true)
    private transient Product parentProduct;

    @DatabaseField
    private String pairedPlu;


    public static final String PARENT_PRODUCT_COLUMN_NAME = "parentProductId";
    public static final String PRIMARY_KEY_NAME = "id";

    public PairedProduct() {

    }

    /**
     * Reads in the order writeToParcel writes: id, then the parent Product, then pairedPlu.
     */
    protected PairedProduct(Parcel in) {
        id = in.readLong();
        parentProduct = in.readParcelable(Product.class.getClassLoader());
        pairedPlu = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(parentProduct, flags);
        dest.writeString(pairedPlu);
    }

    public static final Parcelable.Creator<PairedProduct> CREATOR = new Parcelable.Creator<PairedProduct>() {
        @Override
        public PairedProduct createFromParcel(Parcel in) {
            return new PairedProduct(in);
        }

        @Override
        public PairedProduct[] newArray(int size) {
            return new PairedProduct[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Product getParentProduct() {
        return parentProduct;
    }

    public void setParentProduct(Product parentProduct) {
        this.parentProduct = parentProduct;
    }

    public String getPairedPlu() {
        return pairedPlu;
    }

    public void setPairedPlu(String pairedPlu) {
        this.pairedPlu = pairedPlu;
    }

}
