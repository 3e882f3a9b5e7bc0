/*
 * Supplies a ClosureRepository from a ClosuresLocalDataSource, a ClosuresSettingsLocalDataSource
 * and a CountryRepository via CodeListsModule.INSTANCE.provideClosureRepository. Its first input
 * is the type built by the closures local data source factory from the CodeListsDatabase and a
 * coroutine dispatcher. The providers stay unresolved until get(), so a failure in any dependency
 * appears at that call.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.closures.data.ClosuresLocalDataSource;
import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.country.domain.CountryRepository;

public final class CodeListsModule_ProvideClosureRepositoryFactory implements Factory<ClosureRepository> {
  private final Provider<ClosuresLocalDataSource> closuresLocalDataSourceProvider;

  /**
   * The settings data source is a separate input from the closures data source; the factory passes
   * both through without combining them.
   */
  private final Provider<ClosuresSettingsLocalDataSource> closuresSettingsLocalDataSourceProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public CodeListsModule_ProvideClosureRepositoryFactory(
      Provider<ClosuresLocalDataSource> closuresLocalDataSourceProvider,
      Provider<ClosuresSettingsLocalDataSource> closuresSettingsLocalDataSourceProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    this.closuresLocalDataSourceProvider = closuresLocalDataSourceProvider;
    this.closuresSettingsLocalDataSourceProvider = closuresSettingsLocalDataSourceProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  /**
   * All three providers are read again on each call, in argument order, so the closures data
   * source is resolved before the settings and country data.
   */
  @Override
  public ClosureRepository get() {
    return provideClosureRepository(closuresLocalDataSourceProvider.get(), closuresSettingsLocalDataSourceProvider.get(), countryRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideClosureRepositoryFactory create(
      Provider<ClosuresLocalDataSource> closuresLocalDataSourceProvider,
      Provider<ClosuresSettingsLocalDataSource> closuresSettingsLocalDataSourceProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    return new CodeListsModule_ProvideClosureRepositoryFactory(closuresLocalDataSourceProvider, closuresSettingsLocalDataSourceProvider, countryRepositoryProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null repository with NullPointerException before it reaches
   * the caller.
   */
  public static ClosureRepository provideClosureRepository(
      ClosuresLocalDataSource closuresLocalDataSource,
      ClosuresSettingsLocalDataSource closuresSettingsLocalDataSource,
      CountryRepository countryRepository) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideClosureRepository(closuresLocalDataSource, closuresSettingsLocalDataSource, countryRepository));
  }
}
