/*
 * Produces a FinancialOperationNativeProtocolUseCase, the binding with the most inputs in this
 * package: a UUID source, project config, the native protocol client, a
 * RecordFinancialOperationUseCase, a reference-code provider and the remote settings repository.
 * The six providers are held unresolved until get(), which draws one value from each and leaves
 * construction to FinancialOperationsModule.INSTANCE. Its RecordFinancialOperationUseCase input is
 * the type the record factory in this package produces. Its own output is the input the withdraw
 * payment types factory asks for. A change to this signature therefore touches both ends of that
 * chain.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.FinancialOperationNativeProtocolUseCase;
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.RecordFinancialOperationUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class FinancialOperationsModule_ProvideFinancialOperationNativeProtocolUseCaseFactory implements Factory<FinancialOperationNativeProtocolUseCase> {
  private final Provider<UuidProvider> uuidProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<RecordFinancialOperationUseCase> recordFinancialOperationUseCaseProvider;

  private final Provider<ReferenceCodeProvider> referenceCodeProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public FinancialOperationsModule_ProvideFinancialOperationNativeProtocolUseCaseFactory(
      Provider<UuidProvider> uuidProvider, Provider<ProjectConfig> projectConfigProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<RecordFinancialOperationUseCase> recordFinancialOperationUseCaseProvider,
      Provider<ReferenceCodeProvider> referenceCodeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    // Each field holds a Provider rather than an instance, so constructing the factory triggers no
    // dependency lookups.
    this.uuidProvider = uuidProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.recordFinancialOperationUseCaseProvider = recordFinancialOperationUseCaseProvider;
    this.referenceCodeProvider = referenceCodeProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public FinancialOperationNativeProtocolUseCase get() {
    // The argument order must match the module method: uuid, config, client, record use case,
    // reference code, remote settings. All six are distinct types, so a mismatch fails to compile
    // instead of silently swapping values.
    return provideFinancialOperationNativeProtocolUseCase(uuidProvider.get(), projectConfigProvider.get(), nativeProtocolClientProvider.get(), recordFinancialOperationUseCaseProvider.get(), referenceCodeProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static FinancialOperationsModule_ProvideFinancialOperationNativeProtocolUseCaseFactory create(
      Provider<UuidProvider> uuidProvider, Provider<ProjectConfig> projectConfigProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<RecordFinancialOperationUseCase> recordFinancialOperationUseCaseProvider,
      Provider<ReferenceCodeProvider> referenceCodeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new FinancialOperationsModule_ProvideFinancialOperationNativeProtocolUseCaseFactory(uuidProvider, projectConfigProvider, nativeProtocolClientProvider, recordFinancialOperationUseCaseProvider, referenceCodeProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * The parameters named config and client bind by position, not by name, even though those names
   * differ from the field names.
   */
  public static FinancialOperationNativeProtocolUseCase provideFinancialOperationNativeProtocolUseCase(
      UuidProvider uuidProvider, ProjectConfig config, NativeProtocolClient client,
      RecordFinancialOperationUseCase recordFinancialOperationUseCase,
      ReferenceCodeProvider referenceCodeProvider,
      RemoteSettingsRepository remoteSettingsRepository) {
    // A null returned by the module becomes a NullPointerException at this point rather than
    // surfacing later in callers.
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.provideFinancialOperationNativeProtocolUseCase(uuidProvider, config, client, recordFinancialOperationUseCase, referenceCodeProvider, remoteSettingsRepository));
  }
}
