/*
 * Maps a row of the pairedArticles table with ORMLite and passes the same row between components
 * as a Parcelable. Each row links a parent Product, stored by its id in an indexed foreign column,
 * to a paired PLU string.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pairedArticles")
public class PairedArticle extends BaseObject implements Parcelable {
    /**
     * The column name is a constant so queries that filter by parent product can use the same name
     * as the field mapping.
     */
    public final static String PARENT_PRODUCT_COLUMN_NAME = "parentProductId";

    public final static String PRIMARY_KEY_NAME = "id";

    public static final Creator<PairedArticle> CREATOR = new Creator<PairedArticle>() {
        @Override
        public PairedArticle createFromParcel(Parcel in) {
            return new PairedArticle(in);
        }

        @Override
        public PairedArticle[] newArray(int size) {
            return new PairedArticle[size];
        }
    };

    /**
     * The database assigns the id on insert; before that, a new object holds 0.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Only the parent's id is stored in this column, and loading a row refreshes the parent
     * Product automatically, following nested foreign objects up to 3 levels deep. Java
     * serialization skips this field, but the parcel code still writes it.
     */
    @DatabaseField(columnName = PARENT_PRODUCT_COLUMN_NAME, foreign = true, index = true, foreignColumnName = PRIMARY_KEY_NAME, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
    private transient Product parentProduct;

    @DatabaseField
    private String pairedPlu;

    public PairedArticle() {

    }

    /**
     * Fields must be read in the same order writeToParcel writes them: id, parent product, then
     * PLU.
     */
    protected PairedArticle(Parcel in) {
        this.id = in.readLong();
        this.parentProduct = in.readParcelable(Product.class.getClassLoader());
        this.pairedPlu = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent product is written as a nested Parcelable, so the whole Product travels with
        // this object.
        dest.writeLong(id);
        dest.writeParcelable(parentProduct, flags);
        dest.writeString(pairedPlu);
    }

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
