package com.zallador.a3pos.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A kitchen note that can be attached to an ordered item (downloaded from Oberon). Ids are given
 * 1..n by the caller.
 */
@DatabaseTable(tableName = "productOrderNotes")
public class ProductOrderNote {

    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private int sortNumber;

    public ProductOrderNote() {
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

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
