/*
 * OrmLite entity for the invoices table that can also be passed in Parcels. The Parcel constructor
 * reads the fields in the exact order writeToParcel writes them, with a null date encoded as -1
 * and requireClosure as one byte. Two static helpers ask the table, through the shared DBHelper,
 * whether any row still has requireClosure true; any failure is logged and answered with false.
 * paymentType is a foreign reference that OrmLite fills from the payment type table when an
 * invoice is loaded.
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
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * A paid (type 1) or cancelled (type 2) invoice, persisted in the invoices table. Rows wait in
 * requireClosure until the daily closure takes them.
 */
@DatabaseTable(tableName = "invoices")
public class Invoice implements Parcelable {

    private static final Log log = Logging.create("Invoice");

    /**
     * Public so queries can name these columns; requireClosureRecordExists filters on the first.
     */
    public final static String REQUIRE_CLOSURE_COLUMN_NAME = "requireClosure";
    public final static String PAYMENT_TYPE_ID_COLUMN_NAME = "paymentTypeId";

    @DatabaseField(generatedId = true)
    private long id;

    /** 1 is sale, 2 is storno. */
    @DatabaseField
    private int type;

    /**
     * Stored as serialized bytes rather than a numeric column, so SQL cannot compare or sum it;
     * BigDecimal keeps the exact scale.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal amount;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal rounding;

    @DatabaseField
    private Date date;

    @DatabaseField
    private String invoiceNumber;

    @DatabaseField
    private String UUID;

    @DatabaseField
    private String pairingUId;

    @DatabaseField
    private String cashierName;

    @DatabaseField
    private String cashierPersonalNumber;

    /**
     * Boxed Boolean, so a row read with NULL leaves it null; writeToParcel treats null as false.
     */
    @DatabaseField(columnName = REQUIRE_CLOSURE_COLUMN_NAME, defaultValue = "true")
    private Boolean requireClosure = true;

    /**
     * Starts at -1 both in the Java initializer and in the column default.
     */
    @DatabaseField(defaultValue = "-1")
    private int fiscalNumber = -1;

    @DatabaseField
    private String fiscalCode1;

    @DatabaseField
    private String fiscalId;

    @DatabaseField
    private String fiscalQrCode;

    @DatabaseField
    private String emailTo;

    @DatabaseField
    private String otherData;

    /**
     * The column paymentTypeId holds the referenced row's PaymentType.PRIMARY_KEY_NAME value;
     * foreignAutoRefresh loads the full PaymentType on read, following nested foreign fields up to
     * three levels, and the index speeds lookups by payment type.
     */
    @DatabaseField(columnName = PAYMENT_TYPE_ID_COLUMN_NAME, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3, foreignColumnName = PaymentType.PRIMARY_KEY_NAME, index = true)
    private PaymentType paymentType;

    public Invoice() {
    }

    /**
     * Must read in the same order writeToParcel writes; adding a field means changing both methods
     * together, or every later value is read from the wrong slot.
     */
    protected Invoice(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        amount = (BigDecimal) in.readSerializable();
        rounding = (BigDecimal) in.readSerializable();
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        invoiceNumber = in.readString();
        UUID = in.readString();
        pairingUId = in.readString();
        cashierName = in.readString();
        cashierPersonalNumber = in.readString();
        // A null requireClosure was written as 0, so it comes back as false, not null.
        requireClosure = in.readByte() != 0;
        fiscalNumber = in.readInt();
        fiscalCode1 = in.readString();
        fiscalId = in.readString();
        fiscalQrCode = in.readString();
        emailTo = in.readString();
        otherData = in.readString();
        // PaymentType's class loader is needed to find its CREATOR; a paymentType written as null
        // reads back as null.
        paymentType = in.readParcelable(PaymentType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeSerializable(amount);
        dest.writeSerializable(rounding);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(invoiceNumber);
        dest.writeString(UUID);
        dest.writeString(pairingUId);
        dest.writeString(cashierName);
        dest.writeString(cashierPersonalNumber);
        // Unboxing a null Boolean would throw, so null is tested first and written as 0.
        dest.writeByte((byte) (requireClosure != null && requireClosure ? 1 : 0));
        dest.writeInt(fiscalNumber);
        dest.writeString(fiscalCode1);
        dest.writeString(fiscalId);
        dest.writeString(fiscalQrCode);
        dest.writeString(emailTo);
        dest.writeString(otherData);
        // PaymentType is written as its own Parcelable, with flags passed on unchanged.
        dest.writeParcelable(paymentType, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getRounding() {
        return rounding;
    }

    public void setRounding(BigDecimal rounding) {
        this.rounding = rounding;
    }

    /**
     * The amount plus the cash rounding; without rounding it is the amount itself.
     */
    public BigDecimal getAmountWithRounding() {
        // Example: amount 10.03 with rounding -0.03 gives 10.00. amount must be set whenever
        // rounding is, since add is called on it.
        return rounding == null ? amount : amount.add(rounding);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getPairingUId() {
        return pairingUId;
    }

    public void setPairingUId(String pairingUId) {
        this.pairingUId = pairingUId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getCashierPersonalNumber() {
        return cashierPersonalNumber;
    }

    /**
     * Both values come from the given user, which must not be null.
     */
    public void setCashierNameAndPersonalNumber(AuthenticatedUser authenticatedUser) {
        this.cashierName = authenticatedUser.getCashierName();
        this.cashierPersonalNumber = authenticatedUser.getCashierNumber();
    }

    public Boolean getRequireClosure() {
        return requireClosure;
    }

    public void setRequireClosure(Boolean requireClosure) {
        this.requireClosure = requireClosure;
    }

    public int getFiscalNumber() {
        return fiscalNumber;
    }

    public void setFiscalNumber(int fiscalNumber) {
        this.fiscalNumber = fiscalNumber;
    }

    public String getFiscalCode1() {
        return fiscalCode1;
    }

    public void setFiscalCode1(String fiscalCode1) {
        this.fiscalCode1 = fiscalCode1;
    }

    public String getFiscalId() {
        return fiscalId;
    }

    public void setFiscalId(String fiscalId) {
        this.fiscalId = fiscalId;
    }

    public String getFiscalQrCode() {
        return fiscalQrCode;
    }

    public void setFiscalQrCode(String fiscalQrCode) {
        this.fiscalQrCode = fiscalQrCode;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public String getOtherData() {
        return otherData;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * True when at least one stored invoice still waits for the daily closure.
     */
    public static boolean requireClosureRecordExists(Context context) {
        try {
            // Uses the process-wide DBHelper; getDao can throw SQLException, which the catch below
            // turns into false.
            Dao<Invoice, Long> invoiceDao = DBHelper.getInstance(context).getDao(Invoice.class);
            QueryBuilder<Invoice, Long> builder = invoiceDao.queryBuilder();
            builder.where().eq(REQUIRE_CLOSURE_COLUMN_NAME, true);
            // One row is enough to answer the question, so the query stops after the first match.
            builder.limit(1L);
            List<Invoice> invoices = invoiceDao.query(builder.prepare());
            return invoices != null && !invoices.isEmpty();
        } catch (Exception ex) {
            // A failed query is logged and reported as no pending invoice, so callers cannot tell
            // an error from an empty table.
            log.send(new Event.Error.Verbose(ex));
        }
        return false;
    }

    /**
     * Same question as requireClosureRecordExists, asked by the closure screens.
     */
    public static boolean unclosedRecordExists(Context context) {
        // Delegates unchanged, so both methods always give the same answer.
        return requireClosureRecordExists(context);
    }
}
