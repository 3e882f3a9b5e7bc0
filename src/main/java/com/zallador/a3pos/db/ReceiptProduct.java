/*
 * Stores one receipt line as a row of the receiptProducts table through ORMLite annotations, and
 * passes it between Android components as a Parcelable. Prices, quantities and VAT live partly in
 * BigDecimal columns and partly in decimal strings, and the getters parse the strings back,
 * falling back to zero (or null for the netto total) when they are blank. The static storno and
 * cancel-quantity helpers load a row by id through the DBHelper DAO, change its cancellation state
 * and write it back, while the instance setters only change memory. Notes are held as one JSON
 * string that Gson rebuilds on every read. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.models.ProductNoteList;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.sql.SQLException;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.ISimpleItem;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@DatabaseTable(tableName = "receiptProducts")
public class ReceiptProduct extends BaseObject implements ISimpleItem {

    /**
     * Column name of the generated primary key; the id field's annotation uses this same constant,
     * so a query built with it always names the real column.
     */
    public static final String PRIMARY_KEY_NAME = "id";

    public static final String RECEIPT_FOREIGN_KEY_NAME = "receipt_uniqueId";

    public static final String PARENT_PRODUCT_COLUMN_NAME = "parentProductId";

    public static final String VAT_RATE_COLUMN_NAME = "vatRate";

    public static final String SHORT_NAME_COLUMN_NAME = "shortName";

    public static final String SET_INSTANCE_PRODUCT_UID_COLUMN_NAME =
            "setProductInstanceUid";

    public static final String EXTERNAL_UID_COLUMN_NAME = "externalUid";

    public static final String IS_HIDDEN_PRODUCT = "isHiddenProduct";

    /**
     * Sentinel VAT rate of -1; isVatRateInvalid compares with compareTo, so a stored -1.00 or -1.0
     * is treated the same as -1.
     */
    public static final BigDecimal INVALID_DEFAULT_VAT_RATE = new BigDecimal(-1);

    public static final String PRODUCT_ID_COLUMN_NAME = "productId";

    public static final String REFERENCE_COLUMN_NAME = "reference";

    public static final String BARCODE_MATCH_CODE_COLUMN_NAME = "barcodeMatchCode";

    public static final String ARTICLE_TYPE_COLUMN_NAME = "articleType";

    public static final String SERIAL_NUMBER_MASK_COLUMN_NAME = "snMask";

    public static final String REQUIRES_SN_COLUMN_NAME = "requiresSN";

    public static final String PHE_VALUE_COLUMN_NAME = "pheValue";

    public static final String PRECISE_PRICE_COLUMN_NAME = "precisePrice";

    public static final String TEXT_CODE_LIST1_ID_COLUMN_NAME = "textCodeList1Id";

    public static final String SERIALIZED_NOTES_COLUMN_NAME = "serializedNotes";

    public static final String CANCELED_QUANTITY_COLUMN_NAME = "canceledQuantity";

    /**
     * Shared logger for the parse fallbacks and the static database helpers; each of them logs the
     * exception and carries on instead of rethrowing.
     */
    private static final Log log =
            Logging.create(ReceiptProduct.class.getSimpleName());

    /**
     * Defaults to false for new lines; in the parcel it is the last byte written and read.
     */
    @DatabaseField(columnName = IS_HIDDEN_PRODUCT)
    private boolean isHiddenProduct = false;

    /**
     * Nullable, stored as a serialized value rather than a numeric column; when present, getPrice
     * returns it in preference to price, and setPrice always writes both fields with the same
     * value.
     */
    @DatabaseField(columnName = PRECISE_PRICE_COLUMN_NAME, canBeNull = true,
            dataType = DataType.SERIALIZABLE)
    private BigDecimal precisePrice;

    /**
     * Kept as a decimal string starting at "0"; getCanceledQuantity replaces a blank value with a
     * default before parsing it.
     */
    @DatabaseField(columnName = CANCELED_QUANTITY_COLUMN_NAME)
    private String canceledQuantity = "0";

    public ReceiptProduct() {}

    /**
     * Rebuilds a line from a parcel written by writeToParcel; every read must match the write
     * order and type one for one, or every later field is read from the wrong bytes.
     */
    private ReceiptProduct(final Parcel in) {
        id = in.readLong();
        receipt = in.readParcelable(Receipt.class.getClassLoader());
        dividingDocument = in.readParcelable(DividingDocument.class.getClassLoader());
        name = in.readString();
        shortName = in.readString();
        VATindex = in.readInt();
        // A leading byte of 0 means writeToParcel saw null and wrote no int after it, so nothing
        // more is read for this field.
        if (in.readByte() == 0) {
            vatIndex2 = null;
        } else {
            vatIndex2 = in.readInt();
        }
        // The rate travels as a plain decimal string, which keeps its numeric value through the
        // round trip.
        vatRate = new BigDecimal(in.readString());
        PLU = in.readString();
        EAN = in.readString();
        netto = in.readByte() != 0;
        itemValue = in.readString();
        itemNettoValue = in.readString();
        itemNettoTotalValue = in.readString();
        rounding = in.readString();
        newlyAdded = in.readByte() != 0;
        notPrint = in.readByte() != 0;
        printOrderEnabled = in.readByte() != 0;
        // Same presence-byte scheme as vatIndex2, but the value that follows is a long.
        if (in.readByte() == 0) {
            printOrderPrinterId = null;
        } else {
            printOrderPrinterId = in.readLong();
        }
        note = in.readString();
        txt1 = in.readString();
        txt2 = in.readString();
        txt3 = in.readString();
        externalID = in.readString();
        stockID = in.readString();
        stockPluNumber = in.readString();
        parentProduct = in.readParcelable(Product.class.getClassLoader());
        // Presence byte again: 0 leaves productId null, 1 is followed by the int id.
        if (in.readByte() == 0) {
            productId = null;
        } else {
            productId = in.readInt();
        }
        setProductInstanceUid = in.readString();
        shortPluNumber = in.readString();
        refuseStorno = in.readByte() != 0;
        parentProductPLU = in.readString();
        reference = in.readString();
        articleType = in.readParcelable(ArticleType.class.getClassLoader());
        requiresSn = in.readByte() != 0;
        serialNumberMask = in.readString();
        pheValue = in.readString();
        externalUid = in.readString();
        // writeToParcel sends -1 for a null id, so any negative value read back is restored as
        // null; for example 7 stays 7, while -1 becomes null.
        @Nullable Integer mTextCodeList1Id = in.readInt();
        textCodeList1Id = mTextCodeList1Id != null && mTextCodeList1Id < 0
                ? null
                : mTextCodeList1Id;
        serializedNotes = in.readString();
        canceledQuantity = in.readString();
        isHiddenProduct = in.readByte() != 0;
    }

    /**
     * Writes the fields in the fixed order the private constructor reads them; nullable boxed
     * numbers get a 0/1 presence byte and booleans are written as single bytes.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeParcelable(receipt, flags);
        dest.writeParcelable(dividingDocument, flags);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeInt(VATindex);
        if (vatIndex2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vatIndex2);
        }
        // toPlainString avoids exponent notation, so new BigDecimal on the reading side parses the
        // same numeric value.
        dest.writeString(vatRate.toPlainString());
        dest.writeString(PLU);
        dest.writeString(EAN);
        dest.writeByte((byte) (netto ? 1 : 0));
        dest.writeString(itemValue);
        dest.writeString(itemNettoValue);
        dest.writeString(itemNettoTotalValue);
        dest.writeString(rounding);
        dest.writeByte((byte) (newlyAdded ? 1 : 0));
        dest.writeByte((byte) (notPrint ? 1 : 0));
        dest.writeByte((byte) (printOrderEnabled ? 1 : 0));
        if (printOrderPrinterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(printOrderPrinterId);
        }
        dest.writeString(note);
        dest.writeString(txt1);
        dest.writeString(txt2);
        dest.writeString(txt3);
        dest.writeString(externalID);
        dest.writeString(stockID);
        dest.writeString(stockPluNumber);
        dest.writeParcelable(parentProduct, flags);
        if (productId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(productId);
        }
        dest.writeString(setProductInstanceUid);
        dest.writeString(shortPluNumber);
        dest.writeByte((byte) (refuseStorno ? 1 : 0));
        dest.writeString(parentProductPLU);
        dest.writeString(reference);
        dest.writeParcelable(articleType, flags);
        dest.writeByte((byte) (requiresSn ? 1 : 0));
        dest.writeString(serialNumberMask);
        dest.writeString(pheValue);
        dest.writeString(externalUid);
        // Null has no int form, so -1 stands for it here and the reader turns any negative value
        // back into null.
        dest.writeInt(textCodeList1Id == null ? -1 : textCodeList1Id);
        dest.writeString(serializedNotes);
        dest.writeString(canceledQuantity);
        dest.writeByte((byte) (isHiddenProduct ? 1 : 0));
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to unparcel the class; it simply delegates to
     * the private parcel constructor.
     */
    public static final Parcelable.Creator<ReceiptProduct> CREATOR =
            new Parcelable.Creator<ReceiptProduct>() {
                @Override
                public ReceiptProduct createFromParcel(final Parcel in) {
                    return new ReceiptProduct(in);
                }

                @Override
                public ReceiptProduct[] newArray(final int size) {
                    return new ReceiptProduct[size];
                }
            };

    /**
     * Filled in by the database on insert, so a new line has 0 here until it has been created
     * through the DAO.
     */
    @DatabaseField(columnName = PRIMARY_KEY_NAME, generatedId = true)
    private long id;

    /**
     * Links the line to its receipt through the receipt's uniqueId column rather than its id; the
     * column is indexed and auto-refresh loads the receipt when a line is queried, down to at most
     * three nested levels.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true,
            foreignColumnName = "uniqueId", index = true,
            maxForeignAutoRefreshLevel = 3)
    private transient Receipt receipt;

    /**
     * Foreign link without auto-refresh, so a queried line only carries the document's id until
     * the document is refreshed separately.
     */
    @DatabaseField(foreign = true)
    private DividingDocument dividingDocument;

    @DatabaseField
    private String name;

    @DatabaseField
    private String shortName;

    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal amount;

    /**
     * Optional unit, loaded automatically together with the line.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private Unit unit;

    @DatabaseField
    private int VATindex;

    /**
     * Nullable second VAT index; parcelled with a presence byte so that null survives the trip.
     */
    @DatabaseField(columnName = "vatIndex2")
    private Integer vatIndex2;

    /**
     * Numeric price column; setPrice keeps it equal to precisePrice, and getPrice falls back to it
     * only when precisePrice is null.
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal price;

    @DatabaseField
    private String PLU;

    @DatabaseField
    private String EAN;

    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal discount;

    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal amountDiscount;

    @DatabaseField
    private boolean netto;

    @DatabaseField
    private String itemValue;

    @DatabaseField
    private String itemNettoValue;

    @DatabaseField
    private String itemNettoTotalValue;

    @DatabaseField
    private String rounding;

    @DatabaseField
    private boolean newlyAdded;

    @DatabaseField
    private boolean notPrint;

    @DatabaseField
    private boolean printOrderEnabled;

    /**
     * Nullable printer id; a null value is parcelled as a single 0 byte.
     */
    @DatabaseField(columnName = "printOrderPrinterId")
    private Long printOrderPrinterId;

    @DatabaseField
    private String note;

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
     * Optional link to the parent product by its id, auto-refreshed up to three levels;
     * parentProductPLU holds the parent's PLU next to it.
     */
    @DatabaseField(columnName = PARENT_PRODUCT_COLUMN_NAME, canBeNull = true,
            foreign = true,
            foreignAutoRefresh = true,
            maxForeignAutoRefreshLevel = 3,
            foreignColumnName = "id"
    )
    private transient Product parentProduct;

    /**
     * Plain integer column whose SQL definition adds a foreign-key reference to products(id), so
     * the database, not ORMLite, holds the link.
     */
    @DatabaseField(columnName = PRODUCT_ID_COLUMN_NAME,
            columnDefinition = "INTEGER REFERENCES products(`id`)")
    private Integer productId;

    @DatabaseField
    private String setProductInstanceUid;

    @DatabaseField
    private String shortPluNumber;

    /**
     * Defaults to false in the database; restrictStorno and revertCancelQuantity are the code
     * paths here that change it for stored rows.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean refuseStorno;

    /**
     * Defaults to an empty string; hasParentProduct treats both null and "" as no parent PLU.
     */
    @DatabaseField(defaultValue = "")
    private String parentProductPLU;

    @DatabaseField(columnName = REFERENCE_COLUMN_NAME)
    private String reference;

    /**
     * Article type is joined on its typeNumber column, not on its id, indexed and auto-refreshed
     * up to three levels.
     */
    @DatabaseField(columnName = ARTICLE_TYPE_COLUMN_NAME, foreign = true,
            foreignAutoRefresh = true, index = true,
            maxForeignAutoRefreshLevel = 3, foreignColumnName =
            "typeNumber")
    private transient ArticleType articleType;

    @DatabaseField(columnName = REQUIRES_SN_COLUMN_NAME)
    private boolean requiresSn;

    @DatabaseField(columnName = SERIAL_NUMBER_MASK_COLUMN_NAME)
    private String serialNumberMask;

    @DatabaseField(columnName = PHE_VALUE_COLUMN_NAME)
    private String pheValue;

    @DatabaseField(columnName = EXTERNAL_UID_COLUMN_NAME)
    private String externalUid;

    /**
     * Nullable id; the parcel sends null as -1.
     */
    @DatabaseField(columnName = TEXT_CODE_LIST1_ID_COLUMN_NAME)
    private Integer textCodeList1Id;

    @DatabaseField(columnName = BARCODE_MATCH_CODE_COLUMN_NAME)
    private String barcodeMatchCode;

    /**
     * JSON form of a ProductNoteList, written by setProductNotes and read back by getProductNotes.
     */
    @DatabaseField(columnName = SERIALIZED_NOTES_COLUMN_NAME)
    private String serializedNotes;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(final Unit unit) {
        this.unit = unit;
    }

    @Nullable
    public Integer getVatIndex2() {
        return vatIndex2;
    }

    public void setVatIndex2(final Integer vatIndex2) {
        this.vatIndex2 = vatIndex2;
    }

    /**
     * Prefers the 5-decimal precisePrice and falls back to the numeric price column when
     * precisePrice is null.
     */
    public BigDecimal getPrice() {
        return precisePrice == null ? price : precisePrice;
    }

    /**
     * Rounds to 5 decimals half-up before storing, e.g. 1.234567 becomes 1.23457 in both
     * precisePrice and price; a null price clears both.
     */
    public void setPrice(final BigDecimal price) {
        this.precisePrice = price != null ? price.setScale(5, BigDecimal.ROUND_HALF_UP) : null;
        this.price = this.precisePrice;
    }

    public String getPLU() {
        return PLU;
    }

    public void setPLU(final String PLU) {
        this.PLU = PLU;
    }

    public String getEAN() {
        return EAN;
    }

    public void setEAN(final String EAN) {
        this.EAN = EAN;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(final BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getAmountDiscount() {
        return amountDiscount;
    }

    public void setAmountDiscount(final BigDecimal amountDiscount) {
        this.amountDiscount = amountDiscount;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(final Receipt receipt) {
        this.receipt = receipt;
    }

    public boolean isNetto() {
        return netto;
    }

    public void setNetto(final boolean netto) {
        this.netto = netto;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(final String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemNettoValue() {
        return itemNettoValue;
    }

    public void setItemNettoValue(final String itemNettoValue) {
        this.itemNettoValue = itemNettoValue;
    }

    public String getItemNettoTotalValue() {
        return itemNettoTotalValue;
    }

    public void setItemNettoTotalValue(final String itemNettoTotalValue) {
        this.itemNettoTotalValue = itemNettoTotalValue;
    }

    public String getRounding() {
        return rounding;
    }

    public void setRounding(final String rounding) {
        this.rounding = rounding;
    }

    public boolean isNewlyAdded() {
        return newlyAdded;
    }

    public void setNewlyAdded(final boolean newlyAdded) {
        this.newlyAdded = newlyAdded;
    }

    public DividingDocument getDividingDocument() {
        return dividingDocument;
    }

    public void setDividingDocument(final DividingDocument dividingDocument) {
        this.dividingDocument = dividingDocument;
    }

    public boolean isNotPrint() {
        return notPrint;
    }

    public void setNotPrint(final boolean notPrint) {
        this.notPrint = notPrint;
    }

    public boolean getPrintOrderEnabled() {
        return printOrderEnabled;
    }

    /**
     * Accepts a boxed value so that null can be passed; null is stored as false.
     */
    public void setPrintOrderEnabled(final Boolean printOrderEnabled) {
        this.printOrderEnabled = printOrderEnabled == null ? false : printOrderEnabled;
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

    public void setNote(final String note) {
        this.note = note;
    }

    public String getTxt1() {
        return txt1;
    }

    public void setTxt1(final String txt1) {
        this.txt1 = txt1;
    }

    public String getTxt2() {
        return txt2;
    }

    public void setTxt2(final String txt2) {
        this.txt2 = txt2;
    }

    public String getTxt3() {
        return txt3;
    }

    public void setTxt3(final String txt3) {
        this.txt3 = txt3;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(final String externalID) {
        this.externalID = externalID;
    }

    public String getStockID() {
        return stockID;
    }

    public void setStockID(final String stockID) {
        this.stockID = stockID;
    }

    public String getStockPluNumber() {
        return stockPluNumber;
    }

    public void setStockPluNumber(final String stockPluNumber) {
        this.stockPluNumber = stockPluNumber;
    }

    public Product getParentProduct() {
        return parentProduct;
    }

    /**
     * Keeps the PLU copy in step with the product: a product sets its PLU, null sets "".
     */
    public void setParentProduct(final Product parentProduct) {
        this.parentProduct = parentProduct;
        setParentProductPLU(parentProduct != null ? parentProduct.getPLU() : "");
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(final Integer productId) {
        this.productId = productId;
    }

    public String getShortPluNumber() {
        return shortPluNumber;
    }

    public void setShortPluNumber(final String shortPluNumber) {
        this.shortPluNumber = shortPluNumber;
    }

    @Nullable
    public String getSetProductInstanceUid() {
        return setProductInstanceUid;
    }

    public void setSetProductInstanceUid(@Nullable final String setProductInstanceUid) {
        this.setProductInstanceUid = setProductInstanceUid;
    }

    /**
     * If refuse storno is filled, the receipt product cannot canceled until this flag is removed
     * @return refuse storno
     */
    public Boolean getRefuseStorno() {
        return refuseStorno;
    }

    protected void setRefuseStorno(Boolean refuseStorno) {
        this.refuseStorno = refuseStorno;
    }

    /**
     * Stores the parent PLU and loads the matching parent product
     * @param parentProductPLU PLU of the parent product
     */
    public void setParentProductPluExt(Context context, String parentProductPLU) {
        setParentProductPLU(parentProductPLU);
        // The lookup runs only for a non-empty PLU; with null or "" the PLU field is overwritten
        // but the previously held parentProduct stays as it was.
        if (parentProductPLU != null && !parentProductPLU.isEmpty()) {
            parentProduct = Product.getProductByPlu(context, parentProductPLU);
        }
    }

    /**
     * Private so that the PLU changes only together with the product (setParentProduct) or with a
     * lookup (setParentProductPluExt).
     */
    private void setParentProductPLU(String parentProductPLU) {
        this.parentProductPLU = parentProductPLU;
    }

    public String getParentProductPLU() {
        return parentProductPLU;
    }

    public String getReference() {
        // Values longer than 44 characters are cut to their first 44 characters. The getter
        // applies the same cut to values that reached the field without going through
        // setReference. Null is returned as "".
        if (reference != null && reference.length() > 44) {
            return reference.substring(0, 44);
        }
        return reference == null ? "" : reference;
    }

    /**
     * Longer values are cut to their first 44 characters, e.g. a 50-character reference keeps
     * characters 0 to 43; null and shorter values are stored as given.
     */
    public void setReference(final String reference) {
        if (reference != null && reference.length() > 44) {
            final int referenceShortCutOffset = 44;
            this.reference = reference.substring(0, referenceShortCutOffset);
            return;
        }
        this.reference = reference;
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
     * A blank string yields zero; an unparseable one is logged and also yields zero, so callers
     * never get null.
     */
    public BigDecimal getPheValue() {
        if (StringTools.isNullOrWhiteSpace(pheValue)) {
            return BigDecimal.ZERO;
        } try {
            return new BigDecimal(pheValue);
        } catch (Throwable t) {
            log.send(new Event.Error.Verbose(t));
        }
        return BigDecimal.ZERO;
    }

    /**
     * Stores the value rounded to 5 decimals half-up as a string, e.g. 0.123456 becomes "0.12346";
     * null clears the field.
     */
    public void setPheValue(final BigDecimal mPHEValue) {
        if (mPHEValue == null) {
            this.pheValue = null;
        } else {
            this.pheValue = mPHEValue.setScale(
                    5, BigDecimal.ROUND_HALF_UP
            ).toString();
        }
    }

    public Integer getTextCodeList1Id() {
        return textCodeList1Id;
    }

    public void setTextCodeList1Id(@Nullable final Integer textCodeList1Id) {
        this.textCodeList1Id = textCodeList1Id;
    }

    public String
    getBarcodeMatchCode() {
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
     * Serializes the whole list to JSON through the shared Gson instance; null removes the notes.
     */
    public void setProductNotes(@Nullable ProductNoteList productNotes) {
        if (productNotes == null) {
            this.serializedNotes = null;
            return;
        }
        this.serializedNotes = JsonTools.INSTANCE().getGson().toJson(productNotes);
    }

    /**
     * Each call parses the JSON into a new list, so changes made to the returned object are kept
     * only after passing it back to setProductNotes.
     */
    @Nullable
    public ProductNoteList getProductNotes() {
        if (this.serializedNotes == null) {
            return null;
        }
        return JsonTools.INSTANCE().getGson().fromJson(
                this.serializedNotes, ProductNoteList.class);
    }

    public BigDecimal getCanceledQuantity() {
        // When the stored string is blank, the default becomes the full amount if refuseStorno is
        // true and amount is set, otherwise "0"; this default is written into the field, in memory
        // only, before parsing. For example, with refuseStorno true and amount 2.5, a blank value
        // turns into "2.5" and 2.5 is returned.
        if (StringTools.isNullOrWhiteSpace(this.canceledQuantity)){
            //default
            this.canceledQuantity = refuseStorno == true && amount != null ?
                    amount.toPlainString() : "0";
        }
        // An unparseable string is logged and reported as zero, leaving the field itself
        // unchanged.
        try {
            return new BigDecimal(canceledQuantity);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return BigDecimal.ZERO;
        }
    }

    /**
     * Stored with toPlainString so the string never uses exponent notation when parsed back.
     */
    public void setCanceledQuantity(final BigDecimal partialCanceledQuantity) {
        this.canceledQuantity = partialCanceledQuantity.toPlainString();
    }

    /**
     * The int overload builds the string by concatenation, e.g. 3 becomes "3".
     */
    public void setCanceledQuantity(final int mCanceledQuantity) {
        this.canceledQuantity = "" + mCanceledQuantity;
    }

    /**
     * ISimpleItem values are reported as magnitudes, with null read as zero; the sign is exposed
     * separately by isSimpleNegative.
     */
    @Override
    public BigDecimal getSimpleUnitPrice() {
        return getPrice() == null ? BigDecimal.ZERO : getPrice().abs();
    }

    @Override
    public BigDecimal getSimpleAmount() {
        // Absolute amount, e.g. -2 is reported as 2.
        return amount == null ? BigDecimal.ZERO : amount.abs();
    }

    @Override
    public BigDecimal getSimpleDiscountPercent() {
        return this.discount == null ? BigDecimal.ZERO : this.discount.abs();
    }

    @Override
    public BigDecimal getSimpleAmountDiscount() {
        return this.amountDiscount == null ? BigDecimal.ZERO : this.amountDiscount.abs();
    }

    @Override
    public boolean isSimpleNetto() {
        return netto;
    }

    @Override
    public boolean isWinPayout() {
        return this.articleType != null && this.articleType.isWinPayout();
    }

    /**
     * Negative when price times amount is below zero, with null read as zero: price 2.5 and amount
     * -2 give -5, so true; price -1 and amount -1 give 1, so false.
     */
    @Override
    public boolean isSimpleNegative() {
        return ((getPrice() == null ? BigDecimal.ZERO : getPrice())
                .multiply((this.amount == null ? BigDecimal.ZERO : this.amount))
                .compareTo(BigDecimal.ZERO) < 0);
    }

    @Override
    public int getVatIndex() {
        return this.VATindex;
    }

    public void setVatIndex(int aVatIndex) {
        VATindex = aVatIndex;
    }

    public BigDecimal getVatRate() {
        return this.vatRate;
    }

    public void setVatRate(final BigDecimal aVatRate) {
        this.vatRate = aVatRate;
    }

    @DatabaseField(columnName = VAT_RATE_COLUMN_NAME, dataType = DataType.BIG_DECIMAL)
    private BigDecimal vatRate;

    @Override
    public long getSimpleId() {
        return id;
    }

    /**
     * Returns null, not zero, when the stored string is blank; otherwise parses it to a
     * BigDecimal.
     */
    @Override
    public BigDecimal getSimpleItemNettoTotalValue() {
        return StringTools.isNullOrWhiteSpace(itemNettoTotalValue) ?
                null : new BigDecimal(itemNettoTotalValue);
    }

    /**
     * Stored as a plain string so that getSimpleItemNettoTotalValue can parse it back.
     */
    @Override
    public void setSimpleItemNettoTotalValue(final BigDecimal itemNettoTotalValue) {
        this.itemNettoTotalValue = itemNettoTotalValue.toPlainString();
    }

    @Nullable
    public String getExternalUid() {
        return externalUid;
    }

    public void setExternalUid(@Nullable final String externalUid) {
        this.externalUid = externalUid;
    }

    /**
     * @return true if the product is not marked as notPrint and print order is enabled
     */
    public boolean isIntendedForPrinting() {
        return !isNotPrint() && getPrintOrderEnabled();
    }

    /**
     * @return !isIntendedForPrinting()
     */
    public boolean isNotIntendedForPrinting() {
        return !isIntendedForPrinting();
    }

    public boolean isHiddenProduct() {
        return isHiddenProduct;
    }

    public void setHiddenProduct(boolean hiddenProduct) {
        this.isHiddenProduct = hiddenProduct;
    }

    /**
     * Checks for specific ProductInstance UID of current set product
     * @param productInstanceUidOfSetInstance - uid of product instance in set
     * @return boolean specifying whether set product instance is same to
     * instance in parameter
     */
    public boolean isSameSetProductInstance(final String productInstanceUidOfSetInstance) {
        // A line with no set-instance uid never matches, even when the argument is null too.
        final String mReceiptProductInstanceUid = getSetProductInstanceUid();
        if (mReceiptProductInstanceUid == null) {
            return false;
        } return mReceiptProductInstanceUid.equals(productInstanceUidOfSetInstance);
    }

    /**
     * A parent counts as present if either the product object or a non-empty PLU is held, so a
     * line built from a PLU alone still counts as a child.
     */
    public boolean hasParentProduct() {
        return parentProduct != null || (parentProductPLU != null && !parentProductPLU.isEmpty());
    }

    public boolean hasNotParentProduct() {
        return !hasParentProduct();
    }

    /**
     * Matching goes by PLU string, not by product id or object identity.
     */
    public boolean isChildOfProduct(final Product product) {
        return hasParentProduct() && getParentProductPLU().equals(product.getPLU());
    }

    /**
     * Compared by value against the -1 sentinel, so the scale of the stored rate does not matter.
     */
    public boolean isVatRateInvalid() {
        return getVatRate().compareTo(ReceiptProduct.INVALID_DEFAULT_VAT_RATE) == 0;
    }

    /**
     * Without the mode flag, deleteItemMode is false and the stored line ends up with refuseStorno
     * set to true.
     */
    public static void restrictStorno(final Context context, final Long receiptProductId) {
        restrictStorno(context, receiptProductId, false);
    }

    /**
     * Loads the line by id, sets refuseStorno to the opposite of deleteItemMode and writes it
     * back; an unknown id does nothing, and SQL errors are logged rather than thrown.
     */
    public static void restrictStorno(final Context context, final Long receiptProductId,
                                      final boolean deleteItemMode) {
        try {
            final Dao<ReceiptProduct, Long> dao =
                    DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            final ReceiptProduct mReceiptProduct = dao.queryForId(receiptProductId);
            if (mReceiptProduct != null) {
                mReceiptProduct.setRefuseStorno(!deleteItemMode);
                dao.update(mReceiptProduct);
            }
        } catch (final SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Adding a cancellation is a revert with the negated quantity: subtracting -q from the
     * canceled quantity adds q to it.
     */
    public static void addCancelQuantity(final Context context,
                                         final Long receiptProductId,
                                         final BigDecimal partialCancelQuantity) {
        revertCancelQuantity(context, receiptProductId, partialCancelQuantity.negate());
    }

    /**
     * Loads the line, moves its canceled quantity by the given step and sets refuseStorno only
     * when the whole amount ends up canceled. For example, amount 3 with 1 canceled:
     * addCancelQuantity with 2 gives 3 and refuses further storno; a later revert of 1 gives 2 and
     * clears the flag.
     */
    public static void revertCancelQuantity(final Context context,
                                            final Long receiptProductId,
                                            final BigDecimal partialCancelQuantity) {
        try {
            final Dao<ReceiptProduct, Long> dao =
                    DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            final ReceiptProduct receiptProduct = dao.queryForId(receiptProductId);
            if (receiptProduct != null) {
                final BigDecimal alreadyCanceledQuantity = receiptProduct.getCanceledQuantity();
                // A revert changes nothing unless some quantity is already canceled; a line at
                // zero or below is left untouched. Adding a cancellation always applies.
                if (alreadyCanceledQuantity.compareTo(BigDecimal.ZERO) > 0
                        || partialCancelQuantity.signum() < 0) {
                    // The new value is the canceled quantity minus the step; getCanceledQuantity
                    // has already turned a blank stored value into its default.
                    final BigDecimal newCanceledQuantity = alreadyCanceledQuantity.subtract(partialCancelQuantity);
                    receiptProduct.setCanceledQuantity(newCanceledQuantity);
                    // compareTo ignores scale, so 3.00 canceled against an amount of 3 still
                    // counts as a full cancellation.
                    final boolean refuseFuturereturnOfFullProduct =
                            newCanceledQuantity.compareTo(receiptProduct.getAmount()) == 0;
                    receiptProduct.setRefuseStorno(refuseFuturereturnOfFullProduct);
                    dao.update(receiptProduct);
                }
            }
        } catch (final SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Adds parameter ProductNote into actual ProductNotes
     * @param productNoteExt = parameter ProductNote object that will be added
     * @param mDuplicitProtection = flag if Note is already in Note list,
     * it will be not added again
     */
    public void addProductNote(
            final ProductNote productNoteExt,
            final boolean mDuplicitProtection
    ) {
        // A null note is ignored and the stored notes stay as they were.
        if (productNoteExt == null) return;
        ProductNoteList existingNotes = getProductNotes();
        if (existingNotes == null) {
            existingNotes = new ProductNoteList();
        }
        // With protection on, a note whose text compares equal to an existing one ends the method,
        // so nothing is appended or re-serialized.
        if (mDuplicitProtection) {
            for (final ProductNote existingProductNote : existingNotes.getProductNotes()) {
                if (existingProductNote.getNote().compareTo(productNoteExt.getNote()) == 0) {
                    //note is already in list - duplicity will be skipped
                    return;
                }
            }
        }
        // adding new note into existing list
        existingNotes.addProductNote(productNoteExt);
        // updating product notes
        this.setProductNotes(existingNotes);
    }

}
