/*
 * Supplies a CompanyDatabase by taking a DriverFactory from its provider and passing it to
 * CompanyModule.INSTANCE.provideCompanyDatabase; get does this on each call and keeps no instance
 * of its own.
 */
package sk.aldatra.kit.provider.company.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.company.CompanyDatabase;
import sk.aldatra.kit.tool.database.DriverFactory;

public final class CompanyModule_ProvideCompanyDatabaseFactory implements Factory<CompanyDatabase> {
  private final Provider<DriverFactory> driverFactoryProvider;

  public CompanyModule_ProvideCompanyDatabaseFactory(
      Provider<DriverFactory> driverFactoryProvider) {
    this.driverFactoryProvider = driverFactoryProvider;
  }

  @Override
  public CompanyDatabase get() {
    return provideCompanyDatabase(driverFactoryProvider.get());
  }

  public static CompanyModule_ProvideCompanyDatabaseFactory create(
      Provider<DriverFactory> driverFactoryProvider) {
    return new CompanyModule_ProvideCompanyDatabaseFactory(driverFactoryProvider);
  }

  public static CompanyDatabase provideCompanyDatabase(DriverFactory driverFactory) {
    // A null from the module method is turned into an exception here, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(CompanyModule.INSTANCE.provideCompanyDatabase(driverFactory));
  }
}
