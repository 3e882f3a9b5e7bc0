/*
 * Pairs a VAT index string with a VAT amount before correction; both are fixed at construction and
 * have no setters.
 */
package com.zallador.a3pos.xml;

import java.math.BigDecimal;

public class VatWithoutCorrectionModel {

    private String index;
    private BigDecimal vatWithoutCorrection;

    public VatWithoutCorrectionModel(String index, BigDecimal vatWithoutCorrection) {
        this.index = index;
        this.vatWithoutCorrection = vatWithoutCorrection;
    }

    public String getIndex() {
        return index;
    }

    public BigDecimal getVatWithoutCorrection() {
        return vatWithoutCorrection;
    }

}
