/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an unparcelled instance is a new, equally empty object.
 */
package com.zallador.a3pos.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateSerialNumberModel implements Parcelable {

    public static final Parcelable.Creator<UpdateSerialNumberModel> CREATOR = new Parcelable.Creator<UpdateSerialNumberModel>() {
        @Override
        public UpdateSerialNumberModel createFromParcel(Parcel source) {
            return new UpdateSerialNumberModel(source);
        }

        @Override
        public UpdateSerialNumberModel[] newArray(int size) {
            return new UpdateSerialNumberModel[size];
        }
    };

    public UpdateSerialNumberModel() {
    }

    /**
     * Any field added must be read here in the same order writeToParcel writes it, or later reads
     * misalign.
     */
    private UpdateSerialNumberModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
