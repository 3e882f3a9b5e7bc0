/*
 * Supplies a BillPaymentRepository whose only input is a BillsLocalDataSource, passed to
 * CodeListsModule.INSTANCE.provideBillPaymentRepository.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;

public final class CodeListsModule_ProvideBillPaymentRepositoryFactory implements Factory<BillPaymentRepository> {
  private final Provider<BillsLocalDataSource> billsLocalDataSourceProvider;

  public CodeListsModule_ProvideBillPaymentRepositoryFactory(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider) {
    this.billsLocalDataSourceProvider = billsLocalDataSourceProvider;
  }

  /**
   * The data source provider is consulted again on each call, so whether repeated calls share one
   * data source depends on that provider's scoping, not on this class.
   */
  @Override
  public BillPaymentRepository get() {
    return provideBillPaymentRepository(billsLocalDataSourceProvider.get());
  }

  public static CodeListsModule_ProvideBillPaymentRepositoryFactory create(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider) {
    return new CodeListsModule_ProvideBillPaymentRepositoryFactory(billsLocalDataSourceProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, so a null repository fails fast with
   * NullPointerException.
   */
  public static BillPaymentRepository provideBillPaymentRepository(
      BillsLocalDataSource billsLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillPaymentRepository(billsLocalDataSource));
  }
}
