/*
 * Supplies the PrintQueueDatabase for injection by passing the application context from its
 * provider to PrintQueueDatabaseModule.INSTANCE.providePrintQueueDatabase. get fetches the context
 * on each call. The static providePrintQueueDatabase serves callers that already have the context
 * at hand.
 */
package sk.aldatra.printing.hilt;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.printing.room.PrintQueueDatabase;

public final class PrintQueueDatabaseModule_ProvidePrintQueueDatabaseFactory implements Factory<PrintQueueDatabase> {
  private final Provider<Context> applicationContextProvider;

  public PrintQueueDatabaseModule_ProvidePrintQueueDatabaseFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PrintQueueDatabase get() {
    return providePrintQueueDatabase(applicationContextProvider.get());
  }

  public static PrintQueueDatabaseModule_ProvidePrintQueueDatabaseFactory create(
      Provider<Context> applicationContextProvider) {
    return new PrintQueueDatabaseModule_ProvidePrintQueueDatabaseFactory(applicationContextProvider);
  }

  public static PrintQueueDatabase providePrintQueueDatabase(Context applicationContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing database fails here rather than where it is later used.
    return Preconditions.checkNotNullFromProvides(PrintQueueDatabaseModule.INSTANCE.providePrintQueueDatabase(applicationContext));
  }
}
