/*
 * Builds BonEpsonPrintingViewModel instances for dependency injection. Each get call pulls a
 * PrintQueueDatabase and a HostDeviceManager from the two providers and passes them to the view
 * model constructor through newInstance. create wraps the providers into a factory. newInstance
 * lets a caller that already holds both dependencies build the view model directly.
 */
package sk.aldatra.printing.bon;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.hostdevice.manager.HostDeviceManager;
import sk.aldatra.printing.room.PrintQueueDatabase;

public final class BonEpsonPrintingViewModel_Factory implements Factory<BonEpsonPrintingViewModel> {
  private final Provider<PrintQueueDatabase> printQueueDatabaseProvider;

  private final Provider<HostDeviceManager> hostDeviceManagerProvider;

  public BonEpsonPrintingViewModel_Factory(Provider<PrintQueueDatabase> printQueueDatabaseProvider,
      Provider<HostDeviceManager> hostDeviceManagerProvider) {
    this.printQueueDatabaseProvider = printQueueDatabaseProvider;
    this.hostDeviceManagerProvider = hostDeviceManagerProvider;
  }

  @Override
  public BonEpsonPrintingViewModel get() {
    // Both providers are queried on every call, so whether the same database or device manager is
    // reused depends on how those providers are scoped.
    return newInstance(printQueueDatabaseProvider.get(), hostDeviceManagerProvider.get());
  }

  public static BonEpsonPrintingViewModel_Factory create(
      Provider<PrintQueueDatabase> printQueueDatabaseProvider,
      Provider<HostDeviceManager> hostDeviceManagerProvider) {
    return new BonEpsonPrintingViewModel_Factory(printQueueDatabaseProvider, hostDeviceManagerProvider);
  }

  public static BonEpsonPrintingViewModel newInstance(PrintQueueDatabase printQueueDatabase,
      HostDeviceManager hostDeviceManager) {
    return new BonEpsonPrintingViewModel(printQueueDatabase, hostDeviceManager);
  }
}
