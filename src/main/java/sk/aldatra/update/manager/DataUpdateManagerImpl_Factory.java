/*
 * Builds DataUpdateManagerImpl objects for the dependency graph: the Application provider is
 * stored when the factory is made and read only in get(), which passes the Application to
 * newInstance(), so each get() returns a new manager.
 */
package sk.aldatra.update.manager;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataUpdateManagerImpl_Factory implements Factory<DataUpdateManagerImpl> {
  private final Provider<Application> applicationProvider;

  public DataUpdateManagerImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DataUpdateManagerImpl get() {
    // The Application is resolved at this point, on each call, rather than when the factory is
    // built.
    return newInstance(applicationProvider.get());
  }

  public static DataUpdateManagerImpl_Factory create(Provider<Application> applicationProvider) {
    return new DataUpdateManagerImpl_Factory(applicationProvider);
  }

  public static DataUpdateManagerImpl newInstance(Application application) {
    return new DataUpdateManagerImpl(application);
  }
}
