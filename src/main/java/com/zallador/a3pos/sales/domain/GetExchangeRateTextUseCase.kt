/*
 * Builds the localized exchange-rate sentence from the local currency's code, the remote rate and
 * the remote foreign currency code.
 */
package com.zallador.a3pos.sales.domain

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.models.CurrencyProvider
import com.zallador.a3pos.utils.SPManager
import java.util.Locale
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

class GetExchangeRateTextUseCase(
    private val context: Context,
    private val spManager: SPManager,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    operator fun invoke(): String {
        val currency = spManager.currency
        // SPManager stores the currency as a symbol, and CurrencyProvider maps that symbol to its
        // code for the text.
        val currencyName = CurrencyProvider.fromSymbol(currency).code
        val secondCurrencyName = remoteSettingsRepository.exchangeCurrency
        // The rate is rounded to two decimals in the device locale. A locale with a decimal comma
        // yields text such as "25,40", and the next line turns it into "25.40", so the dot appears
        // regardless of locale.
        val exchangeRate = String.format(Locale.getDefault(), "%.2f", remoteSettingsRepository.exchangeRate)
        val exchangeRateWithDot = exchangeRate.replace(",", ".")

        return context.getString(
            R.string.exchange_rate_between_currencies,
            currencyName,
            exchangeRateWithDot,
            secondCurrencyName,
        )
    }
}
