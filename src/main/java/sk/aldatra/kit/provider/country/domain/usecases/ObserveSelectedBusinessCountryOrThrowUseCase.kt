/*
 * Exposes the selected business country as a non-null stream and fails the flow as soon as the
 * repository emits null.
 */
package sk.aldatra.kit.provider.country.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.CountryRepository

class ObserveSelectedBusinessCountryOrThrowUseCase(private val countryRepository: CountryRepository) {

    operator fun invoke(): Flow<Country> =
        countryRepository.getSelectedBusinessCountry().map {
            // A null raises IllegalArgumentException, which ends collection unless the collector
            // catches it.
            requireNotNull(it) { "No business country selected!" }
        }
}
