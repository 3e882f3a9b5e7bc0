/*
 * Represents one entry in a level of an article set, identified by an article PLU or by an article
 * group number, with a quantity that is kept positive. Rows live in the articleSetItems table,
 * each pointing to its ArticleSetLevel, and the object can be passed between Android components as
 * a Parcelable that carries its level along.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

@DatabaseTable(tableName = "articleSetItems")
public class ArticleSetItem implements Parcelable {

    public static final String PRIMARY_KEY_NAME = "id";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String articlePLU;

    @DatabaseField
    private int articleGroupNumber;

    /**
     * Foreign key to the owning level, through which ORMLite fills that level's items collection;
     * it is auto-refreshed up to three levels deep on load.
     */
    @DatabaseField(foreign = true, index = true, foreignAutoRefresh = true, foreignColumnName = ArticleSetLevel.PRIMARY_KEY_NAME, maxForeignAutoRefreshLevel = 3)
    private transient ArticleSetLevel articleSetLevel;

    /**
     * Stored as a numeric column rather than as text, unlike the prices in ArticlePrice.
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal quantity;

    public ArticleSetItem(){
        // Starts at 1, so a new item has a positive quantity even if setQuantity is never called.
        setQuantity(BigDecimal.ONE);
    }

    public void setArticlePLU(String articlePLU){
        this.articlePLU = articlePLU;
    }

    public String getArticlePLU(){
        return articlePLU;
    }

    public void setArticleGroupNumber(int articleGroupNumber){
        this.articleGroupNumber = articleGroupNumber;
    }

    public int getArticleGroupNumber(){
        return articleGroupNumber;
    }

    public void setQuantity(BigDecimal quantity) {
        //if quantity is null, zero, or negative number, default value for quantity is 1
        this.quantity = quantity == null || quantity.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : quantity;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setArticleSetLevel(ArticleSetLevel articleSetLevel){
        this.articleSetLevel = articleSetLevel;
    }

    public ArticleSetLevel getArticleSetLevel(){
        return articleSetLevel;
    }

    /**
     * Must read in the same order writeToParcel writes: id, PLU, level, group number, quantity.
     */
    protected ArticleSetItem(Parcel in) {
        id = in.readInt();
        articlePLU = in.readString();
        articleSetLevel = in.readParcelable(ArticleSetLevel.class.getClassLoader());
        articleGroupNumber = in.readInt();
        // Going through setQuantity means a null or non-positive value read from the parcel also
        // becomes 1, e.g. a serialized -2 is restored as 1.
        setQuantity((BigDecimal) in.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(articlePLU);
        dest.writeParcelable(articleSetLevel, flags);
        dest.writeInt(articleGroupNumber);
        dest.writeSerializable(quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleSetItem> CREATOR = new Creator<ArticleSetItem>() {
        @Override
        public ArticleSetItem createFromParcel(Parcel in) {
            return new ArticleSetItem(in);
        }

        @Override
        public ArticleSetItem[] newArray(int size) {
            return new ArticleSetItem[size];
        }
    };
}
