package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A text code list from the portal (codelists/v2.0/gettexts: id, name, type, itms). Its items are
 * the TextCodeListItem rows whose textCodeList_id points here. It is parcelled inside its items
 * (TextCodeListItem) without them: id, name and type only.
 */
@DatabaseTable(tableName = "textCodeList")
public class TextCodeList implements Parcelable {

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

    protected TextCodeList(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextCodeList> CREATOR = new Creator<TextCodeList>() {
        @Override
        public TextCodeList createFromParcel(Parcel in) {
            return new TextCodeList(in);
        }

        @Override
        public TextCodeList[] newArray(int size) {
            return new TextCodeList[size];
        }
    };
}
