/*
 * Supplies a BillPaymentCardInfoRepository from a BillsLocalDataSource and a RoundingProvider
 * through CodeListsModule.INSTANCE.provideBillPaymentCardInfoRepository. Unlike the item and
 * orders repository factories, it takes no BillEntityMapper. Rounding reaches it directly, as the
 * same RoundingProvider type the mapper factory consumes.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class CodeListsModule_ProvideBillPaymentCardInfoRepositoryFactory implements Factory<BillPaymentCardInfoRepository> {
  private final Provider<BillsLocalDataSource> billsLocalDataSourceProvider;

  private final Provider<RoundingProvider> roundingProvider;

  public CodeListsModule_ProvideBillPaymentCardInfoRepositoryFactory(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<RoundingProvider> roundingProvider) {
    this.billsLocalDataSourceProvider = billsLocalDataSourceProvider;
    this.roundingProvider = roundingProvider;
  }

  /**
   * Resolves the data source, then the rounding provider, on every call; no instance is remembered
   * between calls.
   */
  @Override
  public BillPaymentCardInfoRepository get() {
    return provideBillPaymentCardInfoRepository(billsLocalDataSourceProvider.get(), roundingProvider.get());
  }

  public static CodeListsModule_ProvideBillPaymentCardInfoRepositoryFactory create(
      Provider<BillsLocalDataSource> billsLocalDataSourceProvider,
      Provider<RoundingProvider> roundingProvider) {
    return new CodeListsModule_ProvideBillPaymentCardInfoRepositoryFactory(billsLocalDataSourceProvider, roundingProvider);
  }

  /**
   * Usable directly when both dependencies are already in hand; a null from the module raises
   * NullPointerException.
   */
  public static BillPaymentCardInfoRepository provideBillPaymentCardInfoRepository(
      BillsLocalDataSource billsLocalDataSource, RoundingProvider roundingProvider) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillPaymentCardInfoRepository(billsLocalDataSource, roundingProvider));
  }
}
