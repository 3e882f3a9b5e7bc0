/*
 * Stores one parking request as a raw XML string under a generated integer id. It parcels the id
 * and the XML in that order. The id has no setter, so it is only filled by ORMLite on insert or by
 * reading a parcel.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "parkingRequests")
public class ParkingRequest implements Parcelable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String xml;

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(xml);
    }

    public ParkingRequest() {
    }

    /**
     * Reads id then xml, matching the order in writeToParcel.
     */
    protected ParkingRequest(Parcel in) {
        id = in.readInt();
        xml = in.readString();
    }

    public static final Parcelable.Creator<ParkingRequest> CREATOR = new Parcelable.Creator<ParkingRequest>() {
        @Override
        public ParkingRequest createFromParcel(Parcel source) {
            return new ParkingRequest(source);
        }

        @Override
        public ParkingRequest[] newArray(int size) {
            return new ParkingRequest[size];
        }
    };
}
