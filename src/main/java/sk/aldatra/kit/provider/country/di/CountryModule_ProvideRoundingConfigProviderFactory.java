/*
 * Supplies RoundingConfigProvider by feeding four dependencies into CountryModule: a main
 * CoroutineScope, the selected-business-country use case, the remote settings repository and the
 * device repository. The constructor only keeps the four providers. get() resolves them in that
 * order and passes the values to the static provideRoundingConfigProvider, which calls the
 * module's INSTANCE and rejects a null result. DeviceRepository is declared by the device module's
 * factory, so building this binding reaches into that package's graph as well.
 */
package sk.aldatra.kit.provider.country.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfigProvider;
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CountryModule_ProvideRoundingConfigProviderFactory implements Factory<RoundingConfigProvider> {
  private final Provider<CoroutineScope> mainCoroutineScopeProvider;

  /**
   * This field stores a provider rather than the use case itself, so the use case is built only
   * when get() runs.
   */
  private final Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public CountryModule_ProvideRoundingConfigProviderFactory(
      Provider<CoroutineScope> mainCoroutineScopeProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.mainCoroutineScopeProvider = mainCoroutineScopeProvider;
    this.observeSelectedBusinessCountryOrThrowUseCaseProvider = observeSelectedBusinessCountryOrThrowUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public RoundingConfigProvider get() {
    // Arguments are evaluated left to right, so the scope is resolved first and the device
    // repository last. If any provider throws, get() stops before the module method is called.
    return provideRoundingConfigProvider(mainCoroutineScopeProvider.get(), observeSelectedBusinessCountryOrThrowUseCaseProvider.get(), remoteSettingsRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static CountryModule_ProvideRoundingConfigProviderFactory create(
      Provider<CoroutineScope> mainCoroutineScopeProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    // The constructor and create() take the same four providers in the same order as the module
    // method's parameters.
    return new CountryModule_ProvideRoundingConfigProviderFactory(mainCoroutineScopeProvider, observeSelectedBusinessCountryOrThrowUseCaseProvider, remoteSettingsRepositoryProvider, deviceRepositoryProvider);
  }

  public static RoundingConfigProvider provideRoundingConfigProvider(
      CoroutineScope mainCoroutineScope,
      ObserveSelectedBusinessCountryOrThrowUseCase observeSelectedBusinessCountryOrThrowUseCase,
      RemoteSettingsRepository remoteSettingsRepository, DeviceRepository deviceRepository) {
    // checkNotNullFromProvides throws if the module returns null, so a RoundingConfigProvider from
    // this method is never null.
    return Preconditions.checkNotNullFromProvides(CountryModule.INSTANCE.provideRoundingConfigProvider(mainCoroutineScope, observeSelectedBusinessCountryOrThrowUseCase, remoteSettingsRepository, deviceRepository));
  }
}
