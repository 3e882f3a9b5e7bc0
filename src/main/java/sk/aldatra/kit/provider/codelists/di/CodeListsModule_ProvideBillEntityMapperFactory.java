/*
 * Supplies a BillEntityMapper built from a RoundingProvider and a CalculatePriceUseCase, by
 * handing both to the provideBillEntityMapper method of CodeListsModule's shared INSTANCE. The
 * constructor only stores the two providers. Nothing is resolved until get(), which pulls both
 * dependencies and routes them through the static provideBillEntityMapper, where a null result is
 * rejected.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper;
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class CodeListsModule_ProvideBillEntityMapperFactory implements Factory<BillEntityMapper> {
  private final Provider<RoundingProvider> roundingProvider;

  private final Provider<CalculatePriceUseCase> calculatePriceUseCaseProvider;

  public CodeListsModule_ProvideBillEntityMapperFactory(Provider<RoundingProvider> roundingProvider,
      Provider<CalculatePriceUseCase> calculatePriceUseCaseProvider) {
    this.roundingProvider = roundingProvider;
    this.calculatePriceUseCaseProvider = calculatePriceUseCaseProvider;
  }

  /**
   * No result is kept in a field, so every call re-reads both providers and asks the module again;
   * whether callers share one mapper depends on how the module or the caller scopes it.
   */
  @Override
  public BillEntityMapper get() {
    return provideBillEntityMapper(roundingProvider.get(), calculatePriceUseCaseProvider.get());
  }

  public static CodeListsModule_ProvideBillEntityMapperFactory create(
      Provider<RoundingProvider> roundingProvider,
      Provider<CalculatePriceUseCase> calculatePriceUseCaseProvider) {
    return new CodeListsModule_ProvideBillEntityMapperFactory(roundingProvider, calculatePriceUseCaseProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module hands back null, so no
   * null mapper leaves this method.
   */
  public static BillEntityMapper provideBillEntityMapper(RoundingProvider roundingProvider,
      CalculatePriceUseCase calculatePriceUseCase) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillEntityMapper(roundingProvider, calculatePriceUseCase));
  }
}
