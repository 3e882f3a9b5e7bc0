/*
 * Supplies a BankAccountsLocalDataSource by taking a CompanyDatabase and an IO CoroutineDispatcher
 * from their providers and passing both to CompanyModule.INSTANCE. create builds the factory from
 * the two providers, get resolves them each time it runs, and the static provide method can be
 * called directly when the caller already holds both instances.
 */
package sk.aldatra.kit.provider.company.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.company.CompanyDatabase;
import sk.aldatra.kit.provider.company.data.BankAccountsLocalDataSource;

public final class CompanyModule_ProvideBankAccountsLocalDataSourceFactory implements Factory<BankAccountsLocalDataSource> {
  private final Provider<CompanyDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public CompanyModule_ProvideBankAccountsLocalDataSourceFactory(
      Provider<CompanyDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public BankAccountsLocalDataSource get() {
    // Both providers are queried anew on every get and nothing is stored here, so each call asks
    // the module for another data source.
    return provideBankAccountsLocalDataSource(databaseProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static CompanyModule_ProvideBankAccountsLocalDataSourceFactory create(
      Provider<CompanyDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new CompanyModule_ProvideBankAccountsLocalDataSourceFactory(databaseProvider, ioCoroutineDispatcherProvider);
  }

  public static BankAccountsLocalDataSource provideBankAccountsLocalDataSource(
      CompanyDatabase database, CoroutineDispatcher ioCoroutineDispatcher) {
    // checkNotNullFromProvides throws if the module returns null, so a null never reaches the
    // injection site.
    return Preconditions.checkNotNullFromProvides(CompanyModule.INSTANCE.provideBankAccountsLocalDataSource(database, ioCoroutineDispatcher));
  }
}
