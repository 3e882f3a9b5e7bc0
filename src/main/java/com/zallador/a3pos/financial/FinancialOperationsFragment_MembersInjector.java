/*
 * Dagger members injector that sets a FinancialOperationsFragment's dailyClosureManager and
 * spManager fields from their providers. The constructor, or create, stores the two providers.
 * injectMembers then asks each provider for a value on every call and passes it to the matching
 * static setter, which writes it straight into the fragment.
 */
package com.zallador.a3pos.financial;

import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinancialOperationsFragment_MembersInjector implements MembersInjector<FinancialOperationsFragment> {
  private final Provider<DailyClosureManager> dailyClosureManagerProvider;

  private final Provider<SPManager> spManagerProvider;

  public FinancialOperationsFragment_MembersInjector(
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<SPManager> spManagerProvider) {
    this.dailyClosureManagerProvider = dailyClosureManagerProvider;
    this.spManagerProvider = spManagerProvider;
  }

  public static MembersInjector<FinancialOperationsFragment> create(
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<SPManager> spManagerProvider) {
    return new FinancialOperationsFragment_MembersInjector(dailyClosureManagerProvider, spManagerProvider);
  }

  @Override
  public void injectMembers(FinancialOperationsFragment instance) {
    // The closure manager is set before the SPManager, and each provider decides whether it hands
    // back a shared instance or a new one.
    injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
    injectSpManager(instance, spManagerProvider.get());
  }

  public static void injectDailyClosureManager(FinancialOperationsFragment instance,
      DailyClosureManager dailyClosureManager) {
    // Assigns the field directly, so the field must be non-private and visible from this package.
    instance.dailyClosureManager = dailyClosureManager;
  }

  public static void injectSpManager(FinancialOperationsFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }
}
