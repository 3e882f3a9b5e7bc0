/*
 * Describes a kind of article, stored in the articleType table and looked up by its typeNumber,
 * with a baseType code and flags such as service, material, returnable package and win payout. The
 * class can be passed between Android components as a Parcelable, and getArticleTypeByTypeNumber
 * loads the first stored type with a given number through the shared DBHelper DAO.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.sql.SQLException;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@DatabaseTable(tableName = "articleType")
public class ArticleType implements Parcelable{
    private static final Log log = Logging.create("ArticleType");

    public static final String PRIMARY_KEY_NAME = "id";
    public static final String TYPE_NUMBER_COLUMN_NAME = "typeNumber";
    public static final String WIN_PAYOUT_COLUMN_NAME = "winPayout";


    /**
     * Fixed int codes; baseType is a plain int, so nothing in this class limits it to these
     * values.
     */
    public static final int ABT_DUMMY = -999;
    public static final int ABT_GENERAL = 0;
    public static final int ABT_SET = 10; // a set
    public static final int ABT_CHOICE_SET = 11;

    // types in db
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Indexed because getArticleTypeByTypeNumber filters on this column; the index is not unique,
     * so several rows may share a number.
     */
    @DatabaseField(columnName = TYPE_NUMBER_COLUMN_NAME, index = true)
    private int typeNumber;

    @DatabaseField(dataType = DataType.INTEGER)
    private int baseType;

    @DatabaseField
    private String name;

    @DatabaseField
    private String description;

    /**
     * Each flag is its own boolean column, and the class enforces no combination of them.
     */
    @DatabaseField
    private boolean intangible;

    @DatabaseField
    private boolean service;

    @DatabaseField
    private boolean product;

    @DatabaseField
    private boolean material;

    @DatabaseField
    private boolean returnablePackage;

    @DatabaseField(columnName = WIN_PAYOUT_COLUMN_NAME)
    private boolean winPayout;

    /**
     * Retained only in source, so it has no effect at runtime; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArticleBaseTypes {
    }

    public ArticleType() {
    }

    public int getId() {
        return id;
    }

    public int getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    public int getBaseType() {
        return baseType;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIntangible() {
        return intangible;
    }

    public void setIntangible(boolean intangible) {
        this.intangible = intangible;
    }

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public boolean isProduct() {
        return product;
    }

    public void setProduct(boolean product) {
        this.product = product;
    }

    public boolean isMaterial() {
        return material;
    }

    public void setMaterial(boolean material) {
        this.material = material;
    }

    public boolean isReturnablePackage() {
        return returnablePackage;
    }

    public void setReturnablePackage(boolean returnablePackage) {
        this.returnablePackage = returnablePackage;
    }

    public boolean isWinPayout() {
        return winPayout;
    }

    public void setWinPayout(boolean winPayout) {
        this.winPayout = winPayout;
    }

    // methods to handle parcelable
    protected ArticleType(Parcel in) {
        // Reads the eleven fields in exactly the order writeToParcel writes them; each of the six
        // booleans takes one byte, and any non-zero byte reads as true.
        id = in.readInt();
        typeNumber = in.readInt();
        baseType = in.readInt();
        name = in.readString();
        description = in.readString();
        intangible = in.readByte() != 0;
        service = in.readByte() != 0;
        product = in.readByte() != 0;
        material = in.readByte() != 0;
        returnablePackage = in.readByte() != 0;
        winPayout = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order or to the fields written must be mirrored in the Parcel
        // constructor, or values shift into the wrong fields on read.
        dest.writeInt(id);
        dest.writeInt(typeNumber);
        dest.writeInt(baseType);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (intangible ? 1 : 0));
        dest.writeByte((byte) (service ? 1 : 0));
        dest.writeByte((byte) (product ? 1 : 0));
        dest.writeByte((byte) (material ? 1 : 0));
        dest.writeByte((byte) (returnablePackage ? 1 : 0));
        dest.writeByte((byte) (winPayout ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<ArticleType> CREATOR = new Creator<ArticleType>() {
        @Override
        public ArticleType createFromParcel(Parcel in) {
            return new ArticleType(in);
        }

        @Override
        public ArticleType[] newArray(int size) {
            return new ArticleType[size];
        }
    };

    /**
     * Returns the first row whose typeNumber matches, or null when none matches or the query
     * throws SQLException; other exceptions are not caught and reach the caller.
     */
    public static ArticleType getArticleTypeByTypeNumber(Context context, int typeNumber) {
        ArticleType articleType = null;
        try {
            Dao<ArticleType, Long> articleTypeDao = DBHelper.getInstance(context).getDao(ArticleType.class);
            QueryBuilder<ArticleType, Long> queryBuilder = articleTypeDao.queryBuilder();
            queryBuilder.where().eq(ArticleType.TYPE_NUMBER_COLUMN_NAME, typeNumber);
            List<ArticleType> existingArticleTypes = articleTypeDao.query(queryBuilder.prepare());
            // If several rows share the number, the database's return order decides which comes
            // first, since the query sets no ordering.
            if (existingArticleTypes != null && existingArticleTypes.size() > 0) {
                articleType = existingArticleTypes.get(0);
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return articleType;
    }
}
