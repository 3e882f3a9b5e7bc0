/*
 * Supplies a BillNumberProvider by passing a PidProvider to
 * CodeListsModule.INSTANCE.provideBillNumberProvider; the result is one of the inputs the bills
 * local data source factory takes.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillNumberProvider;
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider;

public final class CodeListsModule_ProvideBillNumberProviderFactory implements Factory<BillNumberProvider> {
  private final Provider<PidProvider> pidProvider;

  public CodeListsModule_ProvideBillNumberProviderFactory(Provider<PidProvider> pidProvider) {
    this.pidProvider = pidProvider;
  }

  /**
   * The PidProvider is looked up on each call, and the module's result is checked for null before
   * it is returned.
   */
  @Override
  public BillNumberProvider get() {
    return provideBillNumberProvider(pidProvider.get());
  }

  public static CodeListsModule_ProvideBillNumberProviderFactory create(
      Provider<PidProvider> pidProvider) {
    return new CodeListsModule_ProvideBillNumberProviderFactory(pidProvider);
  }

  public static BillNumberProvider provideBillNumberProvider(PidProvider pidProvider) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillNumberProvider(pidProvider));
  }
}
