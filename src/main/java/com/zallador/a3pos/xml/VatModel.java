/*
 * Holds one VAT group's values as strings, plus two BigDecimal fields for a VAT sum before
 * correction and for the correction, which stay null until their setters are called.
 */
package com.zallador.a3pos.xml;

import java.math.BigDecimal;

public class VatModel {

    /**
     * Index, percentage and totals are fixed at construction; only the two BigDecimal fields can
     * change.
     */
    private String index;
    private String percentage;
    private String totalWithVat;

    private String totalWithoutVat;
    private String vatValue;


    private BigDecimal sumVatWithoutCorrection;
    private BigDecimal correction;



    /**
     * Parameter order differs from field order: totalWithVat comes before percentage, so callers
     * must pass arguments in this order.
     */
    public VatModel(String index, String totalWithVat, String percentage, String totalWithoutVat, String vatValue) {
        this.index = index;
        this.totalWithVat = totalWithVat;
        this.percentage = percentage;
        this.totalWithoutVat = totalWithoutVat;
        this.vatValue = vatValue;
    }

    public String getIndex() {
        return index;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getTotalWithVat() {
        return totalWithVat;
    }

    public String getTotalWithoutVat() {
        return totalWithoutVat;
    }

    public String getVatValue() {
        return vatValue;
    }

    public BigDecimal getSumVatWithoutCorrection() {
        return sumVatWithoutCorrection;
    }

    public void setSumVatWithoutCorrection(BigDecimal sumVatWithoutCorrection) {
        this.sumVatWithoutCorrection = sumVatWithoutCorrection;
    }

    public BigDecimal getCorrection() {
        return correction;
    }

    public void setCorrection(BigDecimal correction) {
        this.correction = correction;
    }

}
