/*
 * Formats monetary amounts according to the currently selected business country, held in
 * process-wide state. initFormatter must run first: it turns the repository's country flow into a
 * StateFlow started eagerly in the given scope, holding null until the first emission. Each
 * formatting call reads that state synchronously, so a call made before a country arrives logs a
 * critical error and falls back to two decimals and an empty symbol.
 */
package sk.aldatra.kit.provider.country.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.tool.common.formatting.domain.FormatMonetaryValueUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object MonetaryFormatter {

    private var businessCountryState: StateFlow<Country?>? = null

    private val log by lazy { Logging("MonetaryFormatter") }

    /**
     * Throws IllegalStateException if no state was ever set, whereas a null country only logs and
     * returns null.
     */
    private fun getBusinessCountry(): Country? {
        val state = businessCountryState
        check(state != null) { "MonetaryFormatter is not initialized. Please call initFormatter() first." }
        return state.value ?: run {
            log { Event.Error.Critical("No business country available! Either formatter is not initialized or no business country is selected.") }
            null
        }
    }

    fun getCurrentCurrencySymbol(): String {
        return getBusinessCountry()?.currencySymbol.orEmpty()
    }

    /**
     * Sets a fixed Slovakia state for previews without a repository; after this, initFormatter
     * sees existing state and does nothing.
     */
    fun initFakePreviewFormatter() {
        businessCountryState = MutableStateFlow(Country.Slovakia)
    }

    internal fun initFormatter(scope: CoroutineScope, countryRepository: CountryRepository) {
        log { Event.Info.Verbose("Initializing MonetaryFormatter...") }
        if (businessCountryState != null) {
            log { Event.Info.Verbose("Formatter is already initialized.") }
            return
        }
        businessCountryState = countryRepository
            .getSelectedBusinessCountry()
            .onStart { log { Event.Info.Verbose("Selected business country observer started.") } }
            .onEach { country -> log { Event.Info.Verbose("Selected business country: [$country].") } }
            .stateIn(scope, SharingStarted.Eagerly, null)
    }

    fun format(monetaryValue: Double, currencySymbol: String? = null): String {
        return toFormattedData(monetaryValue, currencySymbol).getText()
    }

    fun toFormattedData(monetaryValue: Double, currencySymbol: String? = null): FormattedMonetaryData {
        val currentCountry = getBusinessCountry()

        // Only zero changes the result: it selects the trimming variant, while any other count, or
        // the default of 2 when no country is set, uses the plain call; the count itself is not
        // passed on.
        val decimalPlaces = currentCountry?.decimalPlaces ?: 2
        val currency = currencySymbol ?: getCurrentCurrencySymbol()

        val formattedValue = if (decimalPlaces == 0) {
            FormatMonetaryValueUseCase(monetaryValue, trimTrailingZeroes = true)
        } else {
            FormatMonetaryValueUseCase(monetaryValue)
        }

        return FormattedMonetaryData(
            monetaryValue = formattedValue,
            currencySymbol = currency,
        )
    }
}
