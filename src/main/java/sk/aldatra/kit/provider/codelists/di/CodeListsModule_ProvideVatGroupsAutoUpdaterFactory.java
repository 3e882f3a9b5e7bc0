/*
 * Supplies a VatGroupsAutoUpdater to the Dagger graph. It holds three providers and, on each
 * get(), pulls a coroutine scope, a remote settings repository and a VAT groups repository from
 * them, then passes all three to CodeListsModule.INSTANCE. The static create and
 * provideVatGroupsAutoUpdater methods let callers build the factory, or obtain an updater
 * directly, without holding an instance. Both routes end in the same module call and the same null
 * check.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsAutoUpdater;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CodeListsModule_ProvideVatGroupsAutoUpdaterFactory implements Factory<VatGroupsAutoUpdater> {
  /**
   * Providers are stored unresolved. Nothing is fetched from them until get() runs, so building
   * this factory does not construct any dependency.
   */
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<VatGroupsRepository> vatGroupsRepositoryProvider;

  public CodeListsModule_ProvideVatGroupsAutoUpdaterFactory(
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider) {
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.vatGroupsRepositoryProvider = vatGroupsRepositoryProvider;
  }

  @Override
  public VatGroupsAutoUpdater get() {
    // Resolves the three providers in argument order on every call. Whether the updater is shared
    // depends on how CodeListsModule and the graph scope it, not on this factory.
    return provideVatGroupsAutoUpdater(ioCoroutineScopeProvider.get(), remoteSettingsRepositoryProvider.get(), vatGroupsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideVatGroupsAutoUpdaterFactory create(
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider) {
    return new CodeListsModule_ProvideVatGroupsAutoUpdaterFactory(ioCoroutineScopeProvider, remoteSettingsRepositoryProvider, vatGroupsRepositoryProvider);
  }

  public static VatGroupsAutoUpdater provideVatGroupsAutoUpdater(CoroutineScope ioCoroutineScope,
      RemoteSettingsRepository remoteSettingsRepository,
      VatGroupsRepository vatGroupsRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null updater does not reach the graph.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideVatGroupsAutoUpdater(ioCoroutineScope, remoteSettingsRepository, vatGroupsRepository));
  }
}
