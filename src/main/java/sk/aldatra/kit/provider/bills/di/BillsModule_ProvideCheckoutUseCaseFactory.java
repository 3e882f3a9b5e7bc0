/*
 * Builds CheckoutUseCase instances from eighteen collaborators, among them the bill, bill item,
 * payment and card-info repositories, a rounding use case, printing, order and parking use cases,
 * and remote settings. Each collaborator arrives as a Provider that the constructor stores
 * untouched and that is only queried when get() runs. get() resolves all eighteen in parameter
 * order and hands them to BillsModule.provideCheckoutUseCase through the static helper, which also
 * rejects a null result. The same parameter order appears in the constructor, create() and the
 * static helper, and it has to match the module method.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.CheckoutUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.IsWithdrawalAvailableUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.NotifyPaymentSuccessToPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.UpdateBillItemProcessedSumUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintCopyOfLastDocumentUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.orders.CreateNewOrderForBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.orders.PrintOrderAfterPaymentUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.parking.UnparkBillUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.CheckInterpreterVatsUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.distribution.domain.usecase.DeleteDistributionDocumentUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideCheckoutUseCaseFactory implements Factory<CheckoutUseCase> {
  /**
   * Every get() call is sent to this one module instance. The factory never replaces it.
   */
  private final BillsModule module;

  /**
   * This field holds a Provider of UuidProvider, not a UuidProvider itself. get() unwraps it like
   * every other field.
   */
  private final Provider<UuidProvider> uuidProvider;

  private final Provider<PrintBillUseCase> printBillUseCaseProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<BillPaymentCardInfoRepository> billPaymentCardInfoRepositoryProvider;

  /**
   * ComputeRoundingUseCase is the type produced by
   * BillsModule_ProvideComputeRoundingUseCaseFactory, which in turn needs a
   * ComputeRoundingByPaymentTypeUseCase. Whatever Provider is passed here is queried again on each
   * get().
   */
  private final Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider;

  private final Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider;

  private final Provider<IsWithdrawalAvailableUseCase> isWithdrawalAvailableUseCaseProvider;

  private final Provider<DeleteDistributionDocumentUseCase> deleteDistributionDocumentUseCaseProvider;

  private final Provider<CreateNewOrderForBillUseCase> createNewOrderForBillUseCaseProvider;

  private final Provider<CheckInterpreterVatsUseCase> checkInterpreterVatsUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<UpdateBillItemProcessedSumUseCase> updateBillItemProcessedSumUseCaseProvider;

  private final Provider<PrintCopyOfLastDocumentUseCase> printCopyOfLastDocumentUseCaseProvider;

  private final Provider<UnparkBillUseCase> unparkBillUseCaseProvider;

  private final Provider<PrintOrderAfterPaymentUseCase> printOrderAfterPaymentUseCaseProvider;

  private final Provider<NotifyPaymentSuccessToPrimaryDeviceUseCase> notifyPaymentSuccessToPrimaryDeviceUseCaseProvider;

  /**
   * All eighteen parameter types differ from one another. Passing the Providers in the wrong order
   * therefore fails to compile instead of wiring the wrong collaborator. Adding or removing a
   * dependency means changing the fields, this constructor, create(), get() and the static helper
   * together.
   */
  public BillsModule_ProvideCheckoutUseCaseFactory(BillsModule module,
      Provider<UuidProvider> uuidProvider, Provider<PrintBillUseCase> printBillUseCaseProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<BillPaymentCardInfoRepository> billPaymentCardInfoRepositoryProvider,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider,
      Provider<IsWithdrawalAvailableUseCase> isWithdrawalAvailableUseCaseProvider,
      Provider<DeleteDistributionDocumentUseCase> deleteDistributionDocumentUseCaseProvider,
      Provider<CreateNewOrderForBillUseCase> createNewOrderForBillUseCaseProvider,
      Provider<CheckInterpreterVatsUseCase> checkInterpreterVatsUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<UpdateBillItemProcessedSumUseCase> updateBillItemProcessedSumUseCaseProvider,
      Provider<PrintCopyOfLastDocumentUseCase> printCopyOfLastDocumentUseCaseProvider,
      Provider<UnparkBillUseCase> unparkBillUseCaseProvider,
      Provider<PrintOrderAfterPaymentUseCase> printOrderAfterPaymentUseCaseProvider,
      Provider<NotifyPaymentSuccessToPrimaryDeviceUseCase> notifyPaymentSuccessToPrimaryDeviceUseCaseProvider) {
    // The assignments do no null checks. A null Provider is stored without complaint and only
    // throws NullPointerException later, at the point in get() where it is dereferenced.
    this.module = module;
    this.uuidProvider = uuidProvider;
    this.printBillUseCaseProvider = printBillUseCaseProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.billPaymentCardInfoRepositoryProvider = billPaymentCardInfoRepositoryProvider;
    this.computeRoundingUseCaseProvider = computeRoundingUseCaseProvider;
    this.getCurrentClosureIdUseCaseProvider = getCurrentClosureIdUseCaseProvider;
    this.isWithdrawalAvailableUseCaseProvider = isWithdrawalAvailableUseCaseProvider;
    this.deleteDistributionDocumentUseCaseProvider = deleteDistributionDocumentUseCaseProvider;
    this.createNewOrderForBillUseCaseProvider = createNewOrderForBillUseCaseProvider;
    this.checkInterpreterVatsUseCaseProvider = checkInterpreterVatsUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.updateBillItemProcessedSumUseCaseProvider = updateBillItemProcessedSumUseCaseProvider;
    this.printCopyOfLastDocumentUseCaseProvider = printCopyOfLastDocumentUseCaseProvider;
    this.unparkBillUseCaseProvider = unparkBillUseCaseProvider;
    this.printOrderAfterPaymentUseCaseProvider = printOrderAfterPaymentUseCaseProvider;
    this.notifyPaymentSuccessToPrimaryDeviceUseCaseProvider = notifyPaymentSuccessToPrimaryDeviceUseCaseProvider;
  }

  @Override
  public CheckoutUseCase get() {
    // Every call queries all eighteen Providers from left to right and then calls the module.
    // Nothing is cached in this class, so whether collaborators or the resulting use case are
    // reused depends on the Providers and the module. An exception from any Provider stops
    // evaluation before the later Providers and the module method run. For example, a failure in
    // getCurrentClosureIdUseCaseProvider leaves the remaining ten Providers unqueried.
    return provideCheckoutUseCase(module, uuidProvider.get(), printBillUseCaseProvider.get(), billRepositoryProvider.get(), billItemRepositoryProvider.get(), billPaymentRepositoryProvider.get(), billPaymentCardInfoRepositoryProvider.get(), computeRoundingUseCaseProvider.get(), getCurrentClosureIdUseCaseProvider.get(), isWithdrawalAvailableUseCaseProvider.get(), deleteDistributionDocumentUseCaseProvider.get(), createNewOrderForBillUseCaseProvider.get(), checkInterpreterVatsUseCaseProvider.get(), remoteSettingsRepositoryProvider.get(), updateBillItemProcessedSumUseCaseProvider.get(), printCopyOfLastDocumentUseCaseProvider.get(), unparkBillUseCaseProvider.get(), printOrderAfterPaymentUseCaseProvider.get(), notifyPaymentSuccessToPrimaryDeviceUseCaseProvider.get());
  }

  /**
   * Static entry point that behaves the same as the constructor. It adds no checks and no caching.
   */
  public static BillsModule_ProvideCheckoutUseCaseFactory create(BillsModule module,
      Provider<UuidProvider> uuidProvider, Provider<PrintBillUseCase> printBillUseCaseProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<BillPaymentCardInfoRepository> billPaymentCardInfoRepositoryProvider,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider,
      Provider<IsWithdrawalAvailableUseCase> isWithdrawalAvailableUseCaseProvider,
      Provider<DeleteDistributionDocumentUseCase> deleteDistributionDocumentUseCaseProvider,
      Provider<CreateNewOrderForBillUseCase> createNewOrderForBillUseCaseProvider,
      Provider<CheckInterpreterVatsUseCase> checkInterpreterVatsUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<UpdateBillItemProcessedSumUseCase> updateBillItemProcessedSumUseCaseProvider,
      Provider<PrintCopyOfLastDocumentUseCase> printCopyOfLastDocumentUseCaseProvider,
      Provider<UnparkBillUseCase> unparkBillUseCaseProvider,
      Provider<PrintOrderAfterPaymentUseCase> printOrderAfterPaymentUseCaseProvider,
      Provider<NotifyPaymentSuccessToPrimaryDeviceUseCase> notifyPaymentSuccessToPrimaryDeviceUseCaseProvider) {
    return new BillsModule_ProvideCheckoutUseCaseFactory(module, uuidProvider, printBillUseCaseProvider, billRepositoryProvider, billItemRepositoryProvider, billPaymentRepositoryProvider, billPaymentCardInfoRepositoryProvider, computeRoundingUseCaseProvider, getCurrentClosureIdUseCaseProvider, isWithdrawalAvailableUseCaseProvider, deleteDistributionDocumentUseCaseProvider, createNewOrderForBillUseCaseProvider, checkInterpreterVatsUseCaseProvider, remoteSettingsRepositoryProvider, updateBillItemProcessedSumUseCaseProvider, printCopyOfLastDocumentUseCaseProvider, unparkBillUseCaseProvider, printOrderAfterPaymentUseCaseProvider, notifyPaymentSuccessToPrimaryDeviceUseCaseProvider);
  }

  /**
   * Lets a caller that already holds resolved collaborators build a CheckoutUseCase without
   * Providers. It applies the same null check that get() applies.
   */
  public static CheckoutUseCase provideCheckoutUseCase(BillsModule instance,
      UuidProvider uuidProvider, PrintBillUseCase printBillUseCase, BillRepository billRepository,
      BillItemRepository billItemRepository, BillPaymentRepository billPaymentRepository,
      BillPaymentCardInfoRepository billPaymentCardInfoRepository,
      ComputeRoundingUseCase computeRoundingUseCase,
      GetCurrentClosureIdUseCase getCurrentClosureIdUseCase,
      IsWithdrawalAvailableUseCase isWithdrawalAvailableUseCase,
      DeleteDistributionDocumentUseCase deleteDistributionDocumentUseCase,
      CreateNewOrderForBillUseCase createNewOrderForBillUseCase,
      CheckInterpreterVatsUseCase checkInterpreterVatsUseCase,
      RemoteSettingsRepository remoteSettingsRepository,
      UpdateBillItemProcessedSumUseCase updateBillItemProcessedSumUseCase,
      PrintCopyOfLastDocumentUseCase printCopyOfLastDocumentUseCase,
      UnparkBillUseCase unparkBillUseCase,
      PrintOrderAfterPaymentUseCase printOrderAfterPaymentUseCase,
      NotifyPaymentSuccessToPrimaryDeviceUseCase notifyPaymentSuccessToPrimaryDeviceUseCase) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null and
    // otherwise returns the value unchanged. A CheckoutUseCase obtained through this class is
    // therefore never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckoutUseCase(uuidProvider, printBillUseCase, billRepository, billItemRepository, billPaymentRepository, billPaymentCardInfoRepository, computeRoundingUseCase, getCurrentClosureIdUseCase, isWithdrawalAvailableUseCase, deleteDistributionDocumentUseCase, createNewOrderForBillUseCase, checkInterpreterVatsUseCase, remoteSettingsRepository, updateBillItemProcessedSumUseCase, printCopyOfLastDocumentUseCase, unparkBillUseCase, printOrderAfterPaymentUseCase, notifyPaymentSuccessToPrimaryDeviceUseCase));
  }
}
