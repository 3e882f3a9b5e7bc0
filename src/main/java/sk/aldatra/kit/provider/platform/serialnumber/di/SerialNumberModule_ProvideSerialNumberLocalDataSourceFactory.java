/*
 * Supplies SerialNumberLocalDataSource to the dependency graph from a Context by delegating to
 * SerialNumberModule's shared INSTANCE.
 */
package sk.aldatra.kit.provider.platform.serialnumber.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberLocalDataSource;

public final class SerialNumberModule_ProvideSerialNumberLocalDataSourceFactory implements Factory<SerialNumberLocalDataSource> {
  private final Provider<Context> contextProvider;

  public SerialNumberModule_ProvideSerialNumberLocalDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the provider for the Context on every call and passes it on; nothing is kept here, so
   * each call returns whatever the module method returns for that Context.
   */
  @Override
  public SerialNumberLocalDataSource get() {
    return provideSerialNumberLocalDataSource(contextProvider.get());
  }

  public static SerialNumberModule_ProvideSerialNumberLocalDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new SerialNumberModule_ProvideSerialNumberLocalDataSourceFactory(contextProvider);
  }

  /**
   * Throws if the module method returns null, so callers never receive a null data source.
   */
  public static SerialNumberLocalDataSource provideSerialNumberLocalDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(SerialNumberModule.INSTANCE.provideSerialNumberLocalDataSource(context));
  }
}
