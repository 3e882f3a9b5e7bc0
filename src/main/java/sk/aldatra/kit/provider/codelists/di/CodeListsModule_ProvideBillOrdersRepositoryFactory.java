/*
 * Supplies a BillOrdersRepository from the same two inputs as the bill item repository factory, a
 * BillsLocalDataSource and a BillEntityMapper, by delegating to
 * CodeListsModule.INSTANCE.provideBillOrdersRepository. Construction stores providers only, so a
 * failure in building either dependency surfaces at get(), not when the factory is created.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper;
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;

public final class CodeListsModule_ProvideBillOrdersRepositoryFactory implements Factory<BillOrdersRepository> {
  private final Provider<BillsLocalDataSource> billsLocalDataSourceProvider;

  private final Provider<BillEntityMapper> billEntityMapperProvider;

  public CodeListsModule_ProvideBillOrdersRepositoryFactory(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<BillEntityMapper> billEntityMapperProvider) {
    this.billsLocalDataSourceProvider = billsLocalDataSourceProvider;
    this.billEntityMapperProvider = billEntityMapperProvider;
  }

  /**
   * Providers are resolved in argument order on every call, so the data source is obtained before
   * the mapper.
   */
  @Override
  public BillOrdersRepository get() {
    return provideBillOrdersRepository(billsLocalDataSourceProvider.get(), billEntityMapperProvider.get());
  }

  public static CodeListsModule_ProvideBillOrdersRepositoryFactory create(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<BillEntityMapper> billEntityMapperProvider) {
    return new CodeListsModule_ProvideBillOrdersRepositoryFactory(billsLocalDataSourceProvider, billEntityMapperProvider);
  }

  /**
   * A null return from the module is turned into a NullPointerException here rather than passed
   * on.
   */
  public static BillOrdersRepository provideBillOrdersRepository(
      BillsLocalDataSource billsLocalDataSource, BillEntityMapper billEntityMapper) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillOrdersRepository(billsLocalDataSource, billEntityMapper));
  }
}
