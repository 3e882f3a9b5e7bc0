/*
 * Room entity for one stored contact; with no tableName set, Room names the table after the class.
 * The Date field and the two BigDecimal fields go through the converters listed on the class.
 * setSubjectType rewrites the company flag, so only a later setCompany call can make the flag and
 * the type disagree. Three fields are stored under column names that differ from their Java names
 * (customerId, taxNumber, vatNumber), and UniqueContactAddressCard reads all three by those column
 * names.
 */
package sk.aldatra.contacts.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;
import java.math.BigDecimal;
import java.util.Date;
import sk.aldatra.contacts.room.converter.BigDecimalConverter;
import sk.aldatra.contacts.room.converter.DateConverter;

/**
 * A contact: a company from the companies download or a customer (subject type 100) from the
 * customers download. The column names are the ones the contacts search (ContactDao) reads.
 */
@Entity
@TypeConverters({DateConverter.class, BigDecimalConverter.class})
public class ContactEntity {
    // A new ContactEntity starts with subjectType 0 and isCompany false; the flag follows the type
    // only once setSubjectType is called, e.g. setSubjectType(0) makes it true.
    public static final int CUSTOMER_SUBJECT_TYPE = 100;

    // Left at 0, Room assigns the next row id on insert; a nonzero id is inserted as given.
    @PrimaryKey(autoGenerate = true)
    private long id;

    private int portalId;

    // Stored as customerId; UniqueContactAddressCard maps the same column back to its
    // customerNumber field, so both names must change together.
    @ColumnInfo(name = "customerId")
    private Integer customerNumber;

    private String firstName;

    private String lastName;

    // Boxed, like customerNumber, dueDays and addressId, so Room makes the column nullable;
    // primitive fields such as portalId become NOT NULL columns.
    private Character sex;

    private Date birthDate;

    private String companyName;

    private String companyId;

    private String countryCode;

    private int subjectType;

    @ColumnInfo(name = "isCompany")
    private boolean isCompany;

    private String registration;

    private boolean vatPayer;

    // The names cross over: vatId is stored as taxNumber, while vatNr below is stored as
    // vatNumber; UniqueContactAddressCard follows the same mapping, so renaming one side breaks
    // the search rows.
    @ColumnInfo(name = "taxNumber")
    private String vatId;

    @ColumnInfo(name = "vatNumber")
    private String vatNr;

    private Short dueDays;

    // penaltyPercentage and credit are stored through BigDecimalConverter.
    private BigDecimal penaltyPercentage;

    private boolean eiAgreement;

    private BigDecimal credit;

    private String email;

    // All phone numbers share this one text column.
    private String phoneNumbers;

    // Nullable Long, so the column can stay empty for a contact stored without one.
    private Long addressId;

    @ColumnInfo(name = "isAccountingContact")
    private boolean isAccountingContact;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPortalId() {
        return portalId;
    }

    public void setPortalId(int portalId) {
        this.portalId = portalId;
    }

    public Integer getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(Integer customerNumber) {
        this.customerNumber = customerNumber;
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

    public Character getSex() {
        return sex;
    }

    public void setSex(Character sex) {
        this.sex = sex;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getSubjectType() {
        return subjectType;
    }

    // Also rewrites isCompany: setSubjectType(100) gives false, setSubjectType(3) gives true,
    // discarding any earlier setCompany value.
    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
        // Customers come with subject type 100; every other subject is a company.
        this.isCompany = subjectType != CUSTOMER_SUBJECT_TYPE;
    }

    public boolean isCompany() {
        return isCompany;
    }

    // Changes only the flag, not subjectType, so the two can disagree until setSubjectType runs
    // again.
    public void setCompany(boolean isCompany) {
        this.isCompany = isCompany;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public boolean isVatPayer() {
        return vatPayer;
    }

    public void setVatPayer(boolean vatPayer) {
        this.vatPayer = vatPayer;
    }

    public String getVatId() {
        return vatId;
    }

    public void setVatId(String vatId) {
        this.vatId = vatId;
    }

    public String getVatNr() {
        return vatNr;
    }

    public void setVatNr(String vatNr) {
        this.vatNr = vatNr;
    }

    public Short getDueDays() {
        return dueDays;
    }

    public void setDueDays(Short dueDays) {
        this.dueDays = dueDays;
    }

    public BigDecimal getPenaltyPercentage() {
        return penaltyPercentage;
    }

    public void setPenaltyPercentage(BigDecimal penaltyPercentage) {
        this.penaltyPercentage = penaltyPercentage;
    }

    public boolean isEiAgreement() {
        return eiAgreement;
    }

    public void setEiAgreement(boolean eiAgreement) {
        this.eiAgreement = eiAgreement;
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(String phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public boolean isAccountingContact() {
        return isAccountingContact;
    }

    public void setAccountingContact(boolean isAccountingContact) {
        this.isAccountingContact = isAccountingContact;
    }
}
