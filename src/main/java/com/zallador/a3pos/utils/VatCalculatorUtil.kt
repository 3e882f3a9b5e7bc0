package com.zallador.a3pos.utils

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.JvmStatic

@Suppress("unused")
object VatCalculatorUtil {

    /**
     * Calculate the value of VAT from the value that contains VAT
     * @param vatRate percent of Vat
     * @param priceWithVat price that contains VAT
     * @return value of VAT
     */
    @JvmStatic
    fun getValueOfVat(vatRate: BigDecimal, priceWithVat: BigDecimal): BigDecimal {
        // The ratio is rounded to 10 places before multiplying. Rate 20 and price 120 give 20/120
        // = 0.1666666667, times 120 is 20.0000000040, which rounds to 20.00.
        return vatRate
            .divide(vatRate.add(hundred), 10, RoundingMode.HALF_UP)
            .multiply(priceWithVat)
            .setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Calculate the value without VAT from price that contains the VAT
     * @param vatRate percent of VAT
     * @param priceWithVat price that contains VAT
     * @return price without vat
     */
    @JvmStatic
    fun getPriceWithoutVat(vatRate: BigDecimal, priceWithVat: BigDecimal): BigDecimal {
        // The base is the price minus the rounded VAT, so base plus VAT always equals the price:
        // 120 - 20.00 = 100.00.
        return priceWithVat.subtract(getValueOfVat(vatRate, priceWithVat)).setScale(2, RoundingMode.HALF_UP)
    }
}

private val hundred = BigDecimal(100)
