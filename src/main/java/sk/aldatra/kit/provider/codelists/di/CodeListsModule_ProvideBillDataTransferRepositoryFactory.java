/*
 * Builds BillDataTransferRepository instances by calling
 * CodeListsModule.INSTANCE.provideBillDataTransferRepository with a bills local data source and
 * two other repositories, BillRepository and BillOrdersRepository. The three Providers are stored
 * at construction and resolved only in get(). get() routes the values through the static helper,
 * which makes the module call and rejects a null result.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class CodeListsModule_ProvideBillDataTransferRepositoryFactory implements Factory<BillDataTransferRepository> {
  private final Provider<BillsLocalDataSource> billsLocalDataSourceProvider;

  /**
   * Each get() resolves a BillRepository here and a BillOrdersRepository below, so both must be
   * obtainable before a transfer repository can be built.
   */
  private final Provider<BillRepository> billsRepositoryProvider;

  private final Provider<BillOrdersRepository> billOrdersRepositoryProvider;

  public CodeListsModule_ProvideBillDataTransferRepositoryFactory(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<BillRepository> billsRepositoryProvider,
      Provider<BillOrdersRepository> billOrdersRepositoryProvider) {
    this.billsLocalDataSourceProvider = billsLocalDataSourceProvider;
    this.billsRepositoryProvider = billsRepositoryProvider;
    this.billOrdersRepositoryProvider = billOrdersRepositoryProvider;
  }

  @Override
  public BillDataTransferRepository get() {
    // Providers are asked in the order local data source, bill repository, bill orders repository.
    // Nothing is cached, so each call makes a fresh module call.
    return provideBillDataTransferRepository(billsLocalDataSourceProvider.get(), billsRepositoryProvider.get(), billOrdersRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideBillDataTransferRepositoryFactory create(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<BillRepository> billsRepositoryProvider,
      Provider<BillOrdersRepository> billOrdersRepositoryProvider) {
    return new CodeListsModule_ProvideBillDataTransferRepositoryFactory(billsLocalDataSourceProvider, billsRepositoryProvider, billOrdersRepositoryProvider);
  }

  public static BillDataTransferRepository provideBillDataTransferRepository(
      BillsLocalDataSource billsLocalDataSource, BillRepository billsRepository,
      BillOrdersRepository billOrdersRepository) {
    // The module is reached through its static INSTANCE, and a null return triggers
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillDataTransferRepository(billsLocalDataSource, billsRepository, billOrdersRepository));
  }
}
