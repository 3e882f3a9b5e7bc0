/*
 * Turns the selected business country stream into currency symbols; a null country or a null
 * symbol is emitted as an empty string.
 */
package sk.aldatra.kit.provider.country.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.country.domain.CountryRepository

class CurrencySymbolUseCase(private val countryRepository: CountryRepository) {

    operator fun invoke(): Flow<String> =
        countryRepository.getSelectedBusinessCountry().map { it?.currencySymbol.orEmpty() }
}
