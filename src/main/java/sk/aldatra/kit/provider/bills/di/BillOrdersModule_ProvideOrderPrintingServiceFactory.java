/*
 * Produces an OrderPrintingService for Dagger. It pulls a coroutine scope, a bill-orders
 * repository, an auth repository, remote settings and a print-order use case from their providers,
 * then passes them to provideOrderPrintingService on the held BillOrdersModule instance. The
 * result is null-checked before it reaches the injection site. create() and the static provide
 * method offer the same path without going through get().
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.bills.domain.order.OrderPrintingService;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintOrderUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillOrdersModule_ProvideOrderPrintingServiceFactory implements Factory<OrderPrintingService> {
  /**
   * Module object whose instance method builds the service; it is supplied from outside rather
   * than taken from a shared singleton.
   */
  private final BillOrdersModule module;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<BillOrdersRepository> billOrdersRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<PrintOrderUseCase> printOrderUseCaseProvider;

  /**
   * Only stores the references; no provider is queried until get().
   */
  public BillOrdersModule_ProvideOrderPrintingServiceFactory(BillOrdersModule module,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<BillOrdersRepository> billOrdersRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<PrintOrderUseCase> printOrderUseCaseProvider) {
    this.module = module;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.billOrdersRepositoryProvider = billOrdersRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.printOrderUseCaseProvider = printOrderUseCaseProvider;
  }

  @Override
  public OrderPrintingService get() {
    // Every call resolves all five providers anew and invokes the module method again. The factory
    // itself holds no result between calls.
    return provideOrderPrintingService(module, ioCoroutineScopeProvider.get(), billOrdersRepositoryProvider.get(), authRepositoryProvider.get(), remoteSettingsRepositoryProvider.get(), printOrderUseCaseProvider.get());
  }

  public static BillOrdersModule_ProvideOrderPrintingServiceFactory create(BillOrdersModule module,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<BillOrdersRepository> billOrdersRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<PrintOrderUseCase> printOrderUseCaseProvider) {
    return new BillOrdersModule_ProvideOrderPrintingServiceFactory(module, ioCoroutineScopeProvider, billOrdersRepositoryProvider, authRepositoryProvider, remoteSettingsRepositoryProvider, printOrderUseCaseProvider);
  }

  public static OrderPrintingService provideOrderPrintingService(BillOrdersModule module,
      CoroutineScope coroutineScope, BillOrdersRepository billOrdersRepository,
      AuthRepository authRepository, RemoteSettingsRepository remoteSettingsRepository,
      PrintOrderUseCase printOrderUseCase) {
    // Fails with a NullPointerException instead of returning null if the module method yields
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideOrderPrintingService(coroutineScope, billOrdersRepository, authRepository, remoteSettingsRepository, printOrderUseCase));
  }
}
