/*
 * Stores, per receipt, a snapshot of the customer contact card it was issued to, both as an
 * ORMLite row in receipt_contacts and as an Android Parcelable. The card constructor copies the
 * lookup fields into their own columns and also keeps the whole card as JSON, so the receipt keeps
 * the contact as it was when it was issued. The parcel constructor and writeToParcel must read and
 * write the fields in the same order, because a Parcel carries no field names.
 */
package com.zallador.a3pos.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.contacts.room.view.UniqueContactAddressCard;

@DatabaseTable(tableName = "receipt_contacts")
public class ReceiptContact extends BaseObject {

    public static final String PRIMARY_KEY_NAME = "id";

    /**
     * The database assigns this when the row is first created, and ORMLite writes the new value
     * back into the object.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Links to the owning Receipt through its uniqueId column rather than its primary key; ORMLite
     * loads that receipt on read and follows its foreign fields up to three levels deep. Marking
     * it transient only affects Java and Gson-style serialization, because writeToParcel still
     * writes it explicitly.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3,
                    foreignColumnName = "uniqueId", index = true)
    private transient Receipt receipt;

    @DatabaseField
    private String companyId;

    @DatabaseField
    private String countryCode;

    @DatabaseField
    private Integer branchNumber;

    @DatabaseField
    private Integer internalNumber;

    @DatabaseField
    private String cardNumber;

    /**
     * JSON of the whole UniqueContactAddressCard, made with the shared Gson instance; a reader
     * must decode it with a compatible Gson setup.
     */
    @DatabaseField
    private String serializedContact;


    @DatabaseField
    private String ext1;

    @DatabaseField
    private String ext2;

    /**
     * ORMLite needs this no-argument constructor to build objects from query results.
     */
    public ReceiptContact() {
        super();
    }

    public ReceiptContact(UniqueContactAddressCard contactAddressCard) {
        super();
        // save contact info for this receipt
        setBranchNumber(contactAddressCard.getBranchNumber());
        setCardNumber(contactAddressCard.getCardNumber());
        setCompanyId(contactAddressCard.getCompanyId());
        // The branch's country code wins; if it is null, empty or only whitespace, the card's own
        // country code is used instead. For example, a branch code of " " falls back to the card's
        // code.
        String branchCountryCode = contactAddressCard.getBranchCountryCode();
        setCountryCode(StringTools.isNullOrWhiteSpace(branchCountryCode) ? contactAddressCard.getCountryCode() :
                branchCountryCode);
        // The card's customer number is stored as internalNumber.
        setInternalNumber(contactAddressCard.getCustomerNumber());
        setSerializedContact(JsonTools.INSTANCE().getGson().toJson(contactAddressCard));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    /**
     * Rebuilds objects through the private parcel constructor, so its read order must stay aligned
     * with writeToParcel.
     */
    public static final Parcelable.Creator<ReceiptContact> CREATOR = new Parcelable.Creator<ReceiptContact>() {
        @Override
        public ReceiptContact createFromParcel(Parcel in) {
            return new ReceiptContact(in);
        }

        @Override
        public ReceiptContact[] newArray(int size) {
            return new ReceiptContact[size];
        }
    };

    private ReceiptContact(Parcel in) {
        this.id = in.readLong();
        // Receipt must itself be Parcelable; its class loader is passed so Android can find
        // Receipt's creator.
        this.receipt = in.readParcelable(Receipt.class.getClassLoader());
        this.companyId = in.readString();
        this.countryCode = in.readString();
        // readValue keeps a null number null after unparcelling.
        this.branchNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.internalNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cardNumber = in.readString();
        this.serializedContact = in.readString();
        this.ext1 = in.readString();
        this.ext2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the parcel constructor exactly: id, receipt, companyId,
        // countryCode, branchNumber, internalNumber, cardNumber, serializedContact, ext1, ext2. A
        // new field must be added at the same position on both sides.
        dest.writeLong(this.id);
        dest.writeParcelable(this.receipt, flags);
        dest.writeString(this.companyId);
        dest.writeString(this.countryCode);
        // writeValue records a type tag, so a null Integer survives the round trip instead of
        // failing on unboxing.
        dest.writeValue(this.branchNumber);
        dest.writeValue(this.internalNumber);
        dest.writeString(this.cardNumber);
        dest.writeString(this.serializedContact);
        dest.writeString(this.ext1);
        dest.writeString(this.ext2);
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getBranchNumber() {
        return branchNumber;
    }

    public void setBranchNumber(Integer branchNumber) {
        this.branchNumber = branchNumber;
    }

    public Integer getInternalNumber() {
        return internalNumber;
    }

    public void setInternalNumber(Integer internalNumber) {
        this.internalNumber = internalNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSerializedContact() {
        return serializedContact;
    }

    public void setSerializedContact(String serializedContact) {
        this.serializedContact = serializedContact;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
