/*
 * Supplies ScheduleAutomaticDailyClosureUseCase objects from SingletonSaleModule, needing only an
 * AutomaticDailyClosureScheduler. get() resolves the scheduler Provider and hands the scheduler,
 * with the module, to the static helper. The helper calls the module's provide method and rejects
 * a null return.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.AutomaticDailyClosureScheduler;
import sk.aldatra.kit.provider.closures.domain.usecase.ScheduleAutomaticDailyClosureUseCase;

public final class SingletonSaleModule_ProvideScheduleAutomaticDailyClosureUseCaseFactory implements Factory<ScheduleAutomaticDailyClosureUseCase> {
  private final SingletonSaleModule module;

  /**
   * Asked for a scheduler on every get(). Whether that is the same scheduler each time depends on
   * the Provider, not on this class.
   */
  private final Provider<AutomaticDailyClosureScheduler> automaticDailyClosureSchedulerProvider;

  public SingletonSaleModule_ProvideScheduleAutomaticDailyClosureUseCaseFactory(
      SingletonSaleModule module,
      Provider<AutomaticDailyClosureScheduler> automaticDailyClosureSchedulerProvider) {
    this.module = module;
    this.automaticDailyClosureSchedulerProvider = automaticDailyClosureSchedulerProvider;
  }

  @Override
  public ScheduleAutomaticDailyClosureUseCase get() {
    return provideScheduleAutomaticDailyClosureUseCase(module, automaticDailyClosureSchedulerProvider.get());
  }

  public static SingletonSaleModule_ProvideScheduleAutomaticDailyClosureUseCaseFactory create(
      SingletonSaleModule module,
      Provider<AutomaticDailyClosureScheduler> automaticDailyClosureSchedulerProvider) {
    return new SingletonSaleModule_ProvideScheduleAutomaticDailyClosureUseCaseFactory(module, automaticDailyClosureSchedulerProvider);
  }

  public static ScheduleAutomaticDailyClosureUseCase provideScheduleAutomaticDailyClosureUseCase(
      SingletonSaleModule instance, AutomaticDailyClosureScheduler automaticDailyClosureScheduler) {
    // A null return from the module causes NullPointerException here, rather than a later failure
    // where the use case is used.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduleAutomaticDailyClosureUseCase(automaticDailyClosureScheduler));
  }
}
