/*
 * Builds an ActivationsRepository for injection from two sources: the server-side
 * ActivationsDataSource and the local ActivationsSettingsDataSource. get() resolves both providers
 * and hands the instances to the repository method of ActivationsModule through
 * provideActivationsRepository. That method is public and static, so it can also be called with
 * ready instances without creating a factory.
 */
package sk.aldatra.kit.provider.activations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.activations.data.ActivationsSettingsDataSource;
import sk.aldatra.kit.provider.activations.domain.ActivationsRepository;
import sk.aldatra.kit.provider.server.activations.data.ActivationsDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivationsModule_ProvideActivationsRepositoryFactory implements Factory<ActivationsRepository> {
  private final Provider<ActivationsDataSource> activationsDataSourceProvider;

  private final Provider<ActivationsSettingsDataSource> activationsSettingsDataSourceProvider;

  public ActivationsModule_ProvideActivationsRepositoryFactory(
      Provider<ActivationsDataSource> activationsDataSourceProvider,
      Provider<ActivationsSettingsDataSource> activationsSettingsDataSourceProvider) {
    this.activationsDataSourceProvider = activationsDataSourceProvider;
    this.activationsSettingsDataSourceProvider = activationsSettingsDataSourceProvider;
  }

  @Override
  public ActivationsRepository get() {
    // Nothing is cached: each call resolves both providers again and asks the module for a
    // repository. Any single-instance behaviour must come from a scope applied outside this class.
    return provideActivationsRepository(activationsDataSourceProvider.get(), activationsSettingsDataSourceProvider.get());
  }

  public static ActivationsModule_ProvideActivationsRepositoryFactory create(
      Provider<ActivationsDataSource> activationsDataSourceProvider,
      Provider<ActivationsSettingsDataSource> activationsSettingsDataSourceProvider) {
    return new ActivationsModule_ProvideActivationsRepositoryFactory(activationsDataSourceProvider, activationsSettingsDataSourceProvider);
  }

  public static ActivationsRepository provideActivationsRepository(
      ActivationsDataSource activationsDataSource,
      ActivationsSettingsDataSource activationsSettingsDataSource) {
    // A null result from the module method fails here with a NullPointerException rather than
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(ActivationsModule.INSTANCE.provideActivationsRepository(activationsDataSource, activationsSettingsDataSource));
  }
}
