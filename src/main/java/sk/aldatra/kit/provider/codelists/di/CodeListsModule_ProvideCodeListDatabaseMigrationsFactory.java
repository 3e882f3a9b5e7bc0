/*
 * Supplies CodeListDatabaseMigrations that CodeListsModule builds from a CountryRepository. The
 * result is the second input of the database factory in this package, so the country repository
 * must be resolvable before the code-lists database can be built.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.common.data.CodeListDatabaseMigrations;
import sk.aldatra.kit.provider.country.domain.CountryRepository;

public final class CodeListsModule_ProvideCodeListDatabaseMigrationsFactory implements Factory<CodeListDatabaseMigrations> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  public CodeListsModule_ProvideCodeListDatabaseMigrationsFactory(
      Provider<CountryRepository> countryRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public CodeListDatabaseMigrations get() {
    // Every get asks the country provider again and builds through the module; no value is kept
    // here.
    return provideCodeListDatabaseMigrations(countryRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideCodeListDatabaseMigrationsFactory create(
      Provider<CountryRepository> countryRepositoryProvider) {
    return new CodeListsModule_ProvideCodeListDatabaseMigrationsFactory(countryRepositoryProvider);
  }

  public static CodeListDatabaseMigrations provideCodeListDatabaseMigrations(
      CountryRepository countryRepository) {
    // A null from the module fails here with a NullPointerException instead of being handed on to
    // the database factory.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideCodeListDatabaseMigrations(countryRepository));
  }
}
