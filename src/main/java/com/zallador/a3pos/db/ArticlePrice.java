/*
 * Stores one price of a product for a given price code as a row in the articlePrices table, mapped
 * by ORMLite and passable between Android components as a Parcelable. Prices are kept as plain
 * decimal strings and converted to BigDecimal in the getters and setters, with blank or unparsable
 * text read back as zero. tryCreateOrUpdate writes an instance through the shared DBHelper DAO,
 * and getPriceOfProductByPriceCode reads the price for a product and price-code pair.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.util.List;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@DatabaseTable(tableName = "articlePrices")
public class ArticlePrice extends BaseObject implements Parcelable {
    private static final Log log = Logging.create("ArticlePrice");

    public static final String PRIMARY_KEY_NAME = "id";
    public static final String PRICE_CODE_COLUMN_NAME = "priceCodeId";
    public static final String PARENT_PRODUCT_COLUMN_NAME = "parentProductId";

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Foreign key to the owning Product, stored in the parentProductId column and auto-refreshed
     * on load; transient only keeps it out of Java serialization, and it is still written to the
     * parcel.
     */
    @DatabaseField(columnName = PARENT_PRODUCT_COLUMN_NAME, foreign = true, index = true, foreignAutoRefresh = true, foreignColumnName = "id", maxForeignAutoRefreshLevel = 3)
    private transient Product parentProduct;

    @DatabaseField
    private short priceCodeId;

    /**
     * Both prices hold strings produced by BigDecimal.toPlainString, so scale survives the round
     * trip, e.g. 12.50 is stored as "12.50" and read back with scale 2.
     */
    @DatabaseField
    private String price;

    @DatabaseField
    private String originalPrice;

    @DatabaseField
    private boolean netto;

    /**
     * Reads fields in exactly the order writeToParcel writes them; priceCodeId travels as an int
     * and is narrowed back to short, and netto as one byte.
     */
    protected ArticlePrice(Parcel in) {
        id = in.readLong();
        parentProduct = in.readParcelable(Product.class.getClassLoader());
        priceCodeId = (short) in.readInt();
        price = in.readString();
        originalPrice = in.readString();
        netto = in.readByte() != 0;
    }

    public ArticlePrice(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(parentProduct, flags);
        dest.writeInt(priceCodeId);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeByte((byte) (netto ? 1 : 0));
    }

    public static final Creator<ArticlePrice> CREATOR = new Creator<ArticlePrice>() {
        @Override
        public ArticlePrice createFromParcel(Parcel in) {
            return new ArticlePrice(in);
        }

        @Override
        public ArticlePrice[] newArray(int size) {
            return new ArticlePrice[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long articlePriceId) {
        this.id = articlePriceId;
    }

    public Product getParentProduct() {
        return parentProduct;
    }

    public void setParentProduct(Product parentProduct){
        this.parentProduct = parentProduct;
    }

    public short getPriceCodeId() {
        return priceCodeId;
    }

    public void setPriceCodeId(short priceCodeId) {
        this.priceCodeId = priceCodeId;
    }

    public BigDecimal getPrice() {
        try {
            // null or whitespace text yields ZERO, and text BigDecimal cannot parse is logged and
            // also yields ZERO, so a missing price and a zero price look the same to callers.
            return StringTools.isNullOrWhiteSpace(price) ? BigDecimal.ZERO : new BigDecimal(price);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return BigDecimal.ZERO;
    }

    public void setPrice(BigDecimal price) {
        // null clears the column; a later getPrice then returns ZERO rather than null.
        this.price = price == null ? null : price.toPlainString();
    }

    public BigDecimal getOriginalPrice() {
        try {
            return StringTools.isNullOrWhiteSpace(originalPrice) ? BigDecimal.ZERO : new BigDecimal(originalPrice);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return BigDecimal.ZERO;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice == null ? null : originalPrice.toPlainString();
    }

    public boolean isNetto() {
        return netto;
    }

    public void setNetto(boolean netto) {
        this.netto = netto;
    }

    /**
     * A null context does nothing; database errors are logged and swallowed, so the caller gets no
     * sign that the write failed.
     */
    public void tryCreateOrUpdate(final Context context) {
        if (context == null) {
            return;
        }

        try {
            final Dao<ArticlePrice, Long> itemDao = DBHelper.getInstance(context).getDao(ArticlePrice.class);
            itemDao.createOrUpdate(this);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    public static BigDecimal getPriceOfProductByPriceCode(final Context context, int productId, int priceCodeId) {
        if (context == null) {
            return null;
        }

        try {
            final Dao<ArticlePrice, Long> articlePricesDao = DBHelper.getInstance(context).getDao(ArticlePrice.class);
            final QueryBuilder<ArticlePrice, Long> qb = articlePricesDao.queryBuilder();
            // Filters on both columns; if several rows match, only the first one the query returns
            // is used.
            qb.where().eq(PARENT_PRODUCT_COLUMN_NAME, productId).and().eq(PRICE_CODE_COLUMN_NAME, priceCodeId);
            final List<ArticlePrice> articlePrices = articlePricesDao.query(qb.prepare());

            ArticlePrice articlePrice = null;
            if (articlePrices != null && articlePrices.size() > 0) {
                articlePrice = articlePrices.get(0);
            }

            if (articlePrice == null) {
                return null;
            }

            // Returns null when the context is null, no row matches or the query throws, but ZERO
            // when a matching row has a blank price.
            return articlePrice.getPrice();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return null;
    }
}
