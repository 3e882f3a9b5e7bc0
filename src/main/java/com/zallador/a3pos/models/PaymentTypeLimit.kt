/*
 * Resolves the maximum amount allowed for a payment type, depending on the country code. Only
 * cheques carry a limit. Callers should check isLimited first, because the lookup throws for any
 * other payment type. "CZ" and "SK" have their own cheque limits, and every other code falls back
 * to the Default branch. Each limit is a singleton object nested under a sealed country class, so
 * the value of every country and type pair is fixed in code.
 */
package com.zallador.a3pos.models

import com.zallador.a3pos.enums.PaymentTypeId
import java.math.BigDecimal

sealed class PaymentTypeLimit(val value: BigDecimal) {

    sealed class Default(value: BigDecimal) : PaymentTypeLimit(value) {
        object Cheque : Default(value = BigDecimal("10000000"))
    }

    sealed class Czechia(value: BigDecimal) : PaymentTypeLimit(value) {
        object Cheque : Czechia(value = BigDecimal("270000"))
    }


    sealed class Slovakia(value: BigDecimal) : PaymentTypeLimit(value) {
        object Cheque : Slovakia(value = BigDecimal("1000"))
    }

    companion object {

        /**
         * Returns true only for CHEQUE, which matches the only type that
         * fromCountryCodeAndPaymentType can resolve without throwing.
         */
        @JvmStatic
        fun isLimited(
            paymentTypeId: PaymentTypeId,
        ): Boolean {
            return when (paymentTypeId) {
                PaymentTypeId.CHEQUE -> true
                else -> false
            }
        }

        @JvmStatic
        fun fromCountryCodeAndPaymentType(
            countryCode: String,
            paymentTypeId: PaymentTypeId,
        ): PaymentTypeLimit {
            // The match is exact and case-sensitive, so "cz" or "CZE" gets the Default limit.
            return when (countryCode) {
                "CZ" -> {
                    when (paymentTypeId) {
                        PaymentTypeId.CHEQUE -> {
                            Czechia.Cheque
                        }
                        else -> getDefaultForPaymentType(paymentTypeId)
                    }
                }

                "SK" -> {
                    when (paymentTypeId) {
                        PaymentTypeId.CHEQUE -> {
                            Slovakia.Cheque
                        }
                        else -> getDefaultForPaymentType(paymentTypeId)
                    }
                }

                else -> getDefaultForPaymentType(paymentTypeId)
            }
        }

        /**
         * Any type other than CHEQUE throws IllegalStateException, even when it is reached through
         * a known country code.
         */
        private fun getDefaultForPaymentType(paymentTypeId: PaymentTypeId): PaymentTypeLimit {
            return when (paymentTypeId) {
                PaymentTypeId.CHEQUE -> Default.Cheque
                else -> throw IllegalStateException(
                    "This payment type: $paymentTypeId does not have limit."
                )
            }
        }
    }
}
