package com.zallador.a3pos.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Measure unit of a product (portal articles/v2.0/getmeasureunits: id, name, dec, def).
 * toString gives the name, which is what the documents print.
 */
@DatabaseTable(tableName = "units")
public class Unit implements Serializable {

    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    /** Default quantity offered for the unit. */
    @DatabaseField
    private int defaultValue;

    /** Number of decimal digits a quantity in this unit may have. */
    @DatabaseField
    private int decimalDigits;

    public Unit() {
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

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
