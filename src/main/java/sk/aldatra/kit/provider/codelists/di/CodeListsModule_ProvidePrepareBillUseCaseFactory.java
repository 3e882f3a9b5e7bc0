/*
 * Assembles a PrepareBillUseCase for a Dagger graph from three collaborators: a use case that
 * fetches a full bill from the primary device, a bill data transfer repository and the remote
 * settings repository. The factory stores their providers and, on each get, resolves all three and
 * passes them to CodeListsModule's providePrepareBillUseCase. The module's result goes through a
 * null check before it is returned.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.GetFullBillFromPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.PrepareBillUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

/**
 * Nothing is cached, so each get call invokes the module method once more with freshly resolved
 * arguments.
 */
public final class CodeListsModule_ProvidePrepareBillUseCaseFactory implements Factory<PrepareBillUseCase> {
  /**
   * Stored without validation. A null provider only shows up as a NullPointerException when get
   * dereferences it.
   */
  private final Provider<GetFullBillFromPrimaryDeviceUseCase> getFullBillFromPrimaryDeviceUseCaseProvider;

  private final Provider<BillDataTransferRepository> billDataTransferRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public CodeListsModule_ProvidePrepareBillUseCaseFactory(
      Provider<GetFullBillFromPrimaryDeviceUseCase> getFullBillFromPrimaryDeviceUseCaseProvider,
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.getFullBillFromPrimaryDeviceUseCaseProvider = getFullBillFromPrimaryDeviceUseCaseProvider;
    this.billDataTransferRepositoryProvider = billDataTransferRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public PrepareBillUseCase get() {
    // Arguments are resolved left to right, so the bill-fetching use case is obtained before the
    // transfer repository, and that repository before the remote settings repository.
    return providePrepareBillUseCase(getFullBillFromPrimaryDeviceUseCaseProvider.get(), billDataTransferRepositoryProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvidePrepareBillUseCaseFactory create(
      Provider<GetFullBillFromPrimaryDeviceUseCase> getFullBillFromPrimaryDeviceUseCaseProvider,
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    // Same result as calling the constructor with these three providers in this order.
    return new CodeListsModule_ProvidePrepareBillUseCaseFactory(getFullBillFromPrimaryDeviceUseCaseProvider, billDataTransferRepositoryProvider, remoteSettingsRepositoryProvider);
  }

  public static PrepareBillUseCase providePrepareBillUseCase(
      GetFullBillFromPrimaryDeviceUseCase getFullBillFromPrimaryDeviceUseCase,
      BillDataTransferRepository billDataTransferRepository,
      RemoteSettingsRepository remoteSettingsRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null use case is never injected.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.providePrepareBillUseCase(getFullBillFromPrimaryDeviceUseCase, billDataTransferRepository, remoteSettingsRepository));
  }
}
