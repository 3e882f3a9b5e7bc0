/*
 * Converts between Country values and the country codes that CountrySettingsDataSource persists.
 * Reads map each stored code flow to a Country, and writes store the country's code. A null
 * Country is passed down as a null code. Company and business selections are stored separately and
 * never affect each other.
 */
package sk.aldatra.kit.provider.country.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.tool.common.mapLatestOrNull

class CountryRepositoryImpl(
    private val countrySettingsDataSource: CountrySettingsDataSource
) : CountryRepository {
    /**
     * Hardcoded list of available countries.
     */
    override fun getAvailableCountries(): Flow<List<Country>> =
        flowOf(listOf(Country.Slovakia, Country.Czechia, Country.Hungary))

    override fun getSelectedCompanyCountry(): Flow<Country?> =
        countrySettingsDataSource.selectedCompanyCountryCode
            .mapLatestOrNull { Country.fromCodeOrNull(it) }

    override fun getSelectedBusinessCountry(): Flow<Country?> =
        countrySettingsDataSource.selectedBusinessCountryCode
            .mapLatestOrNull { Country.fromCodeOrNull(it) }

    override suspend fun selectCompanyCountry(country: Country?) {
        // For a null country this passes a null code to the data source.
        countrySettingsDataSource.setSelectedCompanyCountryCode(country?.code)
    }

    override suspend fun selectBusinessCountry(country: Country?) {
        countrySettingsDataSource.setSelectedBusinessCountryCode(country?.code)
    }
}
