/*
 * Room row for one address. It points to its contact through contactId, and AddressDao looks rows
 * up by portalId. Several fields are stored under column names that differ from the field names,
 * so hand-written queries must use the column names. The discount percentage goes through
 * BigDecimalConverter, and the boxed fields may hold null.
 */
package sk.aldatra.contacts.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;
import java.math.BigDecimal;
import sk.aldatra.contacts.room.converter.BigDecimalConverter;

/**
 * An address (a company's branch or a customer's address); contact_fetk holds the local id of its
 * contact.
 */
@Entity
@TypeConverters({BigDecimalConverter.class})
public class AddressEntity {
    // An id of 0 counts as unset, so Room generates a new id on insert. A nonzero id makes a
    // REPLACE insert overwrite the row with that id.
    @PrimaryKey(autoGenerate = true)
    private long id;

    // The column is named contact_fetk. No foreign key is declared here, so Room does not check
    // that the contact exists or remove addresses along with it.
    @ColumnInfo(name = "contact_fetk")
    private long contactId;

    // This is a primitive int, so a row without a portal id reads as 0. getByPortalId(0) therefore
    // matches such rows.
    private int portalId;

    // The value is boxed so that an address without a branch number stays NULL instead of 0. It is
    // stored as branchNumber.
    @ColumnInfo(name = "branchNumber")
    private Integer branch;

    // The column is branchName, and queries must use that name rather than "name".
    @ColumnInfo(name = "branchName")
    private String name;

    private String street;

    private String city;

    private String zip;

    // Stored as branchCountryCode.
    @ColumnInfo(name = "branchCountryCode")
    private String countryCode;

    private String region;

    private String phone;

    // Stored as branchEmail.
    @ColumnInfo(name = "branchEmail")
    private String email;

    private String contactPerson;

    // The value is boxed, so NULL stands for an address with no price code of its own.
    private Short priceCode;

    // The amount is stored as plain decimal text through BigDecimalConverter, which keeps its
    // exact scale.
    private BigDecimal discountPercentage;

    private String note;

    public long getId() {
        return id;
    }

    // Room writes the generated or stored id through this setter. Setting it by hand before an
    // insert chooses which row REPLACE overwrites.
    public void setId(long id) {
        this.id = id;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public int getPortalId() {
        return portalId;
    }

    public void setPortalId(int portalId) {
        this.portalId = portalId;
    }

    public Integer getBranch() {
        return branch;
    }

    public void setBranch(Integer branch) {
        this.branch = branch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public Short getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(Short priceCode) {
        this.priceCode = priceCode;
    }

    public BigDecimal getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(BigDecimal discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
