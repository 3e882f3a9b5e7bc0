/*
 * Models one ordered level of an article set: a named group of ArticleSetItem rows belonging to a
 * parent Product, stored in the articleSetLevels table. getMatchingItem searches the level's items
 * for the one that applies to a given product, by PLU or by group number.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "articleSetLevels")
public class ArticleSetLevel implements Parcelable {

    public static final String PRIMARY_KEY_NAME = "id";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int levelOrder;

    @DatabaseField
    private String name;

    /**
     * Filled by ORMLite from the ArticleSetItem rows whose foreign key points at this level; it is
     * not written to the parcel, so a level built from a parcel has null items until setItems is
     * called.
     */
    @ForeignCollectionField
    private ForeignCollection<ArticleSetItem> items;

    @DatabaseField(foreign = true, index = true, foreignAutoRefresh = true, foreignColumnName = "id", maxForeignAutoRefreshLevel = 3)
    private transient Product parentArticle;

    public ArticleSetLevel(){

    }

    public void setLevelOrder(int order){
        this.levelOrder = order;
    }

    public int getLevelOrder(){
        return levelOrder;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public ForeignCollection<ArticleSetItem> getItems(){
        return items;
    }

    public void setItems(ForeignCollection<ArticleSetItem> items){
        this.items = items;
    }

    public void setParentArticle(Product parentArticle){
        this.parentArticle = parentArticle;
    }

    public Product getParentArticle(){
        return parentArticle;
    }

    protected ArticleSetLevel(Parcel in) {
        id = in.readInt();
        levelOrder = in.readInt();
        name = in.readString();
        parentArticle = in.readParcelable(Product.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(levelOrder);
        dest.writeString(name);
        dest.writeParcelable(parentArticle, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleSetLevel> CREATOR = new Creator<ArticleSetLevel>() {
        @Override
        public ArticleSetLevel createFromParcel(Parcel in) {
            return new ArticleSetLevel(in);
        }

        @Override
        public ArticleSetLevel[] newArray(int size) {
            return new ArticleSetLevel[size];
        }
    };

    /**
     * Walks the items in collection order and returns the first one that matches either way,
     * checking the PLU before the group number of each item. A group number of 0 never matches, so
     * such an item can match by PLU only. Example: items [PLU "A", group 0] and [PLU null, group
     * 5] with arguments ("B", 5) skip the first and return the second. A null productPLU can only
     * match by group; the result is null when nothing matches or items is null.
     */
    public ArticleSetItem getMatchingItem(String productPLU, int productGroupNumber){
        if (getItems() != null) {
            for (ArticleSetItem item : getItems()) {
                if (item.getArticlePLU() != null && item.getArticlePLU().equals(productPLU)) {
                    return item;
                }
                else if (item.getArticleGroupNumber() != 0 && item.getArticleGroupNumber() == productGroupNumber) {
                    return item;
                }
            }
        }
        return null;
    }
}
