package com.zallador.a3pos.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A kitchen note on an ordered item; addedManually marks notes typed by the cashier rather than
 * picked from the stored order notes.
 */
public class ProductNote implements Serializable {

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
}
