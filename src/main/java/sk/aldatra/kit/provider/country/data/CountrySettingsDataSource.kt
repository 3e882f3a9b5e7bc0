/*
 * Stores the selected company and business country codes as strings in local settings, each under
 * its own fixed key. Reads are flows taken directly from LocalSettingsRepository. Writes move to
 * the injected dispatcher before calling putOrRemove, and they suspend the caller until the call
 * finishes.
 */
package sk.aldatra.kit.provider.country.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

/**
 * Renaming either key leaves previously saved selections under the old key, where they are no
 * longer read.
 */
private const val COMPANY_COUNTRY_CODE_KEY = "company_country_code"

private const val BUSINESS_COUNTRY_CODE_KEY = "business_country_code"

class CountrySettingsDataSource(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val localSettingsRepository: LocalSettingsRepository
) {
    val selectedCompanyCountryCode: Flow<String?> =
        localSettingsRepository.getStringFlow(COMPANY_COUNTRY_CODE_KEY)

    val selectedBusinessCountryCode: Flow<String?> =
        localSettingsRepository.getStringFlow(BUSINESS_COUNTRY_CODE_KEY)

    /**
     * withContext resumes the caller only after putOrRemove returns on the IO dispatcher.
     */
    suspend fun setSelectedCompanyCountryCode(countryCode: String?): Unit =
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(COMPANY_COUNTRY_CODE_KEY, countryCode)
        }

    suspend fun setSelectedBusinessCountryCode(countryCode: String?): Unit =
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(BUSINESS_COUNTRY_CODE_KEY, countryCode)
        }
}
