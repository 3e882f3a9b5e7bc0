/*
 * Supplies an AutomaticDailyClosureScheduler by passing the Application from its provider to
 * SingletonSaleModule.provideAutomaticClosureSchedulerImpl and null-checking the result. The
 * instance get() path and the static create and provide helpers share that one construction route.
 */
package sk.aldatra.kit.provider.closures.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.AutomaticDailyClosureScheduler;

/**
 * A {@link Factory} for generating instances of {@link AutomaticDailyClosureScheduler}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingletonSaleModule_ProvideAutomaticClosureSchedulerImplFactory implements Factory<AutomaticDailyClosureScheduler> {
  private final SingletonSaleModule module;

  // Resolved lazily: the Application is fetched only when get() runs, not when the factory is
  // constructed.
  private final Provider<Application> applicationProvider;

  public SingletonSaleModule_ProvideAutomaticClosureSchedulerImplFactory(
      SingletonSaleModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AutomaticDailyClosureScheduler get() {
    // Nothing is cached here, so every get() call fetches the Application and calls the module
    // method again.
    return provideAutomaticClosureSchedulerImpl(module, applicationProvider.get());
  }

  public static SingletonSaleModule_ProvideAutomaticClosureSchedulerImplFactory create(
      SingletonSaleModule module, Provider<Application> applicationProvider) {
    return new SingletonSaleModule_ProvideAutomaticClosureSchedulerImplFactory(module, applicationProvider);
  }

  public static AutomaticDailyClosureScheduler provideAutomaticClosureSchedulerImpl(
      SingletonSaleModule instance, Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null scheduler.
    return Preconditions.checkNotNullFromProvides(instance.provideAutomaticClosureSchedulerImpl(application));
  }
}
