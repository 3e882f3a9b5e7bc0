/*
 * Defines the fixed set of supported business countries as a sealed class with three singleton
 * objects. Each object carries a display label, a country code, its currency, its decimal places,
 * a calling code, an optional fiscal provider name, a rounding mode and whether location must be
 * determined. fromCodeOrNull maps a code string back to one of these objects.
 */
package sk.aldatra.kit.provider.country.data.model

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.provider.country.ProviderCountryMR

/**
 * fiscalProvider defaults to null, so a country that omits it, as Hungary does, has no fiscal
 * provider.
 */
sealed class Country(
    val label: ResourceStringDesc,
    val code: String,
    val currencySymbol: String,
    val currencyIso4217Symbol: String,
    val decimalPlaces: Int,
    val callingCode: String,
    val fiscalProvider: String? = null,
    val roundingMode: RoundingMode,
    val locationDeterminationRequired: Boolean
) {

    data object Slovakia : Country(
        label = StringDesc.Resource(ProviderCountryMR.strings.slovakia),
        code = "SK",
        currencySymbol = "€",
        currencyIso4217Symbol = "EUR",
        decimalPlaces = 2,
        callingCode = "+421",
        fiscalProvider = "eKasa",
        roundingMode = RoundingMode.PAYMENT_ITEM,
        locationDeterminationRequired = true
    )

    data object Czechia : Country(
        label = StringDesc.Resource(ProviderCountryMR.strings.czechia),
        code = "CZ",
        currencySymbol = "Kč",
        currencyIso4217Symbol = "CZK",
        decimalPlaces = 2,
        callingCode = "+420",
        fiscalProvider = "EET",
        roundingMode = RoundingMode.BILL_ITEM,
        locationDeterminationRequired = false
    )

    /**
     * Hungary is the only country with 0 decimal places, and it leaves fiscalProvider at its null
     * default.
     */
    data object Hungary : Country(
        label = StringDesc.Resource(ProviderCountryMR.strings.hungary),
        code = "HU",
        currencySymbol = "Ft",
        currencyIso4217Symbol = "HUF",
        decimalPlaces = 0,
        callingCode = "+36",
        roundingMode = RoundingMode.BILL_ITEM,
        locationDeterminationRequired = false
    )

    /**
     * Slovakia is the only country with PAYMENT_ITEM; Czechia and Hungary use BILL_ITEM.
     */
    enum class RoundingMode {
        /**
         * Apply rounding to whole bill/invoice.
         */
        BILL_ITEM,

        /**
         * Apply rounding to individual payment item.
         */
        PAYMENT_ITEM
    }

    companion object {

        /**
         * Matching is exact and case-sensitive. For example, "sk", " SK" or any code other than
         * the three listed returns null.
         */
        fun fromCodeOrNull(code: String) = when (code) {
            Slovakia.code -> Slovakia
            Czechia.code -> Czechia
            Hungary.code -> Hungary
            else -> null
        }
    }

}
