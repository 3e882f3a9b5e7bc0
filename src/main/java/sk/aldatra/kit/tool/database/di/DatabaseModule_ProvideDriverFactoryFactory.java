/*
 * Supplies a DriverFactory to Dagger by taking a Context from its provider and passing it to
 * DatabaseModule.INSTANCE.provideDriverFactory. Both get() and the static provideDriverFactory
 * follow that path, so a caller that already holds a Context can skip the Provider.
 */
package sk.aldatra.kit.tool.database.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.tool.database.DriverFactory;

public final class DatabaseModule_ProvideDriverFactoryFactory implements Factory<DriverFactory> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDriverFactoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DriverFactory get() {
    return provideDriverFactory(contextProvider.get());
  }

  public static DatabaseModule_ProvideDriverFactoryFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDriverFactoryFactory(contextProvider);
  }

  public static DriverFactory provideDriverFactory(Context context) {
    // A null return from the module method throws NullPointerException here, because the binding
    // is non-nullable.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDriverFactory(context));
  }
}
