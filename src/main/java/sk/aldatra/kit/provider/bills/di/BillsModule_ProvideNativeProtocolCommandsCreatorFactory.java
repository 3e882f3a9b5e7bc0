/*
 * Builds a NativeProtocolCommandsCreator for the Dagger graph from ten dependencies plus the
 * BillsModule instance. get() pulls one value from each stored Provider and hands them all to the
 * static provideNativeProtocolCommandsCreator, which calls the module method and rejects a null
 * result. create() offers the same construction as the constructor, and the static provide method
 * can be called directly with dependencies that are already resolved. No result is cached here, so
 * each get() resolves all ten dependencies again and asks the module for a fresh value.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeMoneyBackPaymentUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalAmountUseCase;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.common.ResourceProvider;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase;

public final class BillsModule_ProvideNativeProtocolCommandsCreatorFactory implements Factory<NativeProtocolCommandsCreator> {
  /**
   * Module instance whose provideNativeProtocolCommandsCreator does the real construction.
   */
  private final BillsModule module;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider;

  private final Provider<TotalAmountUseCase> totalAmountUseCaseProvider;

  /**
   * The CoroutineScope comes from whatever binding the graph supplies for this parameter; the
   * factory keeps only its Provider and fetches the scope on each get().
   */
  private final Provider<CoroutineScope> mainCoroutineScopeProvider;

  private final Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider;

  private final Provider<ComputeMoneyBackPaymentUseCase> computeMoneyBackPaymentUseCaseProvider;

  private final Provider<PidProvider> pidProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<UuidProvider> uuidProvider;

  private final Provider<RoundingProvider> roundingProvider;

  /**
   * Each of the ten Provider parameters has a different type argument, so passing them in the
   * wrong order fails to compile instead of silently swapping dependencies.
   */
  public BillsModule_ProvideNativeProtocolCommandsCreatorFactory(BillsModule module,
      Provider<ResourceProvider> resourceProvider,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<TotalAmountUseCase> totalAmountUseCaseProvider,
      Provider<CoroutineScope> mainCoroutineScopeProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider,
      Provider<ComputeMoneyBackPaymentUseCase> computeMoneyBackPaymentUseCaseProvider,
      Provider<PidProvider> pidProvider, Provider<ProjectConfig> projectConfigProvider,
      Provider<UuidProvider> uuidProvider, Provider<RoundingProvider> roundingProvider) {
    this.module = module;
    this.resourceProvider = resourceProvider;
    this.computeRoundingUseCaseProvider = computeRoundingUseCaseProvider;
    this.totalAmountUseCaseProvider = totalAmountUseCaseProvider;
    this.mainCoroutineScopeProvider = mainCoroutineScopeProvider;
    this.observeSelectedBusinessCountryOrThrowUseCaseProvider = observeSelectedBusinessCountryOrThrowUseCaseProvider;
    this.computeMoneyBackPaymentUseCaseProvider = computeMoneyBackPaymentUseCaseProvider;
    this.pidProvider = pidProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.uuidProvider = uuidProvider;
    this.roundingProvider = roundingProvider;
  }

  @Override
  public NativeProtocolCommandsCreator get() {
    // Calls the eleven arguments' sources in parameter order, from resourceProvider through
    // roundingProvider, on every call; a failure in any Provider's get() stops the chain before
    // the module method runs, and the Providers already called are not undone.
    return provideNativeProtocolCommandsCreator(module, resourceProvider.get(), computeRoundingUseCaseProvider.get(), totalAmountUseCaseProvider.get(), mainCoroutineScopeProvider.get(), observeSelectedBusinessCountryOrThrowUseCaseProvider.get(), computeMoneyBackPaymentUseCaseProvider.get(), pidProvider.get(), projectConfigProvider.get(), uuidProvider.get(), roundingProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same ten Providers in the same order.
   */
  public static BillsModule_ProvideNativeProtocolCommandsCreatorFactory create(BillsModule module,
      Provider<ResourceProvider> resourceProvider,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<TotalAmountUseCase> totalAmountUseCaseProvider,
      Provider<CoroutineScope> mainCoroutineScopeProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider,
      Provider<ComputeMoneyBackPaymentUseCase> computeMoneyBackPaymentUseCaseProvider,
      Provider<PidProvider> pidProvider, Provider<ProjectConfig> projectConfigProvider,
      Provider<UuidProvider> uuidProvider, Provider<RoundingProvider> roundingProvider) {
    return new BillsModule_ProvideNativeProtocolCommandsCreatorFactory(module, resourceProvider, computeRoundingUseCaseProvider, totalAmountUseCaseProvider, mainCoroutineScopeProvider, observeSelectedBusinessCountryOrThrowUseCaseProvider, computeMoneyBackPaymentUseCaseProvider, pidProvider, projectConfigProvider, uuidProvider, roundingProvider);
  }

  /**
   * Usable without a factory instance when every dependency is already at hand; it performs the
   * same delegation and null check that get() relies on.
   */
  public static NativeProtocolCommandsCreator provideNativeProtocolCommandsCreator(BillsModule instance,
      ResourceProvider resourceProvider, ComputeRoundingUseCase computeRoundingUseCase,
      TotalAmountUseCase totalAmountUseCase, CoroutineScope mainCoroutineScope,
      ObserveSelectedBusinessCountryOrThrowUseCase observeSelectedBusinessCountryOrThrowUseCase,
      ComputeMoneyBackPaymentUseCase computeMoneyBackPaymentUseCase, PidProvider pidProvider,
      ProjectConfig projectConfig, UuidProvider uuidProvider, RoundingProvider roundingProvider) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // NativeProtocolCommandsCreator further along.
    return Preconditions.checkNotNullFromProvides(instance.provideNativeProtocolCommandsCreator(resourceProvider, computeRoundingUseCase, totalAmountUseCase, mainCoroutineScope, observeSelectedBusinessCountryOrThrowUseCase, computeMoneyBackPaymentUseCase, pidProvider, projectConfig, uuidProvider, roundingProvider));
  }
}
