/*
 * Builds a SendUnsentClosuresUseCase for Dagger from seven dependencies: the closure repository,
 * GetClosureDataUseCase, the serial number and device repositories, the documents data source, the
 * project config and the UUID provider. An instance of this factory holds one Provider per
 * dependency. get() resolves them all and passes them to the static provide method, which
 * delegates to SynchronizationModule.INSTANCE and rejects a null result. Callers that already hold
 * the dependencies can call that static method directly and skip the providers.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource;
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentClosuresUseCase;

public final class SynchronizationModule_ProvideSendUnsentClosuresUseCase$synchronization_releaseFactory implements Factory<SendUnsentClosuresUseCase> {
  /**
   * There is one Provider per parameter of the module method. Each is stored unchanged and read
   * only in get().
   */
  private final Provider<ClosureRepository> closureRepositoryProvider;

  private final Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DocumentsDataSource> documentsDataSourceProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<UuidProvider> uuidProvider;

  public SynchronizationModule_ProvideSendUnsentClosuresUseCase$synchronization_releaseFactory(
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DocumentsDataSource> documentsDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider, Provider<UuidProvider> uuidProvider) {
    this.closureRepositoryProvider = closureRepositoryProvider;
    this.getClosureDataUseCaseProvider = getClosureDataUseCaseProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.documentsDataSourceProvider = documentsDataSourceProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public SendUnsentClosuresUseCase get() {
    // Arguments are evaluated left to right, so the seven providers are resolved in field order on
    // every call. If one of them throws, the later ones are not resolved and the module is not
    // called. Nothing is cached, so a second get() repeats every lookup and calls the module
    // again.
    return provideSendUnsentClosuresUseCase$synchronization_release(closureRepositoryProvider.get(), getClosureDataUseCaseProvider.get(), serialNumberRepositoryProvider.get(), deviceRepositoryProvider.get(), documentsDataSourceProvider.get(), projectConfigProvider.get(), uuidProvider.get());
  }

  /**
   * This is the static twin of the constructor, taking the same providers in the same order. It
   * does no checks of its own, so a null provider only fails later, when get() dereferences it.
   */
  public static SynchronizationModule_ProvideSendUnsentClosuresUseCase$synchronization_releaseFactory create(
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DocumentsDataSource> documentsDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider, Provider<UuidProvider> uuidProvider) {
    return new SynchronizationModule_ProvideSendUnsentClosuresUseCase$synchronization_releaseFactory(closureRepositoryProvider, getClosureDataUseCaseProvider, serialNumberRepositoryProvider, deviceRepositoryProvider, documentsDataSourceProvider, projectConfigProvider, uuidProvider);
  }

  /**
   * Parameter order must match the module method. Every parameter type differs, so a wrong order
   * fails to compile rather than silently mixing up dependencies.
   */
  public static SendUnsentClosuresUseCase provideSendUnsentClosuresUseCase$synchronization_release(
      ClosureRepository closureRepository, GetClosureDataUseCase gcduc,
      SerialNumberRepository serialNumberRepository, DeviceRepository deviceRepository,
      DocumentsDataSource documentsDataSource, ProjectConfig projectConfig,
      UuidProvider uuidProvider) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // use case never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSendUnsentClosuresUseCase$synchronization_release(closureRepository, gcduc, serialNumberRepository, deviceRepository, documentsDataSource, projectConfig, uuidProvider));
  }
}
