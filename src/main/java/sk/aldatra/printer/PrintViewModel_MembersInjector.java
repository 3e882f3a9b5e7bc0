/*
 * Fills the printingDatabase field of a PrintViewModel. injectMembers pulls one database from the
 * provider on each call, while the static injectPrintingDatabase lets a component assign a
 * database it already holds. In both paths the field is assigned directly from this package, so it
 * cannot be private.
 */
package sk.aldatra.printer;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.printer.room.PrintingDatabase;

public final class PrintViewModel_MembersInjector implements MembersInjector<PrintViewModel> {
  private final Provider<PrintingDatabase> printingDatabaseProvider;

  public PrintViewModel_MembersInjector(Provider<PrintingDatabase> printingDatabaseProvider) {
    this.printingDatabaseProvider = printingDatabaseProvider;
  }

  public static MembersInjector<PrintViewModel> create(
      Provider<PrintingDatabase> printingDatabaseProvider) {
    return new PrintViewModel_MembersInjector(printingDatabaseProvider);
  }

  @Override
  public void injectMembers(PrintViewModel instance) {
    injectPrintingDatabase(instance, printingDatabaseProvider.get());
  }

  public static void injectPrintingDatabase(PrintViewModel instance,
      PrintingDatabase printingDatabase) {
    instance.printingDatabase = printingDatabase;
  }
}
