/*
 * Converts an amount into the foreign currency using the rate and currency code read from remote
 * settings at each call. It returns the result as text with two decimals, optionally followed by
 * the currency code.
 */
package com.zallador.a3pos.sales.domain

import java.math.BigDecimal
import java.math.RoundingMode
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

class CalculateForeignCurrencyExchangeUseCase(
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    @JvmOverloads
    operator fun invoke(
        amount: BigDecimal,
        withCurrencyCode: Boolean = false,
    ): String {
        val exchangeRate = BigDecimal.valueOf(remoteSettingsRepository.exchangeRate)
        val exchangeCurrency = remoteSettingsRepository.exchangeCurrency

        // The result is rounded half-up to two decimals. For example, 2 × 0.5025 = 1.0050 becomes
        // 1.01, and 10 × 25.1234 = 251.234 becomes 251.23.
        val calculatedAmount = amount.multiply(exchangeRate).setScale(2, RoundingMode.HALF_UP)

        return if (withCurrencyCode) {
            calculatedAmount.toString() + " " + exchangeCurrency
        } else {
            calculatedAmount.toString()
        }
    }
}
