/*
 * Moves company details between screens as a Parcelable. writeToParcel and the Parcel constructor
 * carry all fourteen fields in one fixed order, and CREATOR rebuilds instances from that stream.
 * The no-argument constructor and the setters let an instance be filled field by field.
 */
package com.zallador.a3pos.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The company found by its id on the portal (companies/v1.0/get), shown for confirmation during
 * activation and handed between the activation screens.
 */
public class CompanyModel implements Parcelable {

    private int id;
    private String companyId;
    private String companyName;
    private int entityType;
    private String registration;
    private boolean vatPayer;
    private String vat;
    private String vatNumber;
    private String street;
    private String city;
    private String zipCode;
    private String countryCode;
    private String businessCountryCode;
    private String sharedArticles;

    /**
     * Leaves every field at its default: 0 for the ints, false for vatPayer, null for the strings.
     */
    public CompanyModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * only one side shifts every later read, which gives wrong values or a failed read.
     */
    protected CompanyModel(Parcel in) {
        id = in.readInt();
        companyId = in.readString();
        companyName = in.readString();
        entityType = in.readInt();
        registration = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        vatPayer = in.readByte() != 0;
        vat = in.readString();
        vatNumber = in.readString();
        street = in.readString();
        city = in.readString();
        zipCode = in.readString();
        countryCode = in.readString();
        businessCountryCode = in.readString();
        sharedArticles = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Parcel strings may be null and come back as null, so unset strings survive the round
        // trip.
        dest.writeString(companyId);
        dest.writeString(companyName);
        dest.writeInt(entityType);
        dest.writeString(registration);
        // Must stay a byte to match the readByte in the Parcel constructor.
        dest.writeByte((byte) (vatPayer ? 1 : 0));
        dest.writeString(vat);
        dest.writeString(vatNumber);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(zipCode);
        dest.writeString(countryCode);
        dest.writeString(businessCountryCode);
        dest.writeString(sharedArticles);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds the rebuilder through this public static field named CREATOR when it reads a
     * CompanyModel back from a Parcel.
     */
    public static final Creator<CompanyModel> CREATOR = new Creator<CompanyModel>() {
        @Override
        public CompanyModel createFromParcel(Parcel in) {
            return new CompanyModel(in);
        }

        @Override
        public CompanyModel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new CompanyModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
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

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getBusinessCountryCode() {
        return businessCountryCode;
    }

    public void setBusinessCountryCode(String businessCountryCode) {
        this.businessCountryCode = businessCountryCode;
    }

    public String getSharedArticles() {
        return sharedArticles;
    }

    public void setSharedArticles(String sharedArticles) {
        this.sharedArticles = sharedArticles;
    }
}
