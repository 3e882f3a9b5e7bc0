/*
 * Supplies a PrintingDatabase by passing the application, taken from a provider, to
 * PrintModule.providePrintingDatabase. get fetches the application and builds through the static
 * helper on every call, and that helper rejects a null result. Any caching is left to the wrapper
 * around this factory, such as the DoubleCheck provider in the print component.
 */
package sk.aldatra.printer.di.module;

import com.zallador.a3pos.AldaTraApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.printer.room.PrintingDatabase;

public final class PrintModule_ProvidePrintingDatabaseFactory implements Factory<PrintingDatabase> {
  private final PrintModule module;

  private final Provider<AldaTraApplication> appProvider;

  public PrintModule_ProvidePrintingDatabaseFactory(PrintModule module,
      Provider<AldaTraApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PrintingDatabase get() {
    return providePrintingDatabase(module, appProvider.get());
  }

  public static PrintModule_ProvidePrintingDatabaseFactory create(PrintModule module,
      Provider<AldaTraApplication> appProvider) {
    return new PrintModule_ProvidePrintingDatabaseFactory(module, appProvider);
  }

  public static PrintingDatabase providePrintingDatabase(PrintModule instance,
      AldaTraApplication app) {
    // A null from the module method raises NullPointerException with this message instead of
    // reaching injected fields.
    return Preconditions.checkNotNull(instance.providePrintingDatabase(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
