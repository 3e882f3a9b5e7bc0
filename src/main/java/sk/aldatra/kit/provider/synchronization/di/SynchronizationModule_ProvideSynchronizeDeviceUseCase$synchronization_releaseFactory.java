/*
 * Supplies a SynchronizeDeviceUseCase that SynchronizationModule builds from a device repository,
 * a serial number repository and a company repository. Providers are kept until get() resolves
 * them in declaration order and passes the values to the static provide method. That method calls
 * the module singleton and rejects a null result with a NullPointerException.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.company.domain.CompanyRepository;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.synchronization.device.SynchronizeDeviceUseCase;

public final class SynchronizationModule_ProvideSynchronizeDeviceUseCase$synchronization_releaseFactory implements Factory<SynchronizeDeviceUseCase> {
  /**
   * The device repository comes first, matching the first module parameter. Serial number and
   * company repositories follow in that order.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  /**
   * Assigns the three providers without calling them or checking them for null.
   */
  public SynchronizationModule_ProvideSynchronizeDeviceUseCase$synchronization_releaseFactory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
  }

  @Override
  public SynchronizeDeviceUseCase get() {
    // Each call resolves device, serial number and company repositories anew, in that order, then
    // builds through the module. An exception from any provider ends the call before the module is
    // reached.
    return provideSynchronizeDeviceUseCase$synchronization_release(deviceRepositoryProvider.get(), serialNumberRepositoryProvider.get(), companyRepositoryProvider.get());
  }

  public static SynchronizationModule_ProvideSynchronizeDeviceUseCase$synchronization_releaseFactory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider) {
    return new SynchronizationModule_ProvideSynchronizeDeviceUseCase$synchronization_releaseFactory(deviceRepositoryProvider, serialNumberRepositoryProvider, companyRepositoryProvider);
  }

  public static SynchronizeDeviceUseCase provideSynchronizeDeviceUseCase$synchronization_release(
      DeviceRepository deviceRepository, SerialNumberRepository serialNumberRepository,
      CompanyRepository companyRepository) {
    // Passes the three instances straight to the module and converts a null result into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSynchronizeDeviceUseCase$synchronization_release(deviceRepository, serialNumberRepository, companyRepository));
  }
}
