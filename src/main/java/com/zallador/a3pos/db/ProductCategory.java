/*
 * OrmLite entity for the product_categories table holding id, name and groupNumber, which can be
 * passed both as a Parcelable through BaseObject and as a Serializable. The Parcel constructor
 * reads id, name and groupNumber in the order writeToParcel writes them, so the two must change
 * together.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Product group (portal articles/v2.0/getgroups: grpnr is the id, grpname the name). groupNumber
 * is the position of the group in the download.
 */
@DatabaseTable(tableName = "product_categories")
public class ProductCategory extends BaseObject implements Serializable {

    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    /**
     * Stored as a plain int column; it stays 0 when never set.
     */
    @DatabaseField
    private int groupNumber;

    public ProductCategory() {
    }

    protected ProductCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        groupNumber = in.readInt();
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

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    @Override
    public String toString() {
        // An unset name shows as an empty string.
        return name == null ? "" : name;
    }

    /**
     * Only these three fields travel; a field added to the class but not here and in the Parcel
     * constructor is dropped when the object is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(groupNumber);
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };
}
