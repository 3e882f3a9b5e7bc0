/*
 * Supplies a BillRepository assembled from four inputs: the bills local data source, an
 * OpenTabsRemoteDataSource, the BillEntityMapper and a RemoteSettingsRepository, all passed to
 * CodeListsModule.INSTANCE.provideBillRepository. Among the bill factories here, it is the only
 * one that also receives a remote data source and remote settings. The constructor only records
 * the four providers; resolution and the null check happen when get() runs.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper;
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.OpenTabsRemoteDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CodeListsModule_ProvideBillRepositoryFactory implements Factory<BillRepository> {
  private final Provider<BillsLocalDataSource> billsLocalDataSourceProvider;

  private final Provider<OpenTabsRemoteDataSource> openTabsRemoteDataSourceProvider;

  private final Provider<BillEntityMapper> billEntityMapperProvider;

  /**
   * Remote settings are handed on to the module with the other inputs; the factory itself never
   * reads a setting.
   */
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public CodeListsModule_ProvideBillRepositoryFactory(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<OpenTabsRemoteDataSource> openTabsRemoteDataSourceProvider,
      Provider<BillEntityMapper> billEntityMapperProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.billsLocalDataSourceProvider = billsLocalDataSourceProvider;
    this.openTabsRemoteDataSourceProvider = openTabsRemoteDataSourceProvider;
    this.billEntityMapperProvider = billEntityMapperProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * The four providers are resolved left to right on every call: local data source, remote data
   * source, mapper, then settings. If any of them throws, the later ones are not reached and no
   * repository is created.
   */
  @Override
  public BillRepository get() {
    return provideBillRepository(billsLocalDataSourceProvider.get(), openTabsRemoteDataSourceProvider.get(), billEntityMapperProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideBillRepositoryFactory create(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<OpenTabsRemoteDataSource> openTabsRemoteDataSourceProvider,
      Provider<BillEntityMapper> billEntityMapperProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new CodeListsModule_ProvideBillRepositoryFactory(billsLocalDataSourceProvider, openTabsRemoteDataSourceProvider, billEntityMapperProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * Argument order must match the module method's parameters. The result is checked for null, and
   * a NullPointerException replaces a null repository.
   */
  public static BillRepository provideBillRepository(BillsLocalDataSource billsLocalDataSource,
      OpenTabsRemoteDataSource openTabsRemoteDataSource, BillEntityMapper billEntityMapper,
      RemoteSettingsRepository remoteSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillRepository(billsLocalDataSource, openTabsRemoteDataSource, billEntityMapper, remoteSettingsRepository));
  }
}
