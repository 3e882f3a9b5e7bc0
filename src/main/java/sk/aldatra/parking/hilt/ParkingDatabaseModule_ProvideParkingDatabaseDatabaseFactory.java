/*
 * Dagger factory that supplies a ParkingDatabase by passing the application Context from the
 * injected provider to ParkingDatabaseModule.INSTANCE.provideParkingDatabaseDatabase. The instance
 * method get and the static create and provide methods all lead to that one module call.
 */
package sk.aldatra.parking.hilt;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.parking.room.ParkingDatabase;

public final class ParkingDatabaseModule_ProvideParkingDatabaseDatabaseFactory implements Factory<ParkingDatabase> {
  private final Provider<Context> applicationContextProvider;

  public ParkingDatabaseModule_ProvideParkingDatabaseDatabaseFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ParkingDatabase get() {
    // Each call asks the provider for a Context and runs the module method again, so this factory
    // keeps no database of its own between calls.
    return provideParkingDatabaseDatabase(applicationContextProvider.get());
  }

  public static ParkingDatabaseModule_ProvideParkingDatabaseDatabaseFactory create(
      Provider<Context> applicationContextProvider) {
    return new ParkingDatabaseModule_ProvideParkingDatabaseDatabaseFactory(applicationContextProvider);
  }

  public static ParkingDatabase provideParkingDatabaseDatabase(Context applicationContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(ParkingDatabaseModule.INSTANCE.provideParkingDatabaseDatabase(applicationContext));
  }
}
