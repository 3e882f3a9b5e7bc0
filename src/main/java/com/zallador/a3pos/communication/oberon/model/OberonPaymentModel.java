/*
 * Plain holder for one means of payment: an id, a name, a currency code, numeric type, number,
 * copy count and sort order, and several yes/no flags. No field has an initializer, so until a
 * setter runs the ints and long are zero, the booleans false and both strings null. The getters
 * and setters copy values in and out with no checks, so no range, uniqueness or null rule is
 * enforced here. Boolean fields are read through is-prefixed getters, and every other field uses a
 * get-prefixed getter.
 */
package com.zallador.a3pos.communication.oberon.model;

public class OberonPaymentModel {
    /**
     * An int whose allowed values are not defined or checked in this class.
     */
    private int BillRegisterType;
    /**
     * Null, not empty, until set, so callers comparing codes must allow for null.
     */
    private String CurrencyInfo_Code;
    /**
     * A long here, while the bill and item models use int ids and the PLU model a String id.
     */
    private long IDNum;
    private int MeansOfPaymentNumber;
    private String Name;
    private boolean Payment_Invoice;
    private boolean Print_Bill_ForeignCurrency;
    private boolean Print_Bill_OrderNumber;
    private boolean Print_BusinessPartner;
    /**
     * Any int is accepted, including zero or negative counts.
     */
    private int Print_Copies;
    private boolean Print_ItemNameReplace;
    private boolean Print_LoyaltySystemBalancePoints;
    private boolean ShowForm_CashReturn;
    /**
     * Only stored; this class does no ordering of its own.
     */
    private int SortOrder;

    public int getBillRegisterType() {
        return BillRegisterType;
    }

    public void setBillRegisterType(int billRegisterType) {
        BillRegisterType = billRegisterType;
    }

    public String getCurrencyInfo_Code() {
        return CurrencyInfo_Code;
    }

    public void setCurrencyInfo_Code(String currencyInfo_Code) {
        CurrencyInfo_Code = currencyInfo_Code;
    }

    public long getIDNum() {
        return IDNum;
    }

    public void setIDNum(long IDNum) {
        this.IDNum = IDNum;
    }

    public int getMeansOfPaymentNumber() {
        return MeansOfPaymentNumber;
    }

    public void setMeansOfPaymentNumber(int meansOfPaymentNumber) {
        MeansOfPaymentNumber = meansOfPaymentNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isPayment_Invoice() {
        return Payment_Invoice;
    }

    public void setPayment_Invoice(boolean payment_Invoice) {
        Payment_Invoice = payment_Invoice;
    }

    public boolean isPrint_Bill_ForeignCurrency() {
        return Print_Bill_ForeignCurrency;
    }

    public void setPrint_Bill_ForeignCurrency(boolean print_Bill_ForeignCurrency) {
        Print_Bill_ForeignCurrency = print_Bill_ForeignCurrency;
    }

    public boolean isPrint_Bill_OrderNumber() {
        return Print_Bill_OrderNumber;
    }

    public void setPrint_Bill_OrderNumber(boolean print_Bill_OrderNumber) {
        Print_Bill_OrderNumber = print_Bill_OrderNumber;
    }

    public boolean isPrint_BusinessPartner() {
        return Print_BusinessPartner;
    }

    public void setPrint_BusinessPartner(boolean print_BusinessPartner) {
        Print_BusinessPartner = print_BusinessPartner;
    }

    public int getPrint_Copies() {
        return Print_Copies;
    }

    public void setPrint_Copies(int print_Copies) {
        Print_Copies = print_Copies;
    }

    public boolean isPrint_ItemNameReplace() {
        return Print_ItemNameReplace;
    }

    public void setPrint_ItemNameReplace(boolean print_ItemNameReplace) {
        Print_ItemNameReplace = print_ItemNameReplace;
    }

    public boolean isPrint_LoyaltySystemBalancePoints() {
        return Print_LoyaltySystemBalancePoints;
    }

    public void setPrint_LoyaltySystemBalancePoints(boolean print_LoyaltySystemBalancePoints) {
        Print_LoyaltySystemBalancePoints = print_LoyaltySystemBalancePoints;
    }

    public boolean isShowForm_CashReturn() {
        return ShowForm_CashReturn;
    }

    public void setShowForm_CashReturn(boolean showForm_CashReturn) {
        ShowForm_CashReturn = showForm_CashReturn;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }
}
