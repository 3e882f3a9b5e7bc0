/*
 * Builds the CodeListsDatabase by combining a DriverFactory with CodeListDatabaseMigrations
 * through CodeListsModule. The database it yields is the input of the code-lists, distribution and
 * drawers data source factories in this package. This factory therefore sits between the
 * migrations factory and those three.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.CodeListsDatabase;
import sk.aldatra.kit.provider.codelists.common.data.CodeListDatabaseMigrations;
import sk.aldatra.kit.tool.database.DriverFactory;

public final class CodeListsModule_ProvideCodeListsDatabaseFactory implements Factory<CodeListsDatabase> {
  /**
   * Held as a provider so the driver factory is looked up only when get runs.
   */
  private final Provider<DriverFactory> driverFactoryProvider;

  private final Provider<CodeListDatabaseMigrations> codeListDatabaseMigrationsProvider;

  public CodeListsModule_ProvideCodeListsDatabaseFactory(
      Provider<DriverFactory> driverFactoryProvider,
      Provider<CodeListDatabaseMigrations> codeListDatabaseMigrationsProvider) {
    this.driverFactoryProvider = driverFactoryProvider;
    this.codeListDatabaseMigrationsProvider = codeListDatabaseMigrationsProvider;
  }

  @Override
  public CodeListsDatabase get() {
    // The driver factory is resolved before the migrations. Each call reaches the module again,
    // and this class keeps no database instance between calls.
    return provideCodeListsDatabase(driverFactoryProvider.get(), codeListDatabaseMigrationsProvider.get());
  }

  public static CodeListsModule_ProvideCodeListsDatabaseFactory create(
      Provider<DriverFactory> driverFactoryProvider,
      Provider<CodeListDatabaseMigrations> codeListDatabaseMigrationsProvider) {
    return new CodeListsModule_ProvideCodeListsDatabaseFactory(driverFactoryProvider, codeListDatabaseMigrationsProvider);
  }

  public static CodeListsDatabase provideCodeListsDatabase(DriverFactory driverFactory,
      CodeListDatabaseMigrations codeListDatabaseMigrations) {
    // The module's result is null-checked, and a null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideCodeListsDatabase(driverFactory, codeListDatabaseMigrations));
  }
}
