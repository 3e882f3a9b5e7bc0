/*
 * Maps one payment method row whose integer id is its primary key. The id decides whether the
 * payment counts as card or fiscal. Optional Boolean flags stay null until set and are read
 * through null-safe is... helpers. getGenericDeliveryNotePayment builds an in-memory instance for
 * delivery notes. The Parcel constructor and writeToParcel keep the same order and encode each
 * nullable Boolean as one byte.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;

import com.zallador.a3pos.R;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

@DatabaseTable(tableName = "paymentTypes")
public class PaymentType extends BaseObject {

    /**
     * id = true means ORMLite does not generate the key, so the caller must set it before saving.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField(canBeNull = true, dataType = DataType.SERIALIZABLE)
    private BigDecimal value;

    @DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private PaymentCategory category;

    @DatabaseField(canBeNull = true)
    String name;

    /**
     * New objects allow cash refunds unless this is set to false.
     */
    @DatabaseField
    private boolean isCashRefundAllowed = true;

    /**
     * Three states: null, true or false. isNoTaxPayment treats null as false.
     */
    @DatabaseField
    private Boolean noTaxPayment;

    @DatabaseField
    private Boolean requireVariableSymbol;

    @DatabaseField
    private int documentType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public PaymentCategory getCategory() {
        return category;
    }

    public void setCategory(PaymentCategory category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCashRefundAllowed() {
        return isCashRefundAllowed;
    }

    public void setCashRefundAllowed(final boolean cashRefundAllowed) {
        isCashRefundAllowed = cashRefundAllowed;
    }

    public Boolean getNoTaxPayment() {
        return noTaxPayment;
    }

    public void setNoTaxPayment(Boolean noTaxPayment) {
        this.noTaxPayment = noTaxPayment;
    }

    public Boolean getRequireVariableSymbol() {
        return requireVariableSymbol;
    }

    public void setRequireVariableSymbol(final Boolean requireVariableSymbol) {
        this.requireVariableSymbol = requireVariableSymbol;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public int getDocumentType() {
        return this.documentType;
    }

    /**
     * True for id 1, id 3, or either card id.
     */
    public boolean isFiscalPayment() {
        return id == 1 || isCardPayment() || id == 3;
    }

    public boolean isCardPayment() {
        return isCardPayment(id);
    }

    /**
     * Builds a payment type that is not saved here, with the fixed id 1001, noTaxPayment true and
     * requireVariableSymbol false. value and category stay null, and context must be non-null for
     * the name lookup.
     */
    public static PaymentType getGenericDeliveryNotePayment(Context context, int documentType) {
        PaymentType paymentType = new PaymentType();
        paymentType.setId(1001);
        paymentType.setNoTaxPayment(true);
        paymentType.setName(context.getString(R.string.delivery_note));
        paymentType.setRequireVariableSymbol(new Boolean(false));
        paymentType.setDocumentType(documentType);
        return paymentType;
    }

    public boolean isNoTaxPayment() {
        return getNoTaxPayment() != null && getNoTaxPayment();
    }

    public boolean isRequireVariableSymbol() {
        return getRequireVariableSymbol() != null && getRequireVariableSymbol();
    }

    /**
     * Compares the id with the values of PaymentTypeId.CARD and CARD_OFFLINE.
     */
    public static boolean isCardPayment(int id) {
        return id == PaymentTypeId.CARD.getValue() || id == PaymentTypeId.CARD_OFFLINE.getValue();
    }

    /**
     * Matches ORMLite's default column name for the documentType field, which sets no explicit
     * columnName.
     */
    public static String DOCUMENT_TYPE_COLUMN_NAME = "documentType";

    public final static String PRIMARY_KEY_NAME = "id";

    public PaymentType() {
    }

    protected PaymentType(Parcel in) {
        id = in.readInt();
        value = (BigDecimal) in.readSerializable();
        category = in.readParcelable(PaymentCategory.class.getClassLoader());
        name = in.readString();
        isCashRefundAllowed = in.readByte() != 0;
        // -1 means the Boolean was null, 0 means false, and any other value means true. For
        // example, 1 reads back as Boolean.TRUE.
        byte noTax = in.readByte();
        noTaxPayment = noTax == -1 ? null : noTax != 0;
        byte vsReq = in.readByte();
        requireVariableSymbol = vsReq == -1 ? null : vsReq != 0;
        documentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeSerializable(value);
        dest.writeParcelable(category, flags);
        dest.writeString(name);
        dest.writeByte((byte) (isCashRefundAllowed ? 1 : 0));
        // Encodes null as -1, true as 1 and false as 0, so the reader can restore null.
        dest.writeByte((byte) (noTaxPayment == null ? -1 : noTaxPayment ? 1 : 0));
        dest.writeByte((byte) (requireVariableSymbol == null ? -1 : requireVariableSymbol ? 1 : 0));
        dest.writeInt(documentType);
    }

    public static final Creator<PaymentType> CREATOR = new Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel in) {
            return new PaymentType(in);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}
