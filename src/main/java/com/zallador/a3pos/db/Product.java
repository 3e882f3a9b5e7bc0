/*
 * Maps one row of the products table through ORMLite and also carries per-sale state that is not
 * stored in the table, such as amount, discounts, notes, parent product and set-instance id. The
 * same object moves between Android components as a Parcelable, can be rebuilt from a raw cursor,
 * and reports unsigned amounts plus a separate sign flag through the ISimpleItem methods. Prices
 * and PHE values are rounded to five decimals when set, and win-payout articles get their price
 * negated, so the article type must be set before the price. Set products expand into child
 * products by looking up the first item of each set level by PLU in the database.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.models.ProductChange;
import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.models.ProductNoteList;
import com.zallador.a3pos.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.ISimpleItem;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@DatabaseTable(tableName = "products")
public class Product extends BaseObject implements ISimpleItem, Parcelable, Serializable {
    public static final String PRODUCT_NAME_COLUMN_NAME = "name";
    public static final String PRODUCT_PLU_COLUMN_NAME = "PLU";
    public static final String PRINT_ORDER_PRINTER_ID_COLUMN_NAME = "printOrderPrinterId";
    public static final String EAN_COLUMN_NAME = "EAN";
    public final static String NAME_WITHOUT_DIACRITICS = "nameWithoutDiacritics";
    public final static String PRIMARY_KEY_NAME = "id";
    public final static String CAT_ORDER_COLUMN_NAME = "catOrder";
    public final static String REFERENCE_COLUMN_NAME = "reference";
    public final static String TXT3_COLUMN_NAME = "txt3";
    public final static String ARTICLE_TYPE_COLUMN_NAME = "articleType";
    public static final String REQUIRES_SN_COLUMN_NAME = "requiresSN";
    public static final String SERIAL_NUMBER_MASK_COLUMN_NAME = "snMask";
    public static final String PHE_VALUE_COLUMN_NAME = "pheValue";
    public static final String WIN_PAYOUT_REFERENCE = "v\u00fdplata v\u00fdhry";
    public static final String SHORT_PLU_NUMBER_COLUMN_NAME = "shortPluNumber";
    public static final String EXTERNAL_UID_COLUMN_NAME = "externalUid";
    public static final String TEXT_CODE_LIST1_ID_COLUMN_NAME = "textCodeList1Id";
    public static final String CHILD_PRODUCTS_INCLUDED = "childProductsIncluded";
    public static final String VAT_INDEX_2_COLUMN_NAME = "vatIndex2";
    public static final String VALID_SINCE_COLUMN_NAME = "validSince";
    public static final String VALID_TILL_COLUMN_NAME = "validTill";

    /**
     * Base-type codes compared against ArticleType.getBaseType(): isAbtSet matches 10 and
     * isSetWithChoice matches 11.
     */
    public static final int AT_GENERAL = 0;
    public final static int AT_SET = 10; // skladany produkt
    public static final int AT_CHOICE_SET = 11; // set s vyberom
    public static final int AT_DUMMY = -999;

    private static final Log log = Logging.create("Product");

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Not a database column: every new instance, including one built by the default constructor,
     * gets a fresh random UUID. Only the parcel round trip carries an existing value over.
     */
    private UUID uuid = UUID.randomUUID();
    @DatabaseField
    private String name;
    @DatabaseField
    private String shortName;
    @DatabaseField(index = true)
    private String nameWithoutDiacritics;
    @DatabaseField
    private int VATindex;
    @DatabaseField(columnName = VAT_INDEX_2_COLUMN_NAME)
    private Integer vatIndex2;
    @DatabaseField(canBeNull = true)
    private String PLU;
    @DatabaseField(canBeNull = true)
    private String EAN;
    private BigDecimal amount;
    private BigDecimal discount;
    private BigDecimal amountDiscount;
    private boolean newlyAdded;
    @DatabaseField
    private String note;
    @DatabaseField
    private boolean netto; //DPH
    @DatabaseField
    private boolean notPrint;
    @DatabaseField(columnName = "catOrder")
    private int catOrder;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private ProductCategory category;
    @DatabaseField
    private boolean favorite;
    /**
     * Stored as a Java-serialized blob rather than as a numeric column, the same way price is
     * stored.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal defaultAmount;
    @DatabaseField(columnName = "childProductsIncluded")
    private boolean childProductsIncluded;
    @Deprecated
    @DatabaseField(dataType = DataType.INTEGER)
    private int type;
    private boolean separator; // Nie je produkt, ale slúži ako oddeľovač
    @DatabaseField
    private String txt1;
    @DatabaseField
    private String txt2;
    @DatabaseField
    private String txt3;
    @DatabaseField
    private String externalID;
    @DatabaseField
    private String stockID;
    @DatabaseField
    private String stockPluNumber;
    /**
     * Kept only in memory; it has no column and is not parceled.
     */
    private String barcodeMatchCode;
    @DatabaseField
    private String shortPluNumber;
    @ForeignCollectionField
    private ForeignCollection<PairedProduct> pairedProducts;
    @ForeignCollectionField
    private ForeignCollection<ArticlePrice> articlePrices;
    @ForeignCollectionField
    private ForeignCollection<ArticleSetLevel> levels;
    /**
     * productInstanceUid and allChildrenChoosen are in-memory only. getChildProductList copies the
     * instance uid onto every child so that the children stay linked to this set instance.
     */
    private String productInstanceUid;
    private boolean allChildrenChoosen;
    /**
     * The validity dates are stored as text in the given millisecond format, so the column value
     * sorts the same way the dates do.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    private Date validSince;
    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    private Date validTill;
    @DatabaseField(columnName = "reference")
    private String reference;

    /**
     * Joined on the ArticleType column typeNumber rather than on its id, and refreshed up to three
     * levels deep. Because the field is transient, Java serialization drops it. A null value makes
     * isWinPayout, isAbtSet and isSetWithChoice false and isNonReturnableArticle true.
     */
    @ArticleTypes
    @DatabaseField(columnName = ARTICLE_TYPE_COLUMN_NAME, foreign = true,
            maxForeignAutoRefreshLevel = 3, foreignAutoRefresh = true, index = true,
            foreignColumnName = "typeNumber")
    private transient ArticleType articleType; // If null -> general product

    @DatabaseField
    private Boolean printOrderEnabled;

    @DatabaseField(columnName = PRINT_ORDER_PRINTER_ID_COLUMN_NAME)
    private Long printOrderPrinterId;

    /**
     * Stored as a serialized BigDecimal blob, which is why cursorToProduct must run the raw column
     * through deserializeBigDecimal instead of reading a number.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
    private BigDecimal price;

    /**
     * Whether the product requires serial number or  not.
     */
    @DatabaseField(columnName = REQUIRES_SN_COLUMN_NAME)
    private boolean requiresSn;

    /**
     * Mask used for validating entered serial number. Eg: 8 numbers - "^\d{8}$"
     */
    @DatabaseField(columnName = SERIAL_NUMBER_MASK_COLUMN_NAME)
    private String serialNumberMask;

    /**
     * Stored as a decimal string. getPheValue parses it back and setPheValue writes it with five
     * decimal places.
     */
    @DatabaseField(columnName = PHE_VALUE_COLUMN_NAME)
    private String pheValue;

    @DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private Unit unit;

    @DatabaseField(columnName = EXTERNAL_UID_COLUMN_NAME)
    private String externalUid;

    @DatabaseField(columnName = TEXT_CODE_LIST1_ID_COLUMN_NAME)
    private Integer textCodeList1Id;

    @DatabaseField(canBeNull = true)
    private String portalID;

    /**
     * Product notes for particular product - in json form.
     */
    private String serializedNotes;

    private BigDecimal availableAmount;

    public ProductChange getProductChange() {
        return productChange;
    }

    public void setProductChange(final ProductChange productChange) {
        this.productChange = productChange;
    }

    /**
     * Attached in memory only; it is never stored, parceled or used by the other methods here.
     */
    private ProductChange productChange;

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(final BigDecimal availableAmount) {
        this.availableAmount = availableAmount;
    }

    /**
     * Set only in memory. A non-null value is what makes isChildProduct true and lets
     * shouldBeHiddenOnView consult the parent's childProductsIncluded flag.
     */
    private Product parentProduct;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    /**
     * Defaults for a fresh sale line: amount 1, no discount, and children included and all chosen.
     * ORMLite also uses this constructor when loading rows, so loaded products start with the same
     * transient values.
     */
    public Product() {
        this.childProductsIncluded = true;
        setAmount(BigDecimal.ONE);
        setDiscount(BigDecimal.ZERO);
        setAmountDiscount(BigDecimal.ZERO);
        allChildrenChoosen = true;
        productChange = null;
        availableAmount = BigDecimal.ZERO;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * made to the other. Fields that are not written, such as amount, discount, price, category
     * and unit, come back as defaults. Because amount and discount are not set here, getAmount and
     * getDiscount return zero, and price stays null.
     */
    protected Product(final Parcel in) {
        allChildrenChoosen = true;
        productChange = null;
        availableAmount = BigDecimal.ZERO;
        childProductsIncluded = true;
        id = in.readInt();
        uuid = (UUID) in.readSerializable();
        name = in.readString();
        shortName = in.readString();
        nameWithoutDiacritics = in.readString();
        VATindex = in.readInt();
        // A presence byte comes before each nullable number: 0 means null, and otherwise the value
        // follows.
        if (in.readByte() == 0) {
            vatIndex2 = null;
        } else {
            vatIndex2 = in.readInt();
        }
        PLU = in.readString();
        EAN = in.readString();
        newlyAdded = in.readByte() != 0;
        notPrint = in.readByte() != 0;
        type = in.readInt();
        reference = in.readString();
        // The article type must be Parcelable. Its class loader is passed so the nested object can
        // be created on the reading side.
        articleType = in.readParcelable(ArticleType.class.getClassLoader());
        requiresSn = in.readByte() != 0;
        serialNumberMask = in.readString();
        pheValue = in.readString();
        externalUid = in.readString();
        // a negative value marks a missing id
        final Integer textCodeList1Id = in.readInt();
        if (textCodeList1Id != null && textCodeList1Id < 0) {
            this.textCodeList1Id = null;
        } else {
            this.textCodeList1Id = textCodeList1Id;
        }
        serializedNotes = in.readString();
        if (in.readByte() == 0) {
            printOrderPrinterId = null;
        } else {
            printOrderPrinterId = in.readLong();
        }
    }

    /**
     * Writes the parcel layout that the Parcel constructor reads back. Integers that can be null
     * are sent either as a presence byte plus value or, for textCodeList1Id, as -1.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeSerializable(uuid);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(nameWithoutDiacritics);
        dest.writeInt(VATindex);
        if (vatIndex2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vatIndex2);
        }
        dest.writeString(PLU);
        dest.writeString(EAN);
        dest.writeByte((byte) (newlyAdded ? 1 : 0));
        dest.writeByte((byte) (notPrint ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(reference);
        dest.writeParcelable(articleType, flags);
        dest.writeByte((byte) (requiresSn ? 1 : 0));
        dest.writeString(serialNumberMask);
        dest.writeString(pheValue);
        dest.writeString(externalUid);
        dest.writeInt(textCodeList1Id == null ? -1 : textCodeList1Id);
        dest.writeString(serializedNotes);
        if (printOrderPrinterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(printOrderPrinterId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Expects a cursor whose columns are, in this order, id, name, PLU, serialized price blob and
     * favorite flag; no other columns are read. setName also fills the diacritic-free name.
     * Because no article type is set yet, setPrice only rounds the price and never negates it.
     */
    public static Product cursorToProduct(final Cursor cursor) {
        final Product product = new Product();

        product.setId(cursor.getInt(0));
        product.setName(cursor.getString(1));
        product.setPLU(cursor.getString(2));

        // A null blob means no stored price. Any other blob is Java-deserialized, and if
        // deserialization fails the price becomes null.
        byte[] rawPriceBytes = cursor.getBlob(3);
        if (rawPriceBytes == null) {
            product.setPrice(null);
        } else {
            product.setPrice(
                    deserializeBigDecimal(
                            rawPriceBytes
                    )
            );
        }

        // Only the stored integer 1 counts as favorite; 0 or any other value gives false.
        product.setFavorite(cursor.getInt(4) == 1);

        return product;
    }

    /**
     * Returns null when the stream does not hold a BigDecimal or when reading it throws. In the
     * throwing case the exception is logged rather than passed on.
     */
    private static BigDecimal deserializeBigDecimal(final byte[] blob) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(blob);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            if (readObject instanceof BigDecimal) {
                return (BigDecimal) readObject;
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
        setNameWithoutDiacritics();
    }

    public String getNameWithoutDiacritics() {
        return nameWithoutDiacritics;
    }

    /**
     * Example: a name like "Čaj Zelený" becomes "caj zeleny" under an English default locale,
     * because lowercasing uses the device locale. When name is null, the field keeps whatever
     * value it held before.
     */
    private void setNameWithoutDiacritics() {
        if (name != null) {
            nameWithoutDiacritics
                    = Utils.stripDiacritics(name).toLowerCase(Locale.getDefault());
        }
        // we don't need to handle when null. so default value is null if name is null
    }

    public Product getParentProduct() {
        return parentProduct;
    }

    public void setParentProduct(final Product parentProduct) {
        this.parentProduct = parentProduct;
    }

    public boolean isChildProduct() {
        return this.parentProduct != null;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(final Unit unit) {
        this.unit = unit;
    }

    /**
     * Never returns null: an unset amount reads as zero, and the ISimpleItem getters rely on the
     * same rule.
     */
    public BigDecimal getAmount() {
        return amount == null ? BigDecimal.ZERO : amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getVatIndex2() {
        return vatIndex2;
    }

    public void setVatIndex2(final Integer vatIndex2) {
        this.vatIndex2 = vatIndex2;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Rounds half-up to five decimals; for example, 1.234567 becomes 1.23457. For win-payout
     * articles it then flips the sign of whatever it received, so 2 is stored as -2.00000 and an
     * already negative value turns positive. The article type must therefore be set before calling
     * this.
     */
    public void setPrice(BigDecimal price) {
        if (price != null) {
            price = price.setScale(5, BigDecimal.ROUND_HALF_UP);
            if(isWinPayout()) {
                price = price.negate();
            }
        }
        this.price = price;
    }

    public String getPortalID() {
        return portalID;
    }

    public void setPortalID(String portalID) {
        this.portalID = portalID;
    }

    public String getPLU() {
        return PLU;
    }

    public void setPLU(String PLU) {
        this.PLU = PLU;
    }

    public String getEAN() {
        return EAN;
    }

    public void setEAN(String EAN) {
        this.EAN = EAN;
    }

    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getAmountDiscount() {
        return amountDiscount;
    }

    public void setAmountDiscount(BigDecimal amountDiscount) {
        this.amountDiscount = amountDiscount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isNetto() {
        return netto;
    }

    public void setNetto(boolean netto) {
        this.netto = netto;
    }

    public void setCatOrder(int catOrder) {
        this.catOrder = catOrder;
    }

    public BigDecimal getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(BigDecimal defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public ProductCategory getCategory() {
        return category;
    }

    public void setCategory(ProductCategory category) {
        this.category = category;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }

    public boolean isNewlyAdded() {
        return newlyAdded;
    }

    public void setNewlyAdded(boolean newlyAdded) {
        this.newlyAdded = newlyAdded;
    }

    public boolean isNotPrint() {
        return notPrint;
    }

    public void setNotPrint(boolean notPrint) {
        this.notPrint = notPrint;
    }

    public Boolean getPrintOrderEnabled() {
        return printOrderEnabled;
    }

    public void setPrintOrderEnabled(Boolean printOrderEnabled) {
        this.printOrderEnabled = printOrderEnabled;
    }

    public Long getPrintOrderPrinterId() {
        return printOrderPrinterId;
    }

    public void setPrintOrderPrinterId(final Long printOrderPrinterId) {
        this.printOrderPrinterId = printOrderPrinterId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTxt1() {
        return txt1;
    }

    public void setTxt1(String txt1) {
        this.txt1 = txt1;
    }

    public String getTxt2() {
        return txt2;
    }

    public void setTxt2(String txt2) {
        this.txt2 = txt2;
    }

    public String getTxt3() {
        return txt3;
    }

    public void setTxt3(String txt3) {
        this.txt3 = txt3;
    }

    public String getExternalID() {
        return externalID;
    }

    /**
     * Returns -1 when the external ID is null or is not a valid long. A parse failure prints a
     * stack trace instead of throwing.
     */
    public long getExternalIdLong() {
        long result = -1;
        if (getExternalID() != null) {
            try {
                result = Long.parseLong(getExternalID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public String getStockID() {
        return stockID;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }

    public String getStockPluNumber() {
        return stockPluNumber;
    }

    public void setStockPluNumber(String stockPluNumber) {
        this.stockPluNumber = stockPluNumber;
    }

    @Deprecated
    public void setType(int type) {
        this.type = type;
    }

    @Deprecated
    public int getType() {
        return type;
    }

    public String getShortPluNumber() {
        return shortPluNumber;
    }

    public void setShortPluNumber(final String shortPluNumber) {
        this.shortPluNumber = shortPluNumber;
    }

    public void setLevels(ForeignCollection<ArticleSetLevel> levels) {
        this.levels = levels;
    }

    public ForeignCollection<ArticleSetLevel> getLevels() {
        return levels;
    }

    public String getProductInstanceUid() {
        return productInstanceUid;
    }

    public void setProductInstanceUid(final String productInstanceUid) {
        this.productInstanceUid = productInstanceUid;
    }

    public void setAllChildrenChoosen(final boolean allChildrenChoosen) {
        this.allChildrenChoosen = allChildrenChoosen;
    }

    public boolean isAllChildrenChoosen() {
        return allChildrenChoosen;
    }

    public Date getValidSince() {
        return validSince;
    }

    public void setValidSince(final Date validSince) {
        this.validSince = validSince;
    }

    public Date getValidTill() {
        return validTill;
    }

    public void setValidTill(final Date validTill) {
        this.validTill = validTill;
    }

    /**
     * Never returns null: null reads as an empty string, and anything longer than 44 characters is
     * cut to its first 44.
     */
    public String getReference() {
        if (reference != null && reference.length() > 44) {
            return reference.substring(0, 44);
        }

        return reference == null ? "" : reference;
    }

    /**
     * Enforces the same 44-character limit on write. A 50-character reference keeps characters 0
     * through 43, and null is stored as null.
     */
    public void setReference(final String reference) {
        if (reference != null && reference.length() > 44) {
            this.reference = reference.substring(0, 44);
            return;
        }

        this.reference = reference;
    }

    public int getCatOrder() {
        return catOrder;
    }

    public ArticleType getArticleType() {
        return articleType;
    }

    public void setArticleType(final ArticleType articleType) {
        this.articleType = articleType;
    }

    public boolean isRequiresSn() {
        return requiresSn;
    }

    public void setRequiresSn(final boolean requiresSn) {
        this.requiresSn = requiresSn;
    }

    public String getSerialNumberMask() {
        return serialNumberMask;
    }

    public void setSerialNumberMask(final String serialNumberMask) {
        this.serialNumberMask = serialNumberMask;
    }

    /**
     * Blank or null text gives zero. Text that cannot be parsed is logged and also gives zero, so
     * callers never see an exception or null.
     */
    public BigDecimal getPheValue() {
        if (StringTools.isNullOrWhiteSpace(pheValue)) {
            return BigDecimal.ZERO;
        }
        else {
            try {
                return new BigDecimal(pheValue);
            } catch (Throwable e) {
                log.send(new Event.Error.Verbose(e));
                return BigDecimal.ZERO;
            }
        }
    }

    /**
     * Example: 0.1 is stored as "0.10000"; null clears the value.
     */
    public void setPheValue(BigDecimal pheValue) {
        if (pheValue == null) {
            this.pheValue = null;
        } else {
            pheValue = pheValue.setScale(5, BigDecimal.ROUND_HALF_UP);
            this.pheValue = pheValue.toString();
        }
    }

    public ForeignCollection<ArticlePrice> getArticlePrices() {
        return articlePrices;
    }

    public void setArticlePrices(final ForeignCollection<ArticlePrice> articlePrices) {
        this.articlePrices = articlePrices;
    }

    public ForeignCollection<PairedProduct> getPairedProducts() {
        return pairedProducts;
    }

    public void setPairedProducts(final ForeignCollection<PairedProduct> pairedProducts) {
        this.pairedProducts = pairedProducts;
    }

    public String getExternalUid() {
        return externalUid;
    }

    public void setExternalUid(final String externalUid) {
        this.externalUid = externalUid;
    }

    public Integer getTextCodeList1Id() {
        return textCodeList1Id;
    }

    public void setTextCodeList1Id(final Integer textCodeList1Id) {
        this.textCodeList1Id = textCodeList1Id;
    }

    public String getBarcodeMatchCode() {
        return barcodeMatchCode;
    }

    public void setBarcodeMatchCode(final String barcodeMatchCode) {
        this.barcodeMatchCode = barcodeMatchCode;
    }

    public String getSerializedNotes() {
        return serializedNotes;
    }

    public void setSerializedNotes(final String serializedNotes) {
        this.serializedNotes = serializedNotes;
    }

    /**
     * Notes are kept as a Gson JSON string, so the list object passed in is not retained. A null
     * list clears the notes.
     */
    public void setProductNoteList(final ProductNoteList productNoteList) {
        if (productNoteList == null) {
            this.serializedNotes = null;
            return;
        }
        this.serializedNotes = JsonTools.INSTANCE().getGson().toJson(productNoteList);
    }

    /**
     * Parses the JSON again on each call and returns a new object every time, so changes to the
     * result are lost unless it is passed back to setProductNoteList.
     */
    public ProductNoteList getProductNoteList() {
        if (this.serializedNotes == null) {
            return null;
        }

        return JsonTools.INSTANCE().getGson().fromJson(this.serializedNotes, ProductNoteList.class);
    }

    public boolean isChildProductsIncluded() {
        return childProductsIncluded;
    }

    public void setChildProductsIncluded(final boolean childProductsIncluded) {
        this.childProductsIncluded = childProductsIncluded;
    }

    /**
     * Reads the notes, appends the new note, then writes the whole list back as JSON. With unique
     * set, a note whose text equals an existing note's text exactly leaves the list unchanged. A
     * null note does nothing.
     */
    public void addProductNote(final ProductNote note, final boolean unique) {
        if (note == null) {
            return;
        }

        ProductNoteList productNoteList = getProductNoteList();
        if (productNoteList == null) {
            productNoteList = new ProductNoteList();
        }

        if (unique) {
            for (ProductNote productNote : productNoteList.getProductNotes()) {
                if (productNote.getNote().compareTo(note.getNote()) == 0) {
                    return;
                }
            }
        }

        productNoteList.addProductNote(note);
        setProductNoteList(productNoteList);
    }

    /**
     * This getter and the three after it return absolute values with null treated as zero; the
     * sign is reported separately by isSimpleNegative.
     */
    @Override
    public BigDecimal getSimpleUnitPrice() {
        return (price == null ? BigDecimal.ZERO : price).abs();
    }

    @Override
    public BigDecimal getSimpleAmount() {
        return (amount == null ? BigDecimal.ZERO : amount).abs();
    }

    @Override
    public BigDecimal getSimpleDiscountPercent() {
        return (discount == null ? BigDecimal.ZERO : discount).abs();
    }

    @Override
    public BigDecimal getSimpleAmountDiscount() {
        return (amountDiscount == null ? BigDecimal.ZERO : amountDiscount).abs();
    }

    @Override
    public boolean isSimpleNetto() {
        return netto;
    }

    /**
     * Negative only when price times amount is below zero. For example, price -2 with amount 3
     * gives -6 and returns true, while a null or zero on either side gives zero and returns false.
     */
    @Override
    public boolean isSimpleNegative() {
        return (price == null ? BigDecimal.ZERO : price)
                .multiply(amount == null ? BigDecimal.ZERO : amount)
                .compareTo(BigDecimal.ZERO)
                < 0;
    }

    @Override
    public int getVatIndex() {
        return VATindex;
    }

    public void setVatIndex(final int VatIndex) {
        this.VATindex = VatIndex;
    }

    /**
     * Always returns null, and the matching setter discards its argument, so this item never holds
     * a netto total.
     */
    @Override
    public BigDecimal getSimpleItemNettoTotalValue() {
        return null;
    }

    @Override
    public void setSimpleItemNettoTotalValue(final BigDecimal value) {
    }

    @Override
    public long getSimpleId() {
        return id;
    }


    /**
     * Lets Android rebuild products from a parcel through the Parcel constructor.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(final Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(final int size) {
            return new Product[size];
        }
    };

    public boolean isSetWithChoice() {
        return getArticleType() != null && (getArticleType().getBaseType() == AT_CHOICE_SET);
    }

    /**
     * Returns the first product whose PLU column equals the argument, or null when nothing matches
     * or the query throws; SQL errors are logged, not thrown. Each call opens the DAO and runs one
     * query.
     */
    public static Product getProductByPlu(final Context context, final String plu) {
        Product result = null;
        try {
            final DBHelper dbHelper = DBHelper.getInstance(context);
            final Dao<Product, Integer> productDao = dbHelper.getDao(Product.class);

            QueryBuilder<Product, Integer> queryBuilder = productDao.queryBuilder();
            queryBuilder.where().eq(Product.PRODUCT_PLU_COLUMN_NAME, plu);
            List<Product> productsList = productDao.query(queryBuilder.prepare());
            if(productsList != null && productsList.size() > 0) {
                result = productsList.get(0);
            }
        }
        catch (final SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return result;
    }

    /**
     * Kept only in the source and applied to articleType; nothing here checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArticleTypes {}


    /**
     * Writes this object's columns back to its existing row, matched by id. It does nothing
     * without a context, and any failure is only logged, so callers get no signal that the write
     * failed.
     */
    public void tryPersist(final Context context) {
        if (context == null) {
            return;
        }

        try {
            final DBHelper dbHelper = DBHelper.getInstance(context);
            final Dao<Product, Integer> productDao = dbHelper.getDao(Product.class);
            productDao.update(this);
        } catch (final Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Returns true only when every check below passes; any exception thrown during the checks
     * makes the result false.
     */
    public boolean isIdentical(final Product targetProduct) {

        try {
            if (!Objects.equals(getEAN(), targetProduct.getEAN())) {
                return false;
            }

            if (!Objects.equals(getPLU(), targetProduct.getPLU())) {
                return false;
            }

            if (!Objects.equals(getReference(), targetProduct.getReference())) {
                return false;
            }

            // getDiscount never returns null, so only the compareTo branch runs here.
            if (!(
                    (getDiscount() == null && targetProduct.getDiscount() == null) ||
                    (getDiscount() != null && getDiscount().compareTo(targetProduct.getDiscount()) == 0)
                )
            ) {
                return false;
            }

            // When only this price is null the result is false. When only the target price is
            // null, compareTo throws and the catch returns false.
            if (!(
                    (getPrice() == null && targetProduct.getPrice() == null) ||
                    (getPrice() != null && getPrice().compareTo(targetProduct.getPrice()) == 0)
                )
            ) {
                return false;
            }

            // getAmount never returns null. The amounts only need the same sign: 2 and 5 pass, 2
            // and -1 fail, and a zero on either side passes.
            if (!(
                    (getAmount() == null && targetProduct.getAmount() == null) ||
                    (getAmount() != null && getAmount().multiply(targetProduct.getAmount()).compareTo(BigDecimal.ZERO) >= 0)
                )
            ) {
                return false;
            }

            // Two null values pass. Otherwise both values must be zero; if only one side is null,
            // the null dereference is caught and gives false.
            if (!(
                    (getAmountDiscount() == null && targetProduct.getAmountDiscount() == null) ||
                    (getAmountDiscount().compareTo(BigDecimal.ZERO) == 0 && targetProduct.getAmountDiscount().compareTo(BigDecimal.ZERO) == 0)
                )
            ) {
                return false;
            }

            // A product already tied to a set instance never counts as identical.
            if (getProductInstanceUid() != null && !getProductInstanceUid().isEmpty()) {
                return false;
            }

            if (!Objects.equals(getNote(), targetProduct.getNote())) {
                return false;
            }

            // A target that needs a serial number is never identical to anything.
            if (targetProduct.isRequiresSn()) {
                return false;
            }

            //TODO: Neviem porovnat productnotelists ked nie su explicilne rovnake referencie... mooc mi je taziko porovnat JSONi
            if (getProductNoteList() != targetProduct.getProductNoteList()) {
                return false;
            }

            if (getVatIndex() != targetProduct.getVatIndex()) {
                return false;
            }
        }
        catch (final Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Having no article type at all counts as non-returnable.
     */
    public boolean isNonReturnableArticle() {
        return getArticleType() == null ||
                !getArticleType().isReturnablePackage();
    }

    @Override
    public boolean isWinPayout() {
        return getArticleType() != null && getArticleType().isWinPayout();
    }

    /**
     * A missing price counts as zero.
     */
    public boolean isZeroPrice() {
        return getPrice() == null || getPrice().compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Both null and 0 mean the second VAT index is inactive.
     */
    public boolean isVatIndex2Active() {
        return vatIndex2 != null && vatIndex2 != 0;
    }

    /**
     * Hidden only for child products whose parent has childProductsIncluded turned off. Products
     * without a parent are always shown.
     */
    public boolean shouldBeHiddenOnView() {
        return isChildProduct() && !getParentProduct().isChildProductsIncluded();
    }

    public boolean isAbtSet() {
        return getArticleType() != null
                && getArticleType().getBaseType() == Product.AT_SET;
    }

    /**
     * Builds one child product per set level and returns an empty list when levels is null. Levels
     * with no items, or whose first item's PLU matches no product, are skipped, so the result can
     * have fewer entries than there are levels.
     */
    public List<Product> getChildProductList() {
        ForeignCollection<ArticleSetLevel> levels = getLevels();
        if(levels == null) {
            return Collections.emptyList();
        }

        final List<Product> result = new ArrayList<>();
        for(final ArticleSetLevel level : levels) {
            final ForeignCollection<ArticleSetItem> setItems = level.getItems();
            if(setItems == null || setItems.isEmpty()) {
                continue;
            }

            // Only the first item of each level is used, in the order the collection returns its
            // items.
            final ArticleSetItem articleSetItemTmp = (ArticleSetItem) setItems.toArray()[0];
            // Uses the application context rather than a caller-supplied one, so this method
            // performs one database lookup per level.
            final Context context = AldaTraApplication.getContext();
            final Product child =
                    Product.getProductByPlu(context, articleSetItemTmp.getArticlePLU());
            if (child == null) {
                continue;
            }

            // The child quantity takes the sign of this product's amount. For example, level
            // quantity 1 with this amount at -2 gives a child amount of -1.
            final int compareResult = getAmount().compareTo(BigDecimal.ZERO);
            BigDecimal childAmount = articleSetItemTmp.getQuantity();
            if (compareResult < 0) {
                childAmount = childAmount.negate();
            }

            child.setAmount(childAmount);
            // Children are priced at zero. The note reads "levelName @ parentName", so a level
            // named "Drink" in set "Menu" gives "Drink @ Menu".
            child.setPrice(BigDecimal.ZERO);
            child.setNote(level.getName().concat(" @ ").concat(getName()));
            // The parent comes from the level's own parent article, not from this instance, and a
            // non-null parent makes the child report isChildProduct as true.
            child.setParentProduct(level.getParentArticle());
            child.setProductInstanceUid(getProductInstanceUid());

            result.add(child);
        }

        return result;
    }
}
