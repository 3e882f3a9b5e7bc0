/*
 * Supplies a BillItemRepository by passing a BillsLocalDataSource and a BillEntityMapper to
 * CodeListsModule.INSTANCE.provideBillItemRepository. Its mapper input is the type the
 * BillEntityMapper factory produces from rounding and price dependencies. Its data source input is
 * the type built by the bills local data source factory. Both dependencies are resolved only
 * inside get(), not at construction.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper;
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class CodeListsModule_ProvideBillItemRepositoryFactory implements Factory<BillItemRepository> {
  private final Provider<BillsLocalDataSource> billsLocalDataSourceProvider;

  private final Provider<BillEntityMapper> billEntityMapperProvider;

  public CodeListsModule_ProvideBillItemRepositoryFactory(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<BillEntityMapper> billEntityMapperProvider) {
    this.billsLocalDataSourceProvider = billsLocalDataSourceProvider;
    this.billEntityMapperProvider = billEntityMapperProvider;
  }

  /**
   * Both providers are read in argument order, data source first, on every call; nothing is cached
   * here.
   */
  @Override
  public BillItemRepository get() {
    return provideBillItemRepository(billsLocalDataSourceProvider.get(), billEntityMapperProvider.get());
  }

  public static CodeListsModule_ProvideBillItemRepositoryFactory create(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<BillEntityMapper> billEntityMapperProvider) {
    return new CodeListsModule_ProvideBillItemRepositoryFactory(billsLocalDataSourceProvider, billEntityMapperProvider);
  }

  /**
   * Callers that already hold both dependencies can call this directly; a null from the module
   * fails with NullPointerException instead of propagating.
   */
  public static BillItemRepository provideBillItemRepository(
      BillsLocalDataSource billsLocalDataSource, BillEntityMapper billEntityMapper) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillItemRepository(billsLocalDataSource, billEntityMapper));
  }
}
