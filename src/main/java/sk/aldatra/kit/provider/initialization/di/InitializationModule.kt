/*
 * Hilt module, installed in the singleton component, that builds the three initialization use
 * cases from repositories bound elsewhere in the graph. ObserveInitializationStateUseCase is the
 * shared base: the other two use cases take it as a dependency, so Hilt must be able to build it
 * for either of them to be injected. No provider here carries a scope annotation, so each
 * injection point gets a newly built instance.
 */
package sk.aldatra.kit.provider.initialization.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher

import sk.aldatra.kit.provider.activations.domain.ActivationsRepository
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.initialization.domain.usecases.InitializeManagerSettingsUseCase
import sk.aldatra.kit.provider.initialization.domain.usecases.IsDeviceActivatedUseCase
import sk.aldatra.kit.provider.initialization.domain.usecases.ObserveInitializationStateUseCase
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
object InitializationModule {

    @Provides
    fun provideObserveInitializationStateUseCase(
        deviceRepository: DeviceRepository,
        countryRepository: CountryRepository,
        activationsRepository: ActivationsRepository,
        serialNumberRepository: SerialNumberRepository,
        companyRepository: CompanyRepository,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): ObserveInitializationStateUseCase =
        ObserveInitializationStateUseCase(
            deviceRepository = deviceRepository,
            countryRepository = countryRepository,
            activationsRepository = activationsRepository,
            serialNumberRepository = serialNumberRepository,
            companyRepository = companyRepository,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )

    /**
     * Combines remote settings and the native protocol client with the state observer. Because the
     * observer is unscoped, this use case gets its own instance rather than the one given to
     * IsDeviceActivatedUseCase.
     */
    @Provides
    fun provideInitializeManagerSettingsUseCase(
        remoteSettingsRepository: RemoteSettingsRepository,
        nativeProtocolClient: NativeProtocolClient,
        observeInitializationStateUseCase: ObserveInitializationStateUseCase,
    ): InitializeManagerSettingsUseCase =
        InitializeManagerSettingsUseCase(
            remoteSettingsRepository = remoteSettingsRepository,
            nativeProtocolClient = nativeProtocolClient,
            observeInitializationStateUseCase = observeInitializationStateUseCase,
        )

    @Provides
    fun provideIsDeviceActivatedUseCase(
        observeInitializationStateUseCase: ObserveInitializationStateUseCase,
    ): IsDeviceActivatedUseCase =
        IsDeviceActivatedUseCase(
            observeInitializationStateUseCase = observeInitializationStateUseCase,
        )
}
