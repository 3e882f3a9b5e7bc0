/*
 * Wires the country feature into the application-wide Hilt component. The IO dispatcher and local
 * settings repository build CountrySettingsDataSource, which backs the CountryRepository that
 * every other binding here depends on: the currency-symbol and selected-business-country use
 * cases, the rounding config provider and the monetary formatter. Only the formatter binding
 * carries @Singleton; the others have no scope, so Hilt calls their provider again for each
 * injection.
 */
package sk.aldatra.kit.provider.country.di

import sk.aldatra.kit.tool.common.di.Main

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfigProvider
import sk.aldatra.kit.provider.country.data.CountryRepositoryImpl
import sk.aldatra.kit.provider.country.data.CountrySettingsDataSource
import sk.aldatra.kit.provider.country.data.rounding.CountryRoundingConfigProvider
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter
import sk.aldatra.kit.provider.country.domain.usecases.CurrencySymbolUseCase
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
object CountryModule {

    @Provides
    fun provideCountrySettingsDataSource(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        localSettingsRepository: LocalSettingsRepository
    ): CountrySettingsDataSource {
        return CountrySettingsDataSource(
            ioCoroutineDispatcher,
            localSettingsRepository
        )
    }

    /**
     * Exposes the implementation only through the CountryRepository interface, so consumers depend
     * on the domain type; each call wraps whatever data source instance Hilt supplies.
     */
    @Provides
    fun provideCountryRepository(
        countrySettingsDataSource: CountrySettingsDataSource
    ): CountryRepository {
        return CountryRepositoryImpl(
            countrySettingsDataSource
        )
    }

    @Provides
    fun provideCurrencySymbolUseCase(
        countryRepository: CountryRepository
    ): CurrencySymbolUseCase {
        return CurrencySymbolUseCase(countryRepository)
    }

    @Provides
    fun provideObserveSelectedBusinessCountryOrThrowUseCase(
        countryRepository: CountryRepository
    ): ObserveSelectedBusinessCountryOrThrowUseCase {
        return ObserveSelectedBusinessCountryOrThrowUseCase(countryRepository)
    }

    /**
     * Binds the common RoundingConfigProvider interface to the country-specific implementation,
     * handing it the main-thread scope with the business-country use case, remote settings and
     * device repository; being unscoped, each injection gets its own instance.
     */
    @Provides
    fun provideRoundingConfigProvider(
        @Main mainCoroutineScope: CoroutineScope,
        observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
        remoteSettingsRepository: RemoteSettingsRepository,
        deviceRepository: DeviceRepository
    ): RoundingConfigProvider {
        return CountryRoundingConfigProvider(
            mainCoroutineScope = mainCoroutineScope,
            observeSelectedBusinessCountryOrThrowUseCase = observeSelectedBusinessCountryOrThrowUseCase,
            remoteSettingsRepository = remoteSettingsRepository,
            deviceRepository = deviceRepository
        )
    }

    @Singleton
    @Provides
    fun provideMonetaryFormatter(
        @Main mainCoroutineScope: CoroutineScope,
        countryRepository: CountryRepository
    ): MonetaryFormatter {
        // Returns the process-wide object rather than a new instance; initFormatter ignores
        // repeated calls once state exists, so the first scope and repository passed in stay in
        // effect.
        return MonetaryFormatter.also {
            it.initFormatter(mainCoroutineScope, countryRepository)
        }
    }
}
