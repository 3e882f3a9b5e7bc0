/*
 * Creates a ParkingViewModel by calling its constructor directly with the ParkingDatabase from the
 * provider, with no module method in between. get() fetches the database and constructs a new view
 * model on each call.
 */
package sk.aldatra.parking;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.parking.room.ParkingDatabase;

public final class ParkingViewModel_Factory implements Factory<ParkingViewModel> {
  private final Provider<ParkingDatabase> parkingDatabaseProvider;

  public ParkingViewModel_Factory(Provider<ParkingDatabase> parkingDatabaseProvider) {
    this.parkingDatabaseProvider = parkingDatabaseProvider;
  }

  @Override
  public ParkingViewModel get() {
    return newInstance(parkingDatabaseProvider.get());
  }

  public static ParkingViewModel_Factory create(
      Provider<ParkingDatabase> parkingDatabaseProvider) {
    return new ParkingViewModel_Factory(parkingDatabaseProvider);
  }

  public static ParkingViewModel newInstance(ParkingDatabase parkingDatabase) {
    return new ParkingViewModel(parkingDatabase);
  }
}
