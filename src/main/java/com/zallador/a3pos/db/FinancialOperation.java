/*
 * Maps one money operation row. Each row holds a type code, the cashier copied from the signed-in
 * user, an amount, a payment type, an optional contact and fiscal fields that are filled in after
 * the fiscal document is issued. paymentType and receiptContact are foreign keys that ORMLite
 * loads with the row. The Parcel constructor and writeToParcel must keep the same field order, and
 * the nested objects travel as Parcelables. unclosedRecordExists queries the same table through
 * DBHelper to check whether any row still has requireClosure set.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "operations")
public class FinancialOperation implements Parcelable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int type;

    @DatabaseField
    private String cashierName;

    @DatabaseField
    private String cashierPersonalNumber;

    @DatabaseField
    private String UUID;

    /**
     * The database default is true, but a Java-built object holds null here until it is read back
     * from the table.
     */
    @DatabaseField(defaultValue = "true")
    private Boolean requireClosure;

    /**
     * -1 is used both as the Java initial value and as the column default, so an operation that
     * has not been fiscalised reads -1 in memory and in the row.
     */
    @DatabaseField(columnName = FISCAL_NUMBER_COLUMN_NAME, defaultValue = "-1")
    private int fiscalNumber = -1;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal amount;

    @DatabaseField(columnName = FISCAL_CODE1_COLUMN_NAME)
    private String fiscalCode1;

    @DatabaseField(columnName = FISCAL_CODE2_COLUMN_NAME)
    private String fiscalCode2;

    @DatabaseField(columnName = FISCAL_ID_COLUMN_NAME)
    private String fiscalId;

    @DatabaseField(columnName = FISCAL_QR_CODE_COLUMN_NAME)
    private String fiscalQrCode;

    @DatabaseField(columnName = EMAIL_TO_COLUMN_NAME)
    private String emailTo;

    @DatabaseField(columnName = OTHER_DATA_COLUMN_NAME)
    private String otherData;

    /**
     * foreignAutoRefresh loads the full PaymentType when the operation is read, following nested
     * foreign objects up to three levels deep. The key column is PaymentType's id, and the column
     * is indexed.
     */
    @DatabaseField(columnName = PAYMENT_TYPE_ID_COLUMN_NAME, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel=3, foreignColumnName = PaymentType.PRIMARY_KEY_NAME, index = true)
    private PaymentType paymentType;

    @DatabaseField(columnName = REFERENCE_COLUMN_NAME)
    private String reference;

    @DatabaseField(columnName = REASON_COLUMN_NAME)
    private String reason;

    @DatabaseField
    private Date date;

    /**
     * Nullable contact link, refreshed on load like paymentType. Only the longer constructor or
     * setReceiptContact sets it.
     */
    @DatabaseField(columnName = RECEIPT_CONTACT_ID_COLUMN_NAME, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel=3, foreignColumnName = "id")
    private ReceiptContact receiptContact;

    /**
     * These are compile-time constants, so the annotations above can refer to them even though
     * they are declared later.
     */
    public final static String FISCAL_NUMBER_COLUMN_NAME = "fiscalNumber";
    public final static String FISCAL_CODE1_COLUMN_NAME = "fiscalCode1";
    public final static String FISCAL_CODE2_COLUMN_NAME = "fiscalCode2";
    public final static String FISCAL_ID_COLUMN_NAME = "fiscalId";
    public final static String FISCAL_QR_CODE_COLUMN_NAME = "fiscalQrCode";
    public final static String EMAIL_TO_COLUMN_NAME = "emailTo";
    public final static String OTHER_DATA_COLUMN_NAME = "otherData";
    public final static String RECEIPT_CONTACT_ID_COLUMN_NAME = "receiptContactId";
    public final static String PAYMENT_TYPE_ID_COLUMN_NAME = "paymentTypeId";
    public final static String REFERENCE_COLUMN_NAME = "reference";
    public final static String REASON_COLUMN_NAME = "reason";
    /**
     * No columnName is set on requireClosure, so ORMLite uses the field name as the column name.
     * This constant must stay equal to that name, or the query in unclosedRecordExists will miss
     * the column.
     */
    public final static String REQUIRE_CLOSURE_COLUMN_NAME = "requireClosure";

    public FinancialOperation() {
    }

    /**
     * authenticatedUser must not be null, because its cashier name and number are copied into the
     * operation. requireClosure and the fiscal fields keep their defaults.
     */
    public FinancialOperation(int type, String UUID, Date date, PaymentType paymentType, BigDecimal amount, AuthenticatedUser authenticatedUser) {
        this.type = type;
        this.UUID = UUID;
        this.date = date;
        this.amount = amount;
        this.paymentType = paymentType;
        this.cashierName = authenticatedUser.getCashierName();
        this.cashierPersonalNumber = authenticatedUser.getCashierNumber();
    }

    /**
     * Same as the shorter constructor, and also sets reference, reason and the optional contact.
     */
    public FinancialOperation(int type, String UUID, Date date, PaymentType paymentType, BigDecimal amount, AuthenticatedUser authenticatedUser, String reference, String reason, ReceiptContact receiptContact) {
        this.type = type;
        this.UUID = UUID;
        this.date = date;
        this.amount = amount;
        this.paymentType = paymentType;
        this.cashierName = authenticatedUser.getCashierName();
        this.cashierPersonalNumber = authenticatedUser.getCashierNumber();
        this.reference = reference;
        this.reason = reason;
        this.receiptContact = receiptContact;
    }

    /**
     * Mirrors writeToParcel field by field. A null requireClosure was written as 0, so after a
     * round trip it reads as false, not null.
     */
    private FinancialOperation(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        cashierName = in.readString();
        cashierPersonalNumber = in.readString();
        UUID = in.readString();
        requireClosure = in.readByte() != 0;
        fiscalNumber = in.readInt();
        fiscalCode1 = in.readString();
        fiscalCode2 = in.readString();
        fiscalId = in.readString();
        fiscalQrCode = in.readString();
        emailTo = in.readString();
        otherData = in.readString();
        paymentType = in.readParcelable(PaymentType.class.getClassLoader());
        reference = in.readString();
        reason = in.readString();
        receiptContact = in.readParcelable(ReceiptContact.class.getClassLoader());
        date = (Date) in.readSerializable();
        amount = (BigDecimal) in.readSerializable();
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(@Type final int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getCashierPersonalNumber() {
        return cashierPersonalNumber;
    }

    public void setCashierPersonalNumber(String cashierPersonalNumber) {
        this.cashierPersonalNumber = cashierPersonalNumber;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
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

    public String getFiscalCode2() {
        return fiscalCode2;
    }

    public void setFiscalCode2(String fiscalCode2) {
        this.fiscalCode2 = fiscalCode2;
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

    public String getReference() {
        return reference;
    }

    public void setReference(final String reference) {
        this.reference = reference;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public ReceiptContact getReceiptContact() {
        return receiptContact;
    }

    public void setReceiptContact(final ReceiptContact receiptContact) {
        this.receiptContact = receiptContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(cashierName);
        dest.writeString(cashierPersonalNumber);
        dest.writeString(UUID);
        // Collapses null and false into 0, so the reader cannot tell the two apart.
        dest.writeByte((byte) (requireClosure != null && requireClosure ? 1 : 0));
        dest.writeInt(fiscalNumber);
        dest.writeString(fiscalCode1);
        dest.writeString(fiscalCode2);
        dest.writeString(fiscalId);
        dest.writeString(fiscalQrCode);
        dest.writeString(emailTo);
        dest.writeString(otherData);
        // Written as nested Parcelables, so PaymentType and ReceiptContact must keep their own
        // write and read order in step.
        dest.writeParcelable(paymentType, flags);
        dest.writeString(reference);
        dest.writeString(reason);
        dest.writeParcelable(receiptContact, flags);
        dest.writeSerializable(date);
        dest.writeSerializable(amount);
    }

    public static final Creator<FinancialOperation> CREATOR = new Creator<FinancialOperation>() {
        @Override
        public FinancialOperation createFromParcel(Parcel in) {
            return new FinancialOperation(in);
        }

        @Override
        public FinancialOperation[] newArray(int size) {
            return new FinancialOperation[size];
        }
    };

    /**
     * okp goes into fiscalCode1, and uid fills both fiscalId and fiscalQrCode. fiscalCode2 and
     * fiscalNumber are left unchanged.
     */
    public void setFiscalDataFromLastDocumentInfo(final String okp, final String uid) {
        setFiscalCode1(okp);
        setFiscalId(uid);
        setFiscalQrCode(uid);
    }

    /**
     * True only for OUT (2) and FINANCIAL_MOVEMENT_WITHDRAW (4). IN and FINANCIAL_MOVEMENT_DEPOSIT
     * give false.
     */
    public boolean isWithdrawal() {
        return (type == Type.OUT || type == Type.FINANCIAL_MOVEMENT_WITHDRAW);
    }

    /**
     * True when at least one stored operation still waits for the daily closure. A failed query
     * counts as none.
     */
    public static boolean unclosedRecordExists(Context context) {
        try {
            Dao<FinancialOperation, Integer> dao = DBHelper.getInstance(context).getDao(FinancialOperation.class);
            QueryBuilder<FinancialOperation, Integer> builder = dao.queryBuilder();
            // Filters on the requireClosure column. Rows where it is null or false do not match.
            builder.where().eq(REQUIRE_CLOSURE_COLUMN_NAME, true);
            // Only existence matters, so fetching at most one row is enough.
            builder.limit(1L);
            List<FinancialOperation> operations = dao.query(builder.prepare());
            return operations != null && !operations.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The annotation has SOURCE retention, so it exists only for source checks and is gone at
     * runtime. The four codes are the stored values of the type column.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int IN = 1;
        int OUT = 2;
        int FINANCIAL_MOVEMENT_DEPOSIT = 3;
        int FINANCIAL_MOVEMENT_WITHDRAW = 4;
    }
}
