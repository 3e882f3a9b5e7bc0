/*
 * Domain contract for reading and changing the selected business and company countries as flows,
 * plus listing available countries.
 */
package sk.aldatra.kit.provider.country.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.country.data.model.Country

interface CountryRepository {
    fun getSelectedBusinessCountry(): Flow<Country?>
    fun getSelectedCompanyCountry(): Flow<Country?>
    fun getAvailableCountries(): Flow<List<Country>>
    suspend fun selectBusinessCountry(country: Country?)
    suspend fun selectCompanyCountry(country: Country?)
}
