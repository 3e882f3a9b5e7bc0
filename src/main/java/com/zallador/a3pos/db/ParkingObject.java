/*
 * OrmLite entity for the parking table with a caller-assigned integer key, a ParkingObjectType and
 * an optional ParkingCategory. It is Parcelable: the type travels as the int from toOrdinal and is
 * rebuilt with fromOrdinal, and the category is nested as its own Parcelable.
 * getParkingObjectsFromDB looks rows up by id through the shared DBHelper.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * A place a receipt can be parked on (table, delivery, takeaway), stored in the parking table.
 * The category is kept in the column category_id.
 */
@DatabaseTable(tableName = "parking")
public class ParkingObject extends BaseObject {

    private static final Log log = Logging.create("ParkingObject");

    public final static String PRIMARY_KEY_NAME = "id";

    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private int number;

    /**
     * New objects start as COMMON; a null type is parcelled as 0.
     */
    @DatabaseField
    private ParkingObjectType type = ParkingObjectType.COMMON;

    /**
     * canBeNull allows an object with no category; foreignAutoRefresh loads the category's name on
     * read, not just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private ParkingCategory category;

    public ParkingObject() {
    }

    protected ParkingObject(Parcel in) {
        id = in.readInt();
        name = in.readString();
        number = in.readInt();
        // Reads the int writeToParcel produced with toOrdinal; what comes back for an unknown
        // value depends on ParkingObjectType.fromOrdinal.
        type = ParkingObjectType.fromOrdinal(in.readInt());
        category = in.readParcelable(ParkingCategory.class.getClassLoader());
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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ParkingObjectType getType() {
        return type;
    }

    public void setType(ParkingObjectType type) {
        this.type = type;
    }

    public ParkingCategory getCategory() {
        return category;
    }

    public void setCategory(ParkingCategory category) {
        this.category = category;
    }

    /**
     * Title of the order slip: the object name, followed by the note when there is one.
     */
    public String createName(String note) {
        // A note of only whitespace is ignored: name "Table 4" with note "window" gives "Table 4
        // window", with note "  " just "Table 4".
        if (note == null || note.trim().isEmpty()) {
            return toString();
        }
        return toString() + " " + note;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }

    /**
     * The stored objects with the given id (at most one), or null when the query fails.
     */
    public static List<ParkingObject> getParkingObjectsFromDB(Context context, int id) {
        try {
            Dao<ParkingObject, Integer> dao = DBHelper.getInstance(context).getDao(ParkingObject.class);
            // An empty list means no object has that id; callers must also handle the null
            // returned after a failed query.
            return dao.queryForEq(PRIMARY_KEY_NAME, id);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(number);
        dest.writeInt(type == null ? 0 : type.toOrdinal());
        // A null category is written as a null marker and read back as null.
        dest.writeParcelable(category, flags);
    }

    public static final Creator<ParkingObject> CREATOR = new Creator<ParkingObject>() {
        @Override
        public ParkingObject createFromParcel(Parcel in) {
            return new ParkingObject(in);
        }

        @Override
        public ParkingObject[] newArray(int size) {
            return new ParkingObject[size];
        }
    };
}
