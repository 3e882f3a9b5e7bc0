/*
 * Holds per-method amount limits that Gson fills from the JSON keys Cash, PaymentCards and
 * Invoices, and builds default limits for a two-letter country code. getDefault starts from high
 * general limits. It overwrites all three only when the code exactly matches SK or CZ.
 */
package com.zallador.a3pos.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import sk.aldatra.a3fiserver.utilities.StringTools;

/**
 * DTO that includes payment method limits.
 */
public class PaymentLegislativeLimits {

    /**
     * A JSON object without this key leaves the field null, since no fallback is assigned.
     */
    @SerializedName("Cash")
    private BigDecimal cash;

    @SerializedName("PaymentCards")
    private BigDecimal paymentCards;

    @SerializedName("Invoices")
    private BigDecimal invoices;

    public BigDecimal getCash() {
        return cash;
    }

    public void setCash(BigDecimal cash) {
        this.cash = cash;
    }

    public BigDecimal getPaymentCards() {
        return paymentCards;
    }

    public void setPaymentCards(BigDecimal paymentCards) {
        this.paymentCards = paymentCards;
    }

    public BigDecimal getInvoices() {
        return invoices;
    }

    public void setInvoices(BigDecimal invoices) {
        this.invoices = invoices;
    }

    /**
     * Gets default settings (no particular country).
     *
     * @return Default settings
     */
    public static PaymentLegislativeLimits getDefault() {
        // Delegates with an empty code, so getDefault(String) alone decides which limits apply.
        return getDefault("");
    }

    /**
     * Gets default settings defined for particular country.
     *
     * @param iso2CountryCode Country code
     * @return Default settings for particular country
     */
    public static PaymentLegislativeLimits getDefault(String iso2CountryCode) {
        // Each call returns a new object, so a caller can change its limits without affecting
        // later defaults.
        PaymentLegislativeLimits result = new PaymentLegislativeLimits();
        // Default settings
        result.setCash(new BigDecimal("10000000"));
        result.setPaymentCards(new BigDecimal("100000000"));
        result.setInvoices(new BigDecimal("100000000"));

        // Specific settings
        if (StringTools.isNullOrWhiteSpace(iso2CountryCode))
            return result;

        // Slovakia
        if (iso2CountryCode.compareTo("SK") == 0) {
            // Reached only for exactly "SK", because compareTo is case-sensitive; "sk" or " SK"
            // keep the general limits. For example, getDefault("SK").getCash() is 1000.
            result.setCash(new BigDecimal("1000"));
            result.setPaymentCards(new BigDecimal("1600"));
            result.setInvoices(new BigDecimal("5000"));
        }

        // Czech republic
        if (iso2CountryCode.compareTo("CZ") == 0) {
            // Likewise exact "CZ" only; getDefault("CZ").getInvoices() is 3000000.
            result.setCash(new BigDecimal("270000"));
            result.setPaymentCards(new BigDecimal("1000000"));
            result.setInvoices(new BigDecimal("3000000"));
        }

        // Any other code that passes the blank check keeps the general limits, so "DE" gives cash
        // 10000000.
        return result;
    }
}
