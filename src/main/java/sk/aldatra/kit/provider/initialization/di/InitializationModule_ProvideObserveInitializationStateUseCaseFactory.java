/*
 * Supplies ObserveInitializationStateUseCase, which the settings and device-activation factories
 * here take as input. It is built from five repositories (device, country, activations, serial
 * number, company) plus an IO coroutine dispatcher. get() resolves all six Providers and forwards
 * them to the static provide method. That method calls the shared InitializationModule instance
 * and rejects a null result. Because the other two factories each request this use case through
 * their own Provider, the number of observer instances created depends on that Provider's scope.
 */
package sk.aldatra.kit.provider.initialization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.activations.domain.ActivationsRepository;
import sk.aldatra.kit.provider.company.domain.CompanyRepository;
import sk.aldatra.kit.provider.country.domain.CountryRepository;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;
import sk.aldatra.kit.provider.initialization.domain.usecases.ObserveInitializationStateUseCase;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;

public final class InitializationModule_ProvideObserveInitializationStateUseCaseFactory implements Factory<ObserveInitializationStateUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<ActivationsRepository> activationsRepositoryProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  /**
   * The dispatcher reference is handed to the module method as is; which threads it runs on is
   * decided where this Provider is bound.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public InitializationModule_ProvideObserveInitializationStateUseCaseFactory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ActivationsRepository> activationsRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.activationsRepositoryProvider = activationsRepositoryProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public ObserveInitializationStateUseCase get() {
    // Java evaluates arguments left to right, so the Providers are queried in the order device,
    // country, activations, serial number, company, dispatcher. A Provider that throws stops the
    // later ones from being asked.
    return provideObserveInitializationStateUseCase(deviceRepositoryProvider.get(), countryRepositoryProvider.get(), activationsRepositoryProvider.get(), serialNumberRepositoryProvider.get(), companyRepositoryProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static InitializationModule_ProvideObserveInitializationStateUseCaseFactory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ActivationsRepository> activationsRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new InitializationModule_ProvideObserveInitializationStateUseCaseFactory(deviceRepositoryProvider, countryRepositoryProvider, activationsRepositoryProvider, serialNumberRepositoryProvider, companyRepositoryProvider, ioCoroutineDispatcherProvider);
  }

  public static ObserveInitializationStateUseCase provideObserveInitializationStateUseCase(
      DeviceRepository deviceRepository, CountryRepository countryRepository,
      ActivationsRepository activationsRepository,
      SerialNumberRepository serialNumberRepository, CompanyRepository companyRepository,
      CoroutineDispatcher ioCoroutineDispatcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, surfacing
    // the problem at injection time instead of at first use.
    return Preconditions.checkNotNullFromProvides(InitializationModule.INSTANCE.provideObserveInitializationStateUseCase(deviceRepository, countryRepository, activationsRepository, serialNumberRepository, companyRepository, ioCoroutineDispatcher));
  }
}
