/*
 * Holds one note text and a flag, read through getters and passed between components as a
 * Parcelable or through Gson and Java serialization. The parcel form writes the text first and
 * then the flag as a single byte.
 */
package com.zallador.a3pos.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A kitchen note on an ordered item; addedManually marks notes typed by the cashier rather than
 * picked from the stored order notes. It is parcelled inside PickProductNotesDialogFragment.Note.
 */
public class ProductNote implements Serializable, Parcelable {

    @SerializedName("note")
    private String note;

    @SerializedName("addedManually")
    private boolean addedManually;

    public ProductNote(String note, boolean addedManually) {
        this.note = note;
        this.addedManually = addedManually;
    }

    public String getNote() {
        return note;
    }

    public boolean isAddedManually() {
        return addedManually;
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them. Changing the order in one
     * method without the other makes the text read as a byte and the flag read from the wrong
     * place. Any non-zero byte counts as true.
     */
    protected ProductNote(Parcel in) {
        note = in.readString();
        addedManually = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(note);
        dest.writeByte((byte) (addedManually ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductNote> CREATOR = new Creator<ProductNote>() {
        @Override
        public ProductNote createFromParcel(Parcel in) {
            return new ProductNote(in);
        }

        @Override
        public ProductNote[] newArray(int size) {
            return new ProductNote[size];
        }
    };
}
