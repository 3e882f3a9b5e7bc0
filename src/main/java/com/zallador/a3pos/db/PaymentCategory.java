/*
 * OrmLite entity for the paymentCategories table with a caller-assigned id and a name, Parcelable
 * through BaseObject; writeToParcel and the Parcel constructor both keep id before name.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Folder of payment types in the favourites grid; PaymentType.category points here
 * (column category_id).
 */
@DatabaseTable(tableName = "paymentCategories")
public class PaymentCategory extends BaseObject {

    /**
     * The primary key comes from the caller, so creating a second row with the same id fails
     * instead of generating a new key.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    public PaymentCategory() {
    }

    protected PaymentCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // An unset name shows as an empty string rather than the text null.
        return name == null ? "" : name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<PaymentCategory> CREATOR = new Creator<PaymentCategory>() {
        @Override
        public PaymentCategory createFromParcel(Parcel in) {
            return new PaymentCategory(in);
        }

        @Override
        public PaymentCategory[] newArray(int size) {
            return new PaymentCategory[size];
        }
    };
}
