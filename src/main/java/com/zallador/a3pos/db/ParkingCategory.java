/*
 * OrmLite entity for the parking_categories table, keyed by a caller-assigned id rather than a
 * generated one and Parcelable through BaseObject. The Parcel constructor reads id then name, the
 * same order writeToParcel writes them.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Group of parking objects (tables), from the portal's restaurant tables collection or from the
 * Oberon desk spaces. Id 0 is the group of objects with no category.
 */
@DatabaseTable(tableName = "parking_categories")
public class ParkingCategory extends BaseObject {

    /**
     * The caller's value is the primary key, so two categories saved with the same id address the
     * same row.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    public ParkingCategory() {
    }

    protected ParkingCategory(Parcel in) {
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
        // An unset name yields an empty string, so anything that shows the category as text never
        // prints "null".
        return name == null ? "" : name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<ParkingCategory> CREATOR = new Creator<ParkingCategory>() {
        @Override
        public ParkingCategory createFromParcel(Parcel in) {
            return new ParkingCategory(in);
        }

        @Override
        public ParkingCategory[] newArray(int size) {
            return new ParkingCategory[size];
        }
    };
}
