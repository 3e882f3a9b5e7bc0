/*
 * Plain holder for one PLU product entry with a name, ids, number, EAN code, price with VAT, unit,
 * VAT index and product group. Every string starts empty rather than null, and the price and VAT
 * index start at zero, so a fresh model can be read without null checks. Accessors only copy
 * values and check nothing.
 */
package com.zallador.a3pos.communication.oberon.model;

public class OberonPluModel {
    private String CashRegisterCode = "";
    /**
     * Both ids are kept as strings here, unlike the numeric ids in the bill, item and payment
     * models.
     */
    private String IDNum = "";
    private String IDNum_Stock = "";
    private String Name = "";
    /**
     * A plain string with no JSON handling, unlike the custom-property Notice in the item model.
     */
    private String Notice = "";
    private String Number = "";
    private String EAN = "";
    /**
     * A double, so the price is binary floating point.
     */
    private double PriceWithVAT = 0;
    private String Unit = "";
    private int VatIndex = 0;
    private String ProductGroup = "";

    public String getCashRegisterCode() {
        return CashRegisterCode;
    }

    public void setCashRegisterCode(String CashRegisterCode) {
        this.CashRegisterCode = CashRegisterCode;
    }

    public String getIDNum() {
        return IDNum;
    }

    public void setIDNum(String IDNum) {
        this.IDNum = IDNum;
    }

    public String getIDNum_Stock() {
        return IDNum_Stock;
    }

    public void setIDNum_Stock(String IDNum_Stock) {
        this.IDNum_Stock = IDNum_Stock;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String Notice) {
        this.Notice = Notice;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getEAN() {
        return EAN;
    }

    public void setEAN(String EAN) {
        this.EAN = EAN;
    }

    public double getPriceWithVAT() {
        return PriceWithVAT;
    }

    public void setPriceWithVAT(double PriceWithVAT) {
        this.PriceWithVAT = PriceWithVAT;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public int getVatIndex() {
        return VatIndex;
    }

    public void setVatIndex(int VatIndex) {
        this.VatIndex = VatIndex;
    }

    public String getProductGroup() {
        return ProductGroup;
    }

    public void setProductGroup(String ProductGroup) {
        this.ProductGroup = ProductGroup;
    }
}
