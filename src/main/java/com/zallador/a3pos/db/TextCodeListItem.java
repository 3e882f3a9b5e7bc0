/*
 * Maps one text entry of a text code list to the textCodeListItems table and lets it travel
 * between Android components as a Parcelable. getOfProduct reads the entries of a product's first
 * text code list and turns each row into a selection-menu item built from the row's id and text.
 * Parcel reading and writing use the same order: id, text, owning list.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallador.a3pos.common.selectionmenudialog.SelectionMenuItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "textCodeListItems")
public class TextCodeListItem implements Parcelable {
    public static final String PRIMARY_KEY_NAME = "id";

    /**
     * The caller supplies the id rather than the database generating it, so inserting two items
     * with the same id conflicts.
     */
    @DatabaseField(id = true, unique = true) private int id;

    @DatabaseField private String text;

    /**
     * Joined on the list's id column; ORMLite names the table column textCodeList_id, and
     * getOfProduct filters on that name.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3,
            foreignColumnName = "id", index = true) private transient TextCodeList textCodeList;

    public TextCodeListItem(){
        super();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextCodeList getTextCodeList() {
        return textCodeList;
    }

    public void setTextCodeList(TextCodeList textCodeList) {
        this.textCodeList = textCodeList;
    }

    protected TextCodeListItem(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.textCodeList = in.readParcelable(ArticleSetLevel.class.getClassLoader());
    }

    public static final Creator<TextCodeListItem> CREATOR = new Creator<TextCodeListItem>() {
        @Override
        public TextCodeListItem createFromParcel(Parcel in) {
            return new TextCodeListItem(in);
        }

        @Override
        public TextCodeListItem[] newArray(int size) {
            return new TextCodeListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeParcelable(this.textCodeList,flags);
    }

    public static List<SelectionMenuItem> getOfProduct(final Context context, Product product){//TODO its hard coded for textcodelist1 -> fix this
        // A product without a first text code list gets an empty list without touching the
        // database.
        if(product.getTextCodeList1Id() == null){
            return new ArrayList<>();
        }

        try {
            Dao<TextCodeListItem, Long> dao =
                    DBHelper.getInstance(context).getDao(TextCodeListItem.class);

            QueryBuilder<TextCodeListItem, Long> queryBuilder = dao.queryBuilder();
            Where<TextCodeListItem, Long> queryWhere = queryBuilder.where();

            // Matches rows whose textCodeList_id equals the product's first list id; no ordering
            // is set, so rows come back in the database's own order.
            queryWhere.eq("textCodeList_id", product.getTextCodeList1Id());
            PreparedQuery<TextCodeListItem> preparedQuery = queryBuilder.prepare();

            List<TextCodeListItem> itemList = dao.query(preparedQuery);

            List<SelectionMenuItem> itemMenuList = new ArrayList<>();

            for (TextCodeListItem item :
                    itemList) {
                // Each item becomes a menu entry keyed by its id, with 0 as the second argument
                // and its text as the label.
                itemMenuList.add(new SelectionMenuItem(item.id, 0, item.text));
            }

            return itemMenuList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
