/*
 * Dagger factory for ReferenceCodeDataSource: get() resolves a CoroutineDispatcher and a
 * LocalSettingsRepository from their providers and hands both to
 * ReferenceCodeModule.INSTANCE.provideReferenceCodeDataSource.
 */
package sk.aldatra.kit.provider.referencecode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.referencecode.data.ReferenceCodeDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceCodeModule_ProvideReferenceCodeDataSourceFactory implements Factory<ReferenceCodeDataSource> {
  // Supplies the dispatcher passed as the first argument; it is resolved on every get() rather
  // than cached in the factory.
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  // Supplies the settings repository passed as the second argument, also resolved on each get().
  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public ReferenceCodeModule_ProvideReferenceCodeDataSourceFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public ReferenceCodeDataSource get() {
    // Both providers are asked in argument order, dispatcher first, before the module method runs.
    return provideReferenceCodeDataSource(ioCoroutineDispatcherProvider.get(), localSettingsRepositoryProvider.get());
  }

  public static ReferenceCodeModule_ProvideReferenceCodeDataSourceFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    // Returns a fresh factory per call, wrapping exactly the two providers given.
    return new ReferenceCodeModule_ProvideReferenceCodeDataSourceFactory(ioCoroutineDispatcherProvider, localSettingsRepositoryProvider);
  }

  public static ReferenceCodeDataSource provideReferenceCodeDataSource(
      CoroutineDispatcher ioCoroutineDispatcher, LocalSettingsRepository localSettingsRepository) {
    // A null result from the module method fails here with an exception rather than reaching
    // injected code.
    return Preconditions.checkNotNullFromProvides(ReferenceCodeModule.INSTANCE.provideReferenceCodeDataSource(ioCoroutineDispatcher, localSettingsRepository));
  }
}
