/*
 * Produces the AppManagementDatabase from a DriverFactory by delegating to AppManagementModule. It
 * has a single dependency and holds no state beyond that one provider.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase;
import sk.aldatra.kit.tool.database.DriverFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagementModule_ProvideAppManagementDatabaseFactory implements Factory<AppManagementDatabase> {
  private final Provider<DriverFactory> driverFactoryProvider;

  public AppManagementModule_ProvideAppManagementDatabaseFactory(
      Provider<DriverFactory> driverFactoryProvider) {
    this.driverFactoryProvider = driverFactoryProvider;
  }

  @Override
  public AppManagementDatabase get() {
    // The DriverFactory is resolved on every call, so repeated get() calls may create separate
    // database objects.
    return provideAppManagementDatabase(driverFactoryProvider.get());
  }

  public static AppManagementModule_ProvideAppManagementDatabaseFactory create(
      Provider<DriverFactory> driverFactoryProvider) {
    return new AppManagementModule_ProvideAppManagementDatabaseFactory(driverFactoryProvider);
  }

  public static AppManagementDatabase provideAppManagementDatabase(DriverFactory driverFactory) {
    // A null database from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideAppManagementDatabase(driverFactory));
  }
}
