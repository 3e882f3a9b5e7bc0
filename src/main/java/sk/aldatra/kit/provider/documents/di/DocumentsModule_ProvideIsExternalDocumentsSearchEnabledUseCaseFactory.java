/*
 * Supplies the use case that decides whether external document search is enabled, built by
 * DocumentsModule.INSTANCE from a SerialNumberRepository and a DeviceRepository. get() resolves
 * both providers on each call and hands them to the static provide method, which rejects a null
 * result from the module.
 */
package sk.aldatra.kit.provider.documents.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.device.domain.DeviceRepository;
import sk.aldatra.kit.provider.documents.domain.usecase.IsExternalDocumentsSearchEnabledUseCase;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;

public final class DocumentsModule_ProvideIsExternalDocumentsSearchEnabledUseCaseFactory implements Factory<IsExternalDocumentsSearchEnabledUseCase> {
  /**
   * Kept as a provider so the repository is only obtained when get() is called, not when this
   * factory is built.
   */
  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public DocumentsModule_ProvideIsExternalDocumentsSearchEnabledUseCaseFactory(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public IsExternalDocumentsSearchEnabledUseCase get() {
    // The serial number repository is fetched before the device repository, and both are fetched
    // again on every call.
    return provideIsExternalDocumentsSearchEnabledUseCase(serialNumberRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static DocumentsModule_ProvideIsExternalDocumentsSearchEnabledUseCaseFactory create(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new DocumentsModule_ProvideIsExternalDocumentsSearchEnabledUseCaseFactory(serialNumberRepositoryProvider, deviceRepositoryProvider);
  }

  public static IsExternalDocumentsSearchEnabledUseCase provideIsExternalDocumentsSearchEnabledUseCase(
      SerialNumberRepository serialNumberRepository, DeviceRepository deviceRepository) {
    // A null from the module method raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(DocumentsModule.INSTANCE.provideIsExternalDocumentsSearchEnabledUseCase(serialNumberRepository, deviceRepository));
  }
}
