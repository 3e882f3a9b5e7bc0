package com.zallador.a3pos.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A text code list from the portal (codelists/v2.0/gettexts: id, name, type, itms). Its items are
 * the TextCodeListItem rows whose textCodeList_id points here.
 */
@DatabaseTable(tableName = "textCodeList")
public class TextCodeList {

    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private int type;

    @ForeignCollectionField(eager = true)
    private ForeignCollection<TextCodeListItem> items;

    public TextCodeList() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The stored items; empty for a list that was not read from the database.
     */
    public Collection<TextCodeListItem> getItems() {
        return items == null ? new ArrayList<TextCodeListItem>() : items;
    }
}
