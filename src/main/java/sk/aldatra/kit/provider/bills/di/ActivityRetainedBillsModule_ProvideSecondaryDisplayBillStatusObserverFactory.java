/*
 * Assembles a SecondaryDisplayBillStatusObserver for Dagger from an ActivityRetainedBillsModule
 * instance and ten dependency providers. The constructor only stores the providers. Nothing is
 * resolved until get(), which pulls one value from each provider and forwards them, with the
 * module, to the static provideSecondaryDisplayBillStatusObserver. That method delegates to the
 * module's own provide method and rejects a null result. The observer receives computing use cases
 * for totals, payments and the remaining amount, three bill repositories, a POS check and a
 * coroutine scope.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.bills.domain.observer.SecondaryDisplayBillStatusObserver;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.RemainingAmountToPayUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalAmountUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendBillStatusDisplayCommandsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.device.domain.GetIsPosUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class ActivityRetainedBillsModule_ProvideSecondaryDisplayBillStatusObserverFactory implements Factory<SecondaryDisplayBillStatusObserver> {
  /**
   * The binding method is called on this caller-supplied module object rather than on a shared
   * instance, so the reference must be non-null by the time get() runs.
   */
  private final ActivityRetainedBillsModule module;

  private final Provider<SendBillStatusDisplayCommandsUseCase> sendBillStatusDisplayCommandsUseCaseProvider;

  private final Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider;

  private final Provider<RemainingAmountToPayUseCase> remainingAmountToPayUseCaseProvider;

  private final Provider<TotalAmountUseCase> totalAmountUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<GetIsPosUseCase> getIsPosUseCaseProvider;

  /**
   * Its value becomes the coroutineScope argument, the last of the ten values passed to the module
   * method.
   */
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  /**
   * Stores each provider without calling it, so building the factory creates no dependencies and
   * defers all of that work to get().
   */
  public ActivityRetainedBillsModule_ProvideSecondaryDisplayBillStatusObserverFactory(
      ActivityRetainedBillsModule module,
      Provider<SendBillStatusDisplayCommandsUseCase> sendBillStatusDisplayCommandsUseCaseProvider,
      Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider,
      Provider<RemainingAmountToPayUseCase> remainingAmountToPayUseCaseProvider,
      Provider<TotalAmountUseCase> totalAmountUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<GetIsPosUseCase> getIsPosUseCaseProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.module = module;
    this.sendBillStatusDisplayCommandsUseCaseProvider = sendBillStatusDisplayCommandsUseCaseProvider;
    this.totalBillPaymentsUseCaseProvider = totalBillPaymentsUseCaseProvider;
    this.remainingAmountToPayUseCaseProvider = remainingAmountToPayUseCaseProvider;
    this.totalAmountUseCaseProvider = totalAmountUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.getIsPosUseCaseProvider = getIsPosUseCaseProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  @Override
  public SecondaryDisplayBillStatusObserver get() {
    // Resolves the ten providers in declaration order on every call and keeps no observer between
    // calls. The argument order must match the static method's parameter list, since each position
    // feeds a different dependency of the module method.
    return provideSecondaryDisplayBillStatusObserver(module, sendBillStatusDisplayCommandsUseCaseProvider.get(), totalBillPaymentsUseCaseProvider.get(), remainingAmountToPayUseCaseProvider.get(), totalAmountUseCaseProvider.get(), remoteSettingsRepositoryProvider.get(), billRepositoryProvider.get(), billItemRepositoryProvider.get(), billPaymentRepositoryProvider.get(), getIsPosUseCaseProvider.get(), ioCoroutineScopeProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same module and providers in the
   * same order.
   */
  public static ActivityRetainedBillsModule_ProvideSecondaryDisplayBillStatusObserverFactory create(
      ActivityRetainedBillsModule module,
      Provider<SendBillStatusDisplayCommandsUseCase> sendBillStatusDisplayCommandsUseCaseProvider,
      Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider,
      Provider<RemainingAmountToPayUseCase> remainingAmountToPayUseCaseProvider,
      Provider<TotalAmountUseCase> totalAmountUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<GetIsPosUseCase> getIsPosUseCaseProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new ActivityRetainedBillsModule_ProvideSecondaryDisplayBillStatusObserverFactory(module, sendBillStatusDisplayCommandsUseCaseProvider, totalBillPaymentsUseCaseProvider, remainingAmountToPayUseCaseProvider, totalAmountUseCaseProvider, remoteSettingsRepositoryProvider, billRepositoryProvider, billItemRepositoryProvider, billPaymentRepositoryProvider, getIsPosUseCaseProvider, ioCoroutineScopeProvider);
  }

  /**
   * Usable without a factory instance when all dependencies are already resolved. It passes them
   * to module.provideSecondaryDisplayBillStatusObserver unchanged.
   */
  public static SecondaryDisplayBillStatusObserver provideSecondaryDisplayBillStatusObserver(
      ActivityRetainedBillsModule module,
      SendBillStatusDisplayCommandsUseCase sendBillStatusDisplayCommandsUseCase,
      TotalBillPaymentsUseCase totalBillPaymentsUseCase,
      RemainingAmountToPayUseCase remainingAmountToPayUseCase, TotalAmountUseCase totalAmountUseCase,
      RemoteSettingsRepository remoteSettingsRepository, BillRepository billRepository,
      BillItemRepository billItemRepository, BillPaymentRepository billPaymentRepository,
      GetIsPosUseCase getIsPosUseCase, CoroutineScope coroutineScope) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null observer.
    return Preconditions.checkNotNullFromProvides(module.provideSecondaryDisplayBillStatusObserver(sendBillStatusDisplayCommandsUseCase, totalBillPaymentsUseCase, remainingAmountToPayUseCase, totalAmountUseCase, remoteSettingsRepository, billRepository, billItemRepository, billPaymentRepository, getIsPosUseCase, coroutineScope));
  }
}
