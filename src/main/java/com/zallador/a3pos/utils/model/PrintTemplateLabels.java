/*
 * Holds the localized captions printed on receipts. The package-private constructor reads every
 * caption once from string resources of the given Context, and the getters hand them out when a
 * receipt is laid out. Setters let a caller replace any caption afterwards. The getters for
 * document name, cashier number, total, cash received and cash returned match
 * IReceiptTemplateLabels, though this class does not declare that interface.
 */
package com.zallador.a3pos.utils.model;

import android.content.Context;

import com.zallador.a3pos.R;

public class PrintTemplateLabels {

    //<editor-fold desc="FIELDS">
    private String dateTime;
    /**
     * Each field holds a finished caption text, not a resource id, so no Context is needed after
     * construction.
     */
    private String documentName;
    private String cashierNumber;
    private String documentTotal;
    private String cashReceive;
    private String cashReturn;
    private String itemDiscount;
    private String documentDiscount;
    private String subtotal;
    private String vat;
    private String vatRecapitulation;
    private String rate;
    private String withoutVat;
    private String includingVat;

    /**
     * Captions for storno and return lines; returnStr carries a suffix because return is a Java
     * keyword.
     */
    private String storno;
    private String returnStr;
    //</editor-fold>

    PrintTemplateLabels(Context context) {
        // Resources are resolved here, so captions follow the Context's configuration at
        // construction time; a later language change shows only in a newly built instance.
        dateTime = context.getString(R.string.print_receipt_date_time);
        documentName = context.getString(R.string.print_receipt_document_name);
        cashierNumber = context.getString(R.string.print_receipt_cashier_number);
        documentTotal = context.getString(R.string.print_receipt_document_total);
        cashReceive = context.getString(R.string.print_receipt_cash_receive);
        cashReturn =context.getString(R.string.print_receipt_cash_return);
        itemDiscount =context.getString(R.string.print_receipt_item_discount);
        documentDiscount =context.getString(R.string.print_receipt_document_discount);
        subtotal =context.getString(R.string.print_receipt_subtotal);
        // From here the resource ids use the print_common_ prefix rather than print_receipt_.
        vat = context.getString(R.string.print_common_vat);
        vatRecapitulation = context.getString(R.string.print_common_vat_recapitulation);
        rate = context.getString(R.string.print_common_rate);
        withoutVat = context.getString(R.string.print_common_without_vat);
        includingVat = context.getString(R.string.print_common_including_vat);
        storno = context.getString(R.string.print_common_storno);
        returnStr = context.getString(R.string.print_common_return);
    }

    //<editor-fold desc="GETTERS AND SETTERS">
    public String getDateTime() {
        return dateTime;
    }

    /**
     * Setters overwrite the caption for this instance only; the string resources stay unchanged,
     * and null is stored as is.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getCashierNumber() {
        return cashierNumber;
    }

    public void setCashierNumber(String cashierNumber) {
        this.cashierNumber = cashierNumber;
    }

    public String getDocumentTotal() {
        return documentTotal;
    }

    public void setDocumentTotal(String documentTotal) {
        this.documentTotal = documentTotal;
    }

    public String getCashReceive() {
        return cashReceive;
    }

    public void setCashReceive(String cashReceive) {
        this.cashReceive = cashReceive;
    }

    public String getCashReturn() {
        return cashReturn;
    }

    public void setCashReturn(String cashReturn) {
        this.cashReturn = cashReturn;
    }

    public String getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(String itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public String getDocumentDiscount() {
        return documentDiscount;
    }

    public void setDocumentDiscount(String documentDiscount) {
        this.documentDiscount = documentDiscount;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * Getters from here on follow a different order than the field declarations; each getter pairs
     * with its field by name.
     */
    public String getIncludingVat() {
        return includingVat;
    }

    public void setIncludingVat(String includingVat) {
        this.includingVat = includingVat;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public String getVatRecapitulation() {
        return vatRecapitulation;
    }

    public void setVatRecapitulation(String vatRecapitulation) {
        this.vatRecapitulation = vatRecapitulation;
    }

    public String getWithoutVat() {
        return withoutVat;
    }

    public void setWithoutVat(String withoutVat) {
        this.withoutVat = withoutVat;
    }

    public String getStorno() {
        return storno;
    }

    public void setStorno(String storno) {
        this.storno = storno;
    }

    /**
     * Backs the caption read from print_common_return.
     */
    public String getReturnStr() {
        return returnStr;
    }

    public void setReturnStr(String returnStr) {
        this.returnStr = returnStr;
    }

    //</editor-fold>
}
