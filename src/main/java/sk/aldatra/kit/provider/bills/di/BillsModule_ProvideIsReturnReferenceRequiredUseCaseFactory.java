/*
 * Supplies an IsReturnReferenceRequiredUseCase by resolving a DeviceRepository and passing it to
 * BillsModule.provideIsReturnReferenceRequiredUseCase, checking the result for null.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;

public final class BillsModule_ProvideIsReturnReferenceRequiredUseCaseFactory implements Factory<IsReturnReferenceRequiredUseCase> {
  private final BillsModule module;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public BillsModule_ProvideIsReturnReferenceRequiredUseCaseFactory(BillsModule module,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.module = module;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public IsReturnReferenceRequiredUseCase get() {
    // The device repository is resolved at call time, not at construction time, so each get() uses
    // whatever the provider returns then.
    return provideIsReturnReferenceRequiredUseCase(module, deviceRepositoryProvider.get());
  }

  public static BillsModule_ProvideIsReturnReferenceRequiredUseCaseFactory create(
      BillsModule module, Provider<DeviceRepository> deviceRepositoryProvider) {
    // Static helper that only stores its arguments in a new factory.
    return new BillsModule_ProvideIsReturnReferenceRequiredUseCaseFactory(module, deviceRepositoryProvider);
  }

  public static IsReturnReferenceRequiredUseCase provideIsReturnReferenceRequiredUseCase(
      BillsModule instance, DeviceRepository deviceRepository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideIsReturnReferenceRequiredUseCase(deviceRepository));
  }
}
