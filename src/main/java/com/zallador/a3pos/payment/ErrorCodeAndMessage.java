/*
 * Holds an error code with its translation and description, and carries all three across Android
 * Parcel boundaries. writeToParcel writes the strings in the same order the Parcel constructor
 * reads them. CREATOR lets the platform rebuild instances from that stream, and the setters fill
 * objects made with the package-private constructor.
 */
package com.zallador.a3pos.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorCodeAndMessage implements Parcelable {
    private String errorCode;
    private String translation;
    private String description;

    /**
     * Leaves errorCode null, so setErrorCode must run before isErrorCodeZero is called.
     */
    ErrorCodeAndMessage() {
        this.translation = null;
        this.description = null;
    }

    /**
     * The read order must match writeToParcel (code, translation, description), or the fields come
     * back swapped.
     */
    protected ErrorCodeAndMessage(Parcel in) {
        errorCode = in.readString();
        translation = in.readString();
        description = in.readString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Uses an exact string match, so "0" is true while "00" or " 0" are false. A null errorCode
     * throws NullPointerException.
     */
    public boolean isErrorCodeZero() {
        return this.errorCode.equals("0") ? true : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(translation);
        dest.writeString(description);
    }

    @SuppressWarnings("unused")
    public static final Creator<ErrorCodeAndMessage> CREATOR = new Creator<ErrorCodeAndMessage>() {
        @Override
        public ErrorCodeAndMessage createFromParcel(Parcel in) {
            return new ErrorCodeAndMessage(in);
        }

        @Override
        public ErrorCodeAndMessage[] newArray(int size) {
            return new ErrorCodeAndMessage[size];
        }
    };
}
