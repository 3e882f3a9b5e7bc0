/*
 * Supplies a CheckInterpreterVatsUseCase by passing a NativeProtocolClient, a VatGroupsRepository
 * and a RemoteSettingsRepository to CodeListsModule.INSTANCE.provideCheckInterpreterVatsUseCase.
 * It is the only factory here that draws on the native protocol client and VAT group data rather
 * than bill or closure storage. As with the other factories, the three providers are held
 * unresolved until get() is called.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.vatgroups.domain.CheckInterpreterVatsUseCase;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CodeListsModule_ProvideCheckInterpreterVatsUseCaseFactory implements Factory<CheckInterpreterVatsUseCase> {
  /**
   * Held as a Provider, so the client itself is not obtained when this factory is constructed.
   */
  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<VatGroupsRepository> vatGroupsRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public CodeListsModule_ProvideCheckInterpreterVatsUseCaseFactory(
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.vatGroupsRepositoryProvider = vatGroupsRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * Resolves the client, the VAT group repository and remote settings in that order on every call.
   * It then returns whatever the module builds, after the null check.
   */
  @Override
  public CheckInterpreterVatsUseCase get() {
    return provideCheckInterpreterVatsUseCase(nativeProtocolClientProvider.get(), vatGroupsRepositoryProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideCheckInterpreterVatsUseCaseFactory create(
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new CodeListsModule_ProvideCheckInterpreterVatsUseCaseFactory(nativeProtocolClientProvider, vatGroupsRepositoryProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * Lets callers with resolved dependencies skip the providers; a null use case from the module
   * raises NullPointerException.
   */
  public static CheckInterpreterVatsUseCase provideCheckInterpreterVatsUseCase(
      NativeProtocolClient nativeProtocolClient, VatGroupsRepository vatGroupsRepository,
      RemoteSettingsRepository remoteSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideCheckInterpreterVatsUseCase(nativeProtocolClient, vatGroupsRepository, remoteSettingsRepository));
  }
}
