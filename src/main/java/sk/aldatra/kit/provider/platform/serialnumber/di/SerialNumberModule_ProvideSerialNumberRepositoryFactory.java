/*
 * Builds the SerialNumberRepository for the dependency graph from three sources: a settings, a
 * remote and a local data source. The instance holds one provider per source. get() resolves all
 * three and hands them to the static provider method, which calls SerialNumberModule's INSTANCE
 * and rejects a null result.
 */
package sk.aldatra.kit.provider.platform.serialnumber.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberLocalDataSource;
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberSettingsDataSource;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.platform.serialnumber.data.SerialNumberRemoteDataSource;

public final class SerialNumberModule_ProvideSerialNumberRepositoryFactory implements Factory<SerialNumberRepository> {
  /**
   * Providers are kept rather than values, so each dependency is resolved when get() runs, not
   * when the factory is built.
   */
  private final Provider<SerialNumberSettingsDataSource> serialNumberSettingsDataSourceProvider;

  private final Provider<SerialNumberRemoteDataSource> serialNumberRemoteDataSourceProvider;

  private final Provider<SerialNumberLocalDataSource> serialNumberLocalDataSourceProvider;

  public SerialNumberModule_ProvideSerialNumberRepositoryFactory(
      Provider<SerialNumberSettingsDataSource> serialNumberSettingsDataSourceProvider,
      Provider<SerialNumberRemoteDataSource> serialNumberRemoteDataSourceProvider,
      Provider<SerialNumberLocalDataSource> serialNumberLocalDataSourceProvider) {
    this.serialNumberSettingsDataSourceProvider = serialNumberSettingsDataSourceProvider;
    this.serialNumberRemoteDataSourceProvider = serialNumberRemoteDataSourceProvider;
    this.serialNumberLocalDataSourceProvider = serialNumberLocalDataSourceProvider;
  }

  @Override
  public SerialNumberRepository get() {
    // No instance is cached here: each call resolves all three providers again and asks the module
    // for a new repository.
    return provideSerialNumberRepository(serialNumberSettingsDataSourceProvider.get(), serialNumberRemoteDataSourceProvider.get(), serialNumberLocalDataSourceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same three providers in the same
   * order.
   */
  public static SerialNumberModule_ProvideSerialNumberRepositoryFactory create(
      Provider<SerialNumberSettingsDataSource> serialNumberSettingsDataSourceProvider,
      Provider<SerialNumberRemoteDataSource> serialNumberRemoteDataSourceProvider,
      Provider<SerialNumberLocalDataSource> serialNumberLocalDataSourceProvider) {
    return new SerialNumberModule_ProvideSerialNumberRepositoryFactory(serialNumberSettingsDataSourceProvider, serialNumberRemoteDataSourceProvider, serialNumberLocalDataSourceProvider);
  }

  public static SerialNumberRepository provideSerialNumberRepository(
      SerialNumberSettingsDataSource serialNumberSettingsDataSource,
      SerialNumberRemoteDataSource serialNumberRemoteDataSource,
      SerialNumberLocalDataSource serialNumberLocalDataSource) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null binding fails at injection time instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(SerialNumberModule.INSTANCE.provideSerialNumberRepository(serialNumberSettingsDataSource, serialNumberRemoteDataSource, serialNumberLocalDataSource));
  }
}
