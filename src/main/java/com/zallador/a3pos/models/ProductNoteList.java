package com.zallador.a3pos.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The notes of one receipt line; stored Gson-serialised in the line's serializedNotes column.
 */
public class ProductNoteList implements Serializable {

    @SerializedName("productNotes")
    private List<ProductNote> productNotes = new ArrayList<>();

    public List<ProductNote> getProductNotes() {
        return productNotes;
    }

    public void addProductNote(ProductNote productNote) {
        productNotes.add(productNote);
    }

    public boolean isEmpty() {
        return productNotes.isEmpty();
    }
}
