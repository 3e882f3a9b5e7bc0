/*
 * Dagger factory for SerialNumberRemoteDataSource. The module method takes no arguments, so the
 * factory holds no state and create() returns one shared instance.
 */
package sk.aldatra.kit.provider.server.platform.serialnumber.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.server.platform.serialnumber.data.SerialNumberRemoteDataSource;

public final class SerialNumberModule_ProvideSerialNumberRemoteDataSourceFactory implements Factory<SerialNumberRemoteDataSource> {
  @Override
  public SerialNumberRemoteDataSource get() {
    return provideSerialNumberRemoteDataSource();
  }

  public static SerialNumberModule_ProvideSerialNumberRemoteDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SerialNumberRemoteDataSource provideSerialNumberRemoteDataSource() {
    return Preconditions.checkNotNullFromProvides(SerialNumberModule.INSTANCE.provideSerialNumberRemoteDataSource());
  }

  /**
   * The holder class defers building the shared factory until create() first reads it, and JVM
   * class initialization makes that one-time creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final SerialNumberModule_ProvideSerialNumberRemoteDataSourceFactory INSTANCE = new SerialNumberModule_ProvideSerialNumberRemoteDataSourceFactory();
  }
}
