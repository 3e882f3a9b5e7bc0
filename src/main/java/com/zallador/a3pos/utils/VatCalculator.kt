/*
 * Sums VAT-inclusive amounts per VAT rate, then splits each total into its net base and its VAT
 * part using VatCalculatorUtil.
 */
package com.zallador.a3pos.utils

import java.math.BigDecimal

class VatCalculator {
    /**
     * Maps VatRate as key and sums as value
     *
     * HashMap<VatRate, Summary>
     */
    private val mapVatRateAndSum =
        HashMap<BigDecimal, BigDecimal>()

    fun add(vatRate: BigDecimal, value: BigDecimal) {
        // BigDecimal keys are compared with equals, which includes scale, so rates 20 and 20.00
        // accumulate under separate keys.
        if (mapVatRateAndSum.containsKey(vatRate)) {
            mapVatRateAndSum[vatRate] = value.add(mapVatRateAndSum[vatRate])
        } else {
            mapVatRateAndSum[vatRate] = value
        }
    }

    val keySet: Set<BigDecimal>
        get() = mapVatRateAndSum.keys

    /**
     * takes value from mapVatRateAndSum and subtracts the VAT value
     */
    fun getBasic(vatRate: BigDecimal): BigDecimal {
        // A rate never added counts as zero. For example, rate 20 with a sum of 120 gives VAT
        // 20.00 and a base of 100.00.
        val value = mapVatRateAndSum[vatRate] ?: BigDecimal.ZERO
        return VatCalculatorUtil.getPriceWithoutVat(vatRate, value)
    }

    fun getAmount(vatRate: BigDecimal): BigDecimal {
        val value = mapVatRateAndSum[vatRate] ?: BigDecimal.ZERO
        return VatCalculatorUtil.getValueOfVat(vatRate, value)
    }
}
