package sk.aldatra.kit.provider.common.domain.usecases

import java.util.Locale

object GetCurrentLocaleCountryCodeUseCase {

    /**
     * The ISO 3166 country code of the default locale, e.g. "SK"; empty when the locale names no
     * country.
     */
    operator fun invoke(): String = Locale.getDefault().country
}
