/*
 * Supplies a RecordFinancialOperationUseCase, combining rounding, UUID generation, the bill and
 * bill-payment repositories, the auth repository and the native protocol client. The factory
 * stores six providers and resolves all of them only when get() runs. It then lets
 * FinancialOperationsModule.INSTANCE construct the use case. The result is the type the native
 * protocol use case factory in this package asks for as one of its inputs.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.RecordFinancialOperationUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class FinancialOperationsModule_ProvideRecordFinancialOperationUseCaseFactory implements Factory<RecordFinancialOperationUseCase> {
  private final Provider<RoundingProvider> roundingProvider;

  private final Provider<UuidProvider> uuidProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  public FinancialOperationsModule_ProvideRecordFinancialOperationUseCaseFactory(
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    // Storing providers rather than values means each get() sees whatever instance the providers
    // hand out at that moment.
    this.roundingProvider = roundingProvider;
    this.uuidProvider = uuidProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
  }

  @Override
  public RecordFinancialOperationUseCase get() {
    // The argument order mirrors the module method: rounding, uuid, bill, bill payment, auth,
    // client. BillRepository and BillPaymentRepository are different types, as are the rest, so
    // mixing any two of them up is a compile error.
    return provideRecordFinancialOperationUseCase(roundingProvider.get(), uuidProvider.get(), billRepositoryProvider.get(), billPaymentRepositoryProvider.get(), authRepositoryProvider.get(), nativeProtocolClientProvider.get());
  }

  public static FinancialOperationsModule_ProvideRecordFinancialOperationUseCaseFactory create(
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    // create() only wraps the providers; no dependency is touched until get() is called on the
    // result.
    return new FinancialOperationsModule_ProvideRecordFinancialOperationUseCaseFactory(roundingProvider, uuidProvider, billRepositoryProvider, billPaymentRepositoryProvider, authRepositoryProvider, nativeProtocolClientProvider);
  }

  public static RecordFinancialOperationUseCase provideRecordFinancialOperationUseCase(
      RoundingProvider roundingProvider, UuidProvider uuidProvider,
      BillRepository billRepository, BillPaymentRepository billPaymentRepository,
      AuthRepository authRepository, NativeProtocolClient client) {
    // The module call is wrapped in checkNotNullFromProvides, so a null use case ends in a
    // NullPointerException here rather than later in callers.
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.provideRecordFinancialOperationUseCase(roundingProvider, uuidProvider, billRepository, billPaymentRepository, authRepository, client));
  }
}
