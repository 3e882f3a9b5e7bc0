/*
 * Provides a DocumentNumberProvider that CodeListsModule builds from a LocalSettingsRepository
 * alone. Unlike the settings data source factories in this package, it is given no dispatcher.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class CodeListsModule_ProvideDocumentNumberProviderFactory implements Factory<DocumentNumberProvider> {
  /**
   * Only the provider is held, so the repository is looked up when get runs.
   */
  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public CodeListsModule_ProvideDocumentNumberProviderFactory(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public DocumentNumberProvider get() {
    // Each call resolves the repository again and asks the module for a new
    // DocumentNumberProvider.
    return provideDocumentNumberProvider(localSettingsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideDocumentNumberProviderFactory create(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new CodeListsModule_ProvideDocumentNumberProviderFactory(localSettingsRepositoryProvider);
  }

  public static DocumentNumberProvider provideDocumentNumberProvider(
      LocalSettingsRepository localSettingsRepository) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDocumentNumberProvider(localSettingsRepository));
  }
}
