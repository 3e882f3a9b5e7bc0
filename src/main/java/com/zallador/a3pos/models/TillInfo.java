/*
 * A plain mutable holder of shop, cash-register and company details, with one getter and one
 * setter per field and no logic or validation. Any field may stay unset: object fields are null,
 * ints are 0 and booleans are false until a setter runs. The code that fills it and the code that
 * reads it share one instance, and setting the header or footer stores the given list itself.
 */
package com.zallador.a3pos.models;

import java.util.List;

/**
 * Company, shop and cash register data from the portal's device info (getdeviceinfo), kept in the
 * preferences and used for the fiscal server's receipt header and footer.
 */
public class TillInfo {

    private int shopNumber;
    private String shopName;
    private String shopStreet;
    private String shopZip;
    private String shopCity;
    /**
     * Stays null until setShopType is called, so a switch over getShopType() on an unfilled
     * instance throws NullPointerException.
     */
    private ShopType shopType;
    /**
     * Reads 0 when never set, which cannot be told apart from a register that really is numbered
     * 0.
     */
    private int posNumber;
    private String posName;
    private String companyId;
    private String companyName;
    private String companyStreet;
    private String companyZip;
    private String companyCity;
    /**
     * Nothing here ties the VAT-payer flag to whether companyVatId holds a value. The two are set
     * and read independently.
     */
    private boolean companyVatPayer;
    private String companyVatId;
    /**
     * The getter and setter names follow this field's spelling exactly. Renaming the field without
     * renaming them breaks the pairing.
     */
    private boolean doNotPringVatId;
    /**
     * Header and footer lines keep their list order. Both are null until set, so callers get null
     * rather than an empty list.
     */
    private List<String> header;
    private List<String> footer;

    public int getShopNumber() { return shopNumber; }
    public void setShopNumber(int shopNumber) { this.shopNumber = shopNumber; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public String getShopStreet() { return shopStreet; }
    public void setShopStreet(String shopStreet) { this.shopStreet = shopStreet; }
    public String getShopZip() { return shopZip; }
    public void setShopZip(String shopZip) { this.shopZip = shopZip; }
    public String getShopCity() { return shopCity; }
    public void setShopCity(String shopCity) { this.shopCity = shopCity; }
    public ShopType getShopType() { return shopType; }
    public void setShopType(ShopType shopType) { this.shopType = shopType; }
    public int getPosNumber() { return posNumber; }
    public void setPosNumber(int posNumber) { this.posNumber = posNumber; }
    public String getPosName() { return posName; }
    public void setPosName(String posName) { this.posName = posName; }
    public String getCompanyId() { return companyId; }
    public void setCompanyId(String companyId) { this.companyId = companyId; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCompanyStreet() { return companyStreet; }
    public void setCompanyStreet(String companyStreet) { this.companyStreet = companyStreet; }
    public String getCompanyZip() { return companyZip; }
    public void setCompanyZip(String companyZip) { this.companyZip = companyZip; }
    public String getCompanyCity() { return companyCity; }
    public void setCompanyCity(String companyCity) { this.companyCity = companyCity; }
    public boolean isCompanyVatPayer() { return companyVatPayer; }
    public void setCompanyVatPayer(boolean companyVatPayer) { this.companyVatPayer = companyVatPayer; }
    public String getCompanyVatId() { return companyVatId; }
    public void setCompanyVatId(String companyVatId) { this.companyVatId = companyVatId; }
    public boolean isDoNotPringVatId() { return doNotPringVatId; }
    public void setDoNotPringVatId(boolean doNotPringVatId) { this.doNotPringVatId = doNotPringVatId; }
    /**
     * Returns the stored list itself, so a caller that adds to or edits it changes this object's
     * header too. The same holds for getFooter.
     */
    public List<String> getHeader() { return header; }
    public void setHeader(List<String> header) { this.header = header; }
    public List<String> getFooter() { return footer; }
    public void setFooter(List<String> footer) { this.footer = footer; }
}
