/*
 * Plain result class with no @Entity, filled by Room from the query columns whose names match its
 * fields or @ColumnInfo names. It mirrors the renamed columns of ContactEntity, so the two must
 * change together. Every field is an object type, so a NULL column arrives as null instead of 0 or
 * false.
 */
package sk.aldatra.contacts.room.view;

import androidx.room.ColumnInfo;

/**
 * One row of the contacts search (ContactDao): a contact with its first customer card and its
 * address. The column names are those of ContactEntity, CustomerCardEntity and AddressEntity.
 */
public class UniqueContactAddressCard {
    /**
     * Same column that ContactEntity stores its customerNumber in.
     */
    @ColumnInfo(name = "customerId")
    private Integer customerNumber;
    private String cardNumber;
    private String companyName;
    private String companyId;
    private String firstName;
    private String lastName;
    /**
     * ContactEntity stores vatId as taxNumber and vatNr as vatNumber, so taxNumber is read into
     * vatId here, while vatNumber below needs no annotation because field and column share the
     * name.
     */
    @ColumnInfo(name = "taxNumber")
    private String vatId;
    private String vatNumber;
    private String countryCode;
    /**
     * The address fields from here down are read by field name, so the query must alias its
     * columns exactly to these names.
     */
    private Integer branchNumber;
    private String branchName;
    private String street;
    private String city;
    private String zip;
    /**
     * Kept apart from countryCode, which is the contact's own country, so the two codes don't
     * clash in one row.
     */
    private String branchCountryCode;

    public Integer getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(Integer customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getVatId() {
        return vatId;
    }

    public void setVatId(String vatId) {
        this.vatId = vatId;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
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

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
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

    public String getBranchCountryCode() {
        return branchCountryCode;
    }

    public void setBranchCountryCode(String branchCountryCode) {
        this.branchCountryCode = branchCountryCode;
    }
}
