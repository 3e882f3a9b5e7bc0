/*
 * Wires the bill-handling use cases into the Hilt singleton graph. Each @Provides method lists its
 * collaborators as parameters, Dagger resolves them by type (and by the @Main, @IO or
 * @ApplicationContext qualifier where one is present), and the method passes them to the use
 * case's constructor. Providers feed one another: checkout pulls in printing, rounding, order
 * creation, unparking and primary-device notification built by the methods below, and each
 * cancellation provider pulls in a complete checkout chain in turn. No method carries a scope
 * annotation, so Dagger calls the method again on every request and no two consumers share an
 * object built here. The chains must stay acyclic, because Dagger rejects a cycle of plain
 * constructor dependencies at compile time.
 */
package sk.aldatra.kit.provider.bills.di

import sk.aldatra.kit.tool.common.di.IO

import sk.aldatra.kit.tool.common.di.Main

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage
import sk.aldatra.kit.provider.bills.data.ParkingSettingsStorage
import sk.aldatra.kit.provider.bills.data.repository.NativeProtocolCommandsCreatorImpl
import sk.aldatra.kit.provider.bills.domain.order.OrderPrinterProvider
import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator
import sk.aldatra.kit.provider.bills.domain.usecase.AddBillItemCancelledQuantityUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.AddSelectedPaymentToBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.AggregateBillItemsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.AreAllRequiredPaymentsAddedUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.CancelBillItemUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.CancelBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.CheckoutUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.CreateBillCancellationUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.CreateBillItemCancellationUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.CreateParagonBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillFromPrimaryDeviceUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemMaxCancellableQuantityUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemSecondaryActionsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.GetPagedCompletedBillsFlowUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.GetPagedDepositsAndWithdrawalsFlowUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.GetPagedInvoicesFlowUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.GetPaymentsForBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.IsBillItemCancellationAllowedUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.IsWithdrawalAvailableUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.NotifyPaymentSuccessToPrimaryDeviceUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.ValidatePaymentCombinationUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.AddArticleToBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CalculateQuantityUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CheckFiscalModuleStateUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CreateEmptyBillIfNotExistsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.ParseKeyboardInputUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsArticleQuantityValidUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsArticleValidForBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsDocumentReferenceValidUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsQuantityValidUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.billitemoperations.RemoveBillItemUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.billitemoperations.UpdateBillItemQuantityUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.MoveBillItemToBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.ParkSplitBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.StartBillSplittingUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.StopBillSplittingUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeMoneyBackPaymentUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingByPaymentTypeUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.RemainingAmountToPayUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalAmountUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.UpdateBillItemProcessedSumUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.AddBillDiscountUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.AddDiscountToBillItemUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsBillDiscountEnabledUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsBillDiscountValidUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsItemDiscountValidUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.RemoveBillDiscountUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.RemoveItemDiscountUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.discount.UpdateBillItemPriceUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintCopyOfBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintCopyOfLastDocumentUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintOrderUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintUnfinishedChangeUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendBillStatusDisplayCommandsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendPrintBillCommandsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.notes.CreateNewBillItemNoteUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.notes.GetAllAvailableBillItemNotesUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.notes.SaveEditedBillItemNotesUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.orders.CreateNewOrderForBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.orders.PrintOrderAfterPaymentUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetOpenTabsOnTableUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetParkedBillsOnTableUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetParkedBillsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetTableGroupsWithTablesAndBillsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.HasTableOtherBillsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.JoinBillsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.ParkBillOnPrimaryDeviceUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.ParkBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.parking.UnparkBillUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.scanning.ParseEan13PluDataUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.vat.UpdateBillItemVatGroupUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.CheckDailyClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetDrawerBalanceUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.NonTaxNumberProvider
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterUnlockBillUseCase
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.codelists.vatgroups.domain.CheckInterpreterVatsUseCase
import sk.aldatra.kit.provider.codelists.vatgroups.domain.GetVatIndexForCancelledBillItemUseCase
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.provider.distribution.domain.usecase.DeleteDistributionDocumentUseCase
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * The module has no fields or state, and every method body only calls a constructor. A change to a
 * use case's constructor therefore needs the matching edit in its provider. Most calls pass
 * arguments by position, so they must follow the constructor's order. The compiler catches a
 * misplaced argument only when the swapped parameters have different types.
 */
@InstallIn(SingletonComponent::class)
@Module
class BillsModule {

    /**
     * Needs only BillRepository. Because the binding is unscoped, every injecting class gets its
     * own use case object, even when all of them wrap the same repository instance.
     */
    @Provides
    fun provideGetPagedDepositsAndWithdrawalsFlowUseCase(
        billRepository: BillRepository
    ): GetPagedDepositsAndWithdrawalsFlowUseCase = GetPagedDepositsAndWithdrawalsFlowUseCase(
        billRepository
    )

    /**
     * Same shape as the deposits and withdrawals provider above: one BillRepository argument and a
     * fresh use case object per request.
     */
    @Provides
    fun provideGetPagedCompletedBillsFlowUseCase(
        billRepository: BillRepository
    ): GetPagedCompletedBillsFlowUseCase = GetPagedCompletedBillsFlowUseCase(
        billRepository
    )

    /**
     * Wraps only the NativeProtocolClient. CheckoutUseCase at the provider further down also
     * receives an instance from this method, separate from any other consumer's.
     */
    @Provides
    fun providePrintCopyOfLastDocumentUseCase(
        nativeProtocolClient: NativeProtocolClient
    ): PrintCopyOfLastDocumentUseCase = PrintCopyOfLastDocumentUseCase(
        nativeProtocolClient
    )

    /**
     * Reuses SendPrintBillCommandsUseCase, the same command-sending step that PrintBillUseCase
     * gets. Reprinting a stored bill and printing a new one therefore share one command path. Each
     * receives its own instance of that step.
     */
    @Provides
    fun providePrintCopyOfBillUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        billPaymentRepository: BillPaymentRepository,
        deviceRepository: DeviceRepository,
        sendPrintBillCommandsUseCase: SendPrintBillCommandsUseCase
    ): PrintCopyOfBillUseCase = PrintCopyOfBillUseCase(
        billRepository,
        billItemRepository,
        billPaymentRepository,
        deviceRepository,
        sendPrintBillCommandsUseCase
    )

    /**
     * Takes ComputeRoundingByPaymentTypeUseCase directly rather than the ComputeRoundingUseCase
     * wrapper that checkout uses. It shares IsReturnReferenceRequiredUseCase with item
     * cancellation, article adding and document reference validation. CancelBillUseCase is its
     * only consumer in this module.
     */
    @Provides
    fun provideCreateBillCancellationUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        billPaymentRepository: BillPaymentRepository,
        paymentTypesRepository: PaymentTypesRepository,
        authRepository: AuthRepository,
        getVatIndexForCancelledBillItem: GetVatIndexForCancelledBillItemUseCase,
        roundingProvider: RoundingProvider,
        uuidProvider: UuidProvider,
        computeRoundingByPaymentTypeUseCase: ComputeRoundingByPaymentTypeUseCase,
        isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase
    ): CreateBillCancellationUseCase = CreateBillCancellationUseCase(
        billRepository,
        billItemRepository,
        billPaymentRepository,
        paymentTypesRepository,
        authRepository,
        getVatIndexForCancelledBillItem,
        roundingProvider,
        uuidProvider,
        computeRoundingByPaymentTypeUseCase,
        isReturnReferenceRequiredUseCase
    )

    /**
     * Builds the general rounding use case on top of the per-payment-type one. Four providers here
     * receive an instance: checkout, the native protocol command creator, money-back computation
     * and the required-payments check. Each gets a separate object over its own
     * ComputeRoundingByPaymentTypeUseCase.
     */
    @Provides
    fun provideComputeRoundingUseCase(
        computeRoundingByPaymentTypeUseCase: ComputeRoundingByPaymentTypeUseCase
    ): ComputeRoundingUseCase = ComputeRoundingUseCase(
        computeRoundingByPaymentTypeUseCase
    )

    /**
     * Depends only on RoundingProvider. Nothing else in this module takes it as a parameter, so it
     * is requested directly by its injection sites.
     */
    @Provides
    fun provideRemainingAmountToPayUseCase(
        roundingProvider: RoundingProvider
    ): RemainingAmountToPayUseCase = RemainingAmountToPayUseCase(
        roundingProvider
    )

    /**
     * Has no constructor arguments. NativeProtocolCommandsCreatorImpl is its only consumer among
     * these providers.
     */
    @Provides
    fun provideTotalAmountUseCase(): TotalAmountUseCase = TotalAmountUseCase()

    /**
     * Uses RoundingProvider alone. AddSelectedPaymentToBillUseCase and
     * AreAllRequiredPaymentsAddedUseCase each get their own instance.
     */
    @Provides
    fun provideTotalBillPaymentsUseCase(
        roundingProvider: RoundingProvider
    ): TotalBillPaymentsUseCase = TotalBillPaymentsUseCase(roundingProvider)

    /**
     * Combines the fiscal client, the non-tax number source, the daily closure check, the
     * distribution and device repositories, and the shared send-print step. CheckoutUseCase is its
     * only consumer here. Resolving it therefore also builds the whole
     * NativeProtocolCommandsCreatorImpl chain through SendPrintBillCommandsUseCase.
     */
    @Provides
    fun providePrintBillUseCase(
        nativeProtocolClient: NativeProtocolClient,
        nonTaxNumberProvider: NonTaxNumberProvider,
        checkDailyClosureUseCase: CheckDailyClosureUseCase,
        distributionRepository: DistributionRepository,
        deviceRepository: DeviceRepository,
        sendPrintBillCommandsUseCase: SendPrintBillCommandsUseCase
    ): PrintBillUseCase = PrintBillUseCase(
        nativeProtocolClient,
        nonTaxNumberProvider,
        checkDailyClosureUseCase,
        distributionRepository,
        deviceRepository,
        sendPrintBillCommandsUseCase
    )

    /**
     * Consumed by both PrintBillUseCase and PrintCopyOfBillUseCase. It needs the
     * NativeProtocolCommandsCreator interface, which is bound to NativeProtocolCommandsCreatorImpl
     * further down. It also needs the note association use case that AggregateBillItemsUseCase and
     * PrintOrderUseCase use.
     */
    @Provides
    fun provideSendPrintBillCommandsUseCase(
        nativeProtocolClient: NativeProtocolClient,
        nativeProtocolCommandsCreator: NativeProtocolCommandsCreator,
        associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase,
        resourceProvider: ResourceProvider
    ): SendPrintBillCommandsUseCase = SendPrintBillCommandsUseCase(
        nativeProtocolClient,
        nativeProtocolCommandsCreator,
        associateBillItemsWithNotesUseCase,
        resourceProvider
    )

    /**
     * Arguments are passed by name, so their order here does not need to match the constructor.
     * This is the only provider besides the rounding-by-payment-type one that does this.
     */
    @Provides
    fun provideSendBillStatusDisplayCommandsUseCase(
        nativeProtocolClient: NativeProtocolClient,
        observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase
    ): SendBillStatusDisplayCommandsUseCase = SendBillStatusDisplayCommandsUseCase(
        nativeProtocolClient = nativeProtocolClient,
        observeSelectedBusinessCountryOrThrowUseCase = observeSelectedBusinessCountryOrThrowUseCase
    )

    /**
     * Checkout has the widest dependency list in the module, with 18 collaborators passed by
     * position in the same order as the parameters. It covers printing, rounding, closure lookup,
     * withdrawal checks, order creation, VAT checks, unparking, order printing after payment and
     * primary-device notification. CancelBillUseCase and CancelBillItemUseCase each request one,
     * and each request rebuilds this whole subgraph.
     */
    @Provides
    fun provideCheckoutUseCase(
        uuidProvider: UuidProvider,
        printBillUseCase: PrintBillUseCase,
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        billPaymentRepository: BillPaymentRepository,
        billPaymentCardInfoRepository: BillPaymentCardInfoRepository,
        computeRoundingUseCase: ComputeRoundingUseCase,
        getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
        isWithdrawalAvailableUseCase: IsWithdrawalAvailableUseCase,
        deleteDistributionDocumentUseCase: DeleteDistributionDocumentUseCase,
        createNewOrderForBillUseCase: CreateNewOrderForBillUseCase,
        checkInterpreterVatsUseCase: CheckInterpreterVatsUseCase,
        remoteSettingsRepository: RemoteSettingsRepository,
        updateBillItemProcessedSumUseCase: UpdateBillItemProcessedSumUseCase,
        printCopyOfLastDocumentUseCase: PrintCopyOfLastDocumentUseCase,
        unparkBillUseCase: UnparkBillUseCase,
        printOrderAfterPaymentUseCase: PrintOrderAfterPaymentUseCase,
        notifyPaymentSuccessToPrimaryDeviceUseCase: NotifyPaymentSuccessToPrimaryDeviceUseCase,
    ): CheckoutUseCase = CheckoutUseCase(
        uuidProvider,
        printBillUseCase,
        billRepository,
        billItemRepository,
        billPaymentRepository,
        billPaymentCardInfoRepository,
        computeRoundingUseCase,
        getCurrentClosureIdUseCase,
        isWithdrawalAvailableUseCase,
        deleteDistributionDocumentUseCase,
        createNewOrderForBillUseCase,
        checkInterpreterVatsUseCase,
        remoteSettingsRepository,
        updateBillItemProcessedSumUseCase,
        printCopyOfLastDocumentUseCase,
        unparkBillUseCase,
        printOrderAfterPaymentUseCase,
        notifyPaymentSuccessToPrimaryDeviceUseCase
    )

    /**
     * Wraps BillItemRepository. CheckoutUseCase is its only consumer here.
     */
    @Provides
    fun provideUpdateBillItemProcessedSumUseCase(
        billItemRepository: BillItemRepository
    ): UpdateBillItemProcessedSumUseCase = UpdateBillItemProcessedSumUseCase(
        billItemRepository
    )

    @Provides
    fun provideNativeProtocolCommandsCreator(
        resourceProvider: ResourceProvider,
        computeRoundingUseCase: ComputeRoundingUseCase,
        totalAmountUseCase: TotalAmountUseCase,
        @Main mainCoroutineScope: CoroutineScope,
        observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
        computeMoneyBackPaymentUseCase: ComputeMoneyBackPaymentUseCase,
        pidProvider: PidProvider,
        projectConfig: ProjectConfig,
        uuidProvider: UuidProvider,
        roundingProvider: RoundingProvider
    ): NativeProtocolCommandsCreator = NativeProtocolCommandsCreatorImpl(
        resourceProvider,
        computeRoundingUseCase,
        totalAmountUseCase,
        pidProvider,
        mainCoroutineScope,
        observeSelectedBusinessCountryOrThrowUseCase,
        computeMoneyBackPaymentUseCase,
        projectConfig,
        uuidProvider,
        roundingProvider
    )

    /**
     * Takes both the rounding use case and the raw RoundingProvider, in that order. The trailing
     * comma after the last argument has no effect. NativeProtocolCommandsCreatorImpl is its only
     * consumer here.
     */
    @Provides
    fun provideComputeMoneyBackPaymentUseCase(
        computeRoundingUseCase: ComputeRoundingUseCase,
        roundingProvider: RoundingProvider
    ): ComputeMoneyBackPaymentUseCase = ComputeMoneyBackPaymentUseCase(
        computeRoundingUseCase,
        roundingProvider,
    )

    /**
     * Needs a full CheckoutUseCase besides the cancellation builder. Creating this use case
     * therefore constructs every checkout collaborator, including the print chain.
     */
    @Provides
    fun provideCancelBillUseCase(
        billRepository: BillRepository,
        createBillCancellationUseCase: CreateBillCancellationUseCase,
        checkoutUseCase: CheckoutUseCase
    ): CancelBillUseCase = CancelBillUseCase(
        billRepository,
        createBillCancellationUseCase,
        checkoutUseCase
    )

    /**
     * Takes the item repository before the bill repository, matching its constructor's order.
     * CancelBillItemUseCase is its only consumer in this module.
     */
    @Provides
    fun provideAddBillItemCancelledQuantityUseCase(
        billItemRepository: BillItemRepository,
        billRepository: BillRepository,
        roundingProvider: RoundingProvider
    ): AddBillItemCancelledQuantityUseCase = AddBillItemCancelledQuantityUseCase(
        billItemRepository,
        billRepository,
        roundingProvider
    )

    /**
     * Used by CreateBillItemCancellationUseCase and IsBillItemCancellationAllowedUseCase. Each
     * receives a separate instance over BillItemRepository.
     */
    @Provides
    fun provideGetBillItemMaxCancellableQuantityUseCase(
        billItemRepository: BillItemRepository
    ): GetBillItemMaxCancellableQuantityUseCase = GetBillItemMaxCancellableQuantityUseCase(
        billItemRepository
    )

    /**
     * Its first eight arguments match CreateBillCancellationUseCase exactly. The last two differ:
     * the maximum cancellable quantity use case replaces the per-payment-type rounding, followed
     * by the shared return-reference check. The local parameter name differs from the bill-level
     * provider's, but Dagger matches by type only.
     */
    @Provides
    fun provideCreateBillItemCancellationUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        billPaymentRepository: BillPaymentRepository,
        paymentTypesRepository: PaymentTypesRepository,
        authRepository: AuthRepository,
        getVatIndexForCancelledBillItemUseCase: GetVatIndexForCancelledBillItemUseCase,
        roundingProvider: RoundingProvider,
        uuidProvider: UuidProvider,
        getBillItemMaxCancellableQuantityUseCase: GetBillItemMaxCancellableQuantityUseCase,
        isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase
    ): CreateBillItemCancellationUseCase = CreateBillItemCancellationUseCase(
        billRepository,
        billItemRepository,
        billPaymentRepository,
        paymentTypesRepository,
        authRepository,
        getVatIndexForCancelledBillItemUseCase,
        roundingProvider,
        uuidProvider,
        getBillItemMaxCancellableQuantityUseCase,
        isReturnReferenceRequiredUseCase
    )

    /**
     * Built from DeviceRepository alone. It has four consumers in this module: both cancellation
     * builders, AddArticleToBillUseCase and IsDocumentReferenceValidUseCase, each with its own
     * instance.
     */
    @Provides
    fun provideIsReturnReferenceRequiredUseCase(
        deviceRepository: DeviceRepository
    ): IsReturnReferenceRequiredUseCase = IsReturnReferenceRequiredUseCase(
        deviceRepository
    )

    /**
     * Combines the item cancellation builder, the cancelled-quantity updater and a full
     * CheckoutUseCase. Like bill cancellation, resolving it builds the entire checkout graph.
     */
    @Provides
    fun provideCancelBillItemUseCase(
        billRepository: BillRepository,
        createBillItemCancellationUseCase: CreateBillItemCancellationUseCase,
        addBillItemCancelledQuantityUseCase: AddBillItemCancelledQuantityUseCase,
        checkoutUseCase: CheckoutUseCase
    ): CancelBillItemUseCase = CancelBillItemUseCase(
        billRepository,
        createBillItemCancellationUseCase,
        addBillItemCancelledQuantityUseCase,
        checkoutUseCase
    )

    /**
     * Passes RoundingProvider by name. Its consumers here are ComputeRoundingUseCase and
     * CreateBillCancellationUseCase.
     */
    @Provides
    fun provideComputeRoundingByPaymentTypeUseCase(
        roundingProvider: RoundingProvider,
    ): ComputeRoundingByPaymentTypeUseCase = ComputeRoundingByPaymentTypeUseCase(
        roundingProvider = roundingProvider
    )

    /**
     * Like the other paged flow providers, it needs only BillRepository.
     */
    @Provides
    fun provideGetPagedInvoicesFlowUseCase(
        billRepository: BillRepository
    ): GetPagedInvoicesFlowUseCase = GetPagedInvoicesFlowUseCase(
        billRepository
    )

    /**
     * Combines the drawer balance query with remote settings. CheckoutUseCase is its only consumer
     * in this module.
     */
    @Provides
    fun provideIsWithdrawalAvailableUseCase(
        getDrawerBalanceUseCase: GetDrawerBalanceUseCase,
        remoteSettingsRepository: RemoteSettingsRepository
    ): IsWithdrawalAvailableUseCase = IsWithdrawalAvailableUseCase(
        getDrawerBalanceUseCase,
        remoteSettingsRepository
    )

    @Provides
    fun provideGetPaymentsForBillUseCase(
        paymentTypesRepository: PaymentTypesRepository,
        billRepository: BillRepository,
        distributionRepository: DistributionRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
        @IO coroutineDispatcher: CoroutineDispatcher
    ): GetPaymentsForBillUseCase = GetPaymentsForBillUseCase(
        paymentTypesRepository,
        billRepository,
        distributionRepository,
        remoteSettingsRepository,
        coroutineDispatcher,
    )

    /**
     * Uses the shared note association use case. StartBillSplittingUseCase is its consumer here.
     */
    @Provides
    fun provideAggregateBillItemsUseCase(
        billItemRepository: BillItemRepository,
        associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase
    ): AggregateBillItemsUseCase = AggregateBillItemsUseCase(
        billItemRepository,
        associateBillItemsWithNotesUseCase
    )

    /**
     * Needs only BillItemRepository.
     */
    @Provides
    fun provideGetBillItemUseCase(
        billItemRepository: BillItemRepository
    ): GetBillItemUseCase = GetBillItemUseCase(
        billItemRepository
    )

    /**
     * Takes BillRepository and AuthRepository, in that order.
     */
    @Provides
    fun provideCreateParagonBillUseCase(
        billRepository: BillRepository,
        authRepository: AuthRepository
    ): CreateParagonBillUseCase = CreateParagonBillUseCase(
        billRepository,
        authRepository
    )

    /**
     * Shares GetBillItemMaxCancellableQuantityUseCase with the item cancellation builder, as a
     * separate instance.
     */
    @Provides
    fun provideIsBillItemCancellationAllowedUseCase(
        billRepository: BillRepository,
        getBillItemMaxCancellableQuantityUseCase: GetBillItemMaxCancellableQuantityUseCase
    ): IsBillItemCancellationAllowedUseCase = IsBillItemCancellationAllowedUseCase(
        billRepository,
        getBillItemMaxCancellableQuantityUseCase
    )

    /**
     * Has no dependencies, so every request yields a new, independent parser object.
     */
    @Provides
    fun provideParseEan13PluDataUseCase(): ParseEan13PluDataUseCase = ParseEan13PluDataUseCase()

    /**
     * Has no dependencies. AddSelectedPaymentToBillUseCase is its only consumer here.
     */
    @Provides
    fun provideValidatePaymentCombinationUseCase(): ValidatePaymentCombinationUseCase =
        ValidatePaymentCombinationUseCase()

    /**
     * Combines both bill repositories, the payments total, rounding, UUID generation and the
     * payment combination check, all by position.
     */
    @Provides
    fun provideAddSelectedPaymentToBillUseCase(
        billRepository: BillRepository,
        billPaymentRepository: BillPaymentRepository,
        totalBillPaymentsUseCase: TotalBillPaymentsUseCase,
        roundingProvider: RoundingProvider,
        uuidProvider: UuidProvider,
        validatePaymentCombinationUseCase: ValidatePaymentCombinationUseCase
    ): AddSelectedPaymentToBillUseCase = AddSelectedPaymentToBillUseCase(
        billRepository,
        billPaymentRepository,
        totalBillPaymentsUseCase,
        roundingProvider,
        uuidProvider,
        validatePaymentCombinationUseCase
    )

    /**
     * Pairs BillItemRepository with the item discount validator.
     */
    @Provides
    fun provideAddDiscountToBillItemUseCase(
        billItemRepository: BillItemRepository,
        isItemDiscountValidUseCase: IsItemDiscountValidUseCase,
    ): AddDiscountToBillItemUseCase = AddDiscountToBillItemUseCase(
        billItemRepository,
        isItemDiscountValidUseCase
    )

    /**
     * Has no dependencies. AddDiscountToBillItemUseCase and UpdateBillItemPriceUseCase each
     * receive a separate instance.
     */
    @Provides
    fun provideIsItemDiscountValidUseCase(): IsItemDiscountValidUseCase =
        IsItemDiscountValidUseCase()

    /**
     * Has no dependencies. AddBillDiscountUseCase is its only consumer here.
     */
    @Provides
    fun provideIsBillDiscountValidUseCase(): IsBillDiscountValidUseCase = IsBillDiscountValidUseCase()


    /**
     * Combines BillItemRepository, CalculatePriceUseCase and the item discount validator. The
     * trailing commas have no effect.
     */
    @Provides
    fun provideUpdateBillItemPriceUseCase(
        billItemRepository: BillItemRepository,
        calculatePriceUseCase: CalculatePriceUseCase,
        isItemDiscountValidUseCase: IsItemDiscountValidUseCase,
    ): UpdateBillItemPriceUseCase = UpdateBillItemPriceUseCase(
        billItemRepository,
        calculatePriceUseCase,
        isItemDiscountValidUseCase,
    )

    /**
     * Receives only BillItemRepository, with no discount validator, unlike the add and
     * price-update paths above.
     */
    @Provides
    fun provideRemoveItemDiscountUseCase(
        billItemRepository: BillItemRepository
    ): RemoveItemDiscountUseCase = RemoveItemDiscountUseCase(
        billItemRepository,
    )

    /**
     * Receives only BillRepository, mirroring the item-level removal provider.
     */
    @Provides
    fun provideRemoveBillDiscountUseCase(
        billRepository: BillRepository,
    ): RemoveBillDiscountUseCase = RemoveBillDiscountUseCase(
        billRepository,
    )


    /**
     * Takes both repositories plus the bill discount validator, in that order.
     */
    @Provides
    fun provideAddBillDiscountUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        isBillDiscountValidUseCase: IsBillDiscountValidUseCase,
    ): AddBillDiscountUseCase = AddBillDiscountUseCase(
        billRepository,
        billItemRepository,
        isBillDiscountValidUseCase,
    )

    /**
     * The method name lacks the UseCase suffix. Dagger binds by return type only, so this provider
     * still supplies IsBillDiscountEnabledUseCase.
     */
    @Provides
    fun provideIsBillDiscountEnabled(
        billRepository: BillRepository,
        remoteSettingsRepository: RemoteSettingsRepository
    ): IsBillDiscountEnabledUseCase = IsBillDiscountEnabledUseCase(
        billRepository,
        remoteSettingsRepository
    )

    @Provides
    fun provideOrderPrinterProvider(
        nativeProtocolClient: NativeProtocolClient,
        nativeProtocolCommandsCreator: NativeProtocolCommandsCreator,
        @ApplicationContext applicationContext: Context,
        resourceProvider: ResourceProvider
    ): OrderPrinterProvider = OrderPrinterProvider(
        nativeProtocolClient,
        nativeProtocolCommandsCreator,
        applicationContext,
        resourceProvider
    )

    /**
     * Gathers the order printer, bill and order repositories, printer and user data, articles and
     * note association. All are passed by position.
     */
    @Provides
    fun providePrintOrderUseCase(
        orderPrinterProvider: OrderPrinterProvider,
        billRepository: BillRepository,
        billOrderRepository: BillOrdersRepository,
        orderPrintersRepository: OrderPrintersRepository,
        usersRepository: UsersRepository,
        articlesRepository: ArticlesRepository,
        associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase
    ): PrintOrderUseCase = PrintOrderUseCase(
        orderPrinterProvider,
        billRepository,
        billOrderRepository,
        orderPrintersRepository,
        usersRepository,
        articlesRepository,
        associateBillItemsWithNotesUseCase
    )

    /**
     * The method name mentions a sale bill, but Dagger binds by return type, so this supplies
     * CreateEmptyBillIfNotExistsUseCase and needs only AuthRepository.
     */
    @Provides
    fun provideCreateNewSaleBillUseCase(
        authRepository: AuthRepository
    ): CreateEmptyBillIfNotExistsUseCase = CreateEmptyBillIfNotExistsUseCase(
        authRepository
    )

    /**
     * Wraps NativeProtocolClient alone.
     */
    @Provides
    fun provideCheckFiscalModuleStateUseCase(
        nativeProtocolClient: NativeProtocolClient
    ): CheckFiscalModuleStateUseCase = CheckFiscalModuleStateUseCase(
        nativeProtocolClient
    )

    /**
     * Needs the orders repository alongside BillItemRepository, and the quantity validator that
     * IsArticleQuantityValidUseCase also uses.
     */
    @Provides
    fun provideUpdateBillItemQuantityUseCase(
        billItemRepository: BillItemRepository,
        billOrderRepository: BillOrdersRepository,
        isQuantityValidUseCase: IsQuantityValidUseCase
    ): UpdateBillItemQuantityUseCase = UpdateBillItemQuantityUseCase(
        billItemRepository,
        billOrderRepository,
        isQuantityValidUseCase
    )

    /**
     * Uses the same two repositories as the quantity update, but with no validator.
     */
    @Provides
    fun provideRemoveBillItemUseCase(
        billItemRepository: BillItemRepository,
        billOrderRepository: BillOrdersRepository
    ): RemoveBillItemUseCase = RemoveBillItemUseCase(
        billItemRepository,
        billOrderRepository
    )

    /**
     * Pulls in the article validation chain: IsArticleValidForBillUseCase, then
     * IsArticleQuantityValidUseCase, then IsQuantityValidUseCase, which reads remote settings. It
     * also takes quantity calculation and the return-reference check. The parameter named
     * calculateQuantity still matches by type.
     */
    @Provides
    fun provideAddArticleToBillUseCase(
        billItemRepository: BillItemRepository,
        articlesRepository: ArticlesRepository,
        vatGroupsRepository: VatGroupsRepository,
        calculateQuantity: CalculateQuantityUseCase,
        isArticleValidForBillUseCase: IsArticleValidForBillUseCase,
        isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase
    ): AddArticleToBillUseCase = AddArticleToBillUseCase(
        billItemRepository,
        articlesRepository,
        vatGroupsRepository,
        calculateQuantity,
        isArticleValidForBillUseCase,
        isReturnReferenceRequiredUseCase
    )

    /**
     * Depends only on IsReturnReferenceRequiredUseCase and receives its own instance of it.
     */
    @Provides
    fun provideIsDocumentReferenceValidUseCase(
        isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase
    ): IsDocumentReferenceValidUseCase = IsDocumentReferenceValidUseCase(
        isReturnReferenceRequiredUseCase
    )

    /**
     * Has no dependencies. AddArticleToBillUseCase is its consumer here.
     */
    @Provides
    fun provideCalculateQuantityUseCase(): CalculateQuantityUseCase = CalculateQuantityUseCase()

    /**
     * Shares the NativeProtocolCommandsCreator binding with the bill and order printing providers.
     */
    @Provides
    fun providePrintUnfinishedChangeUseCase(
        nativeProtocolClient: NativeProtocolClient,
        nativeProtocolCommandsCreator: NativeProtocolCommandsCreator
    ): PrintUnfinishedChangeUseCase = PrintUnfinishedChangeUseCase(
        nativeProtocolClient,
        nativeProtocolCommandsCreator
    )

    /**
     * Passes the payment totals, the rounding use case and three repositories by position. The
     * item repository comes last, matching the parameter order.
     */
    @Provides
    fun provideAreAllRequiredPaymentsAddedUseCase(
        billRepository: BillRepository,
        billPaymentRepository: BillPaymentRepository,
        totalBillPaymentsUseCase: TotalBillPaymentsUseCase,
        computeRoundingUseCase: ComputeRoundingUseCase,
        billItemRepository: BillItemRepository
    ): AreAllRequiredPaymentsAddedUseCase = AreAllRequiredPaymentsAddedUseCase(
        billRepository,
        billPaymentRepository,
        totalBillPaymentsUseCase,
        computeRoundingUseCase,
        billItemRepository,
    )

    /**
     * Built from RemoteSettingsRepository alone. Its consumers here are
     * UpdateBillItemQuantityUseCase and IsArticleQuantityValidUseCase.
     */
    @Provides
    fun provideIsQuantityValidUseCase(
        remoteSettingsRepository: RemoteSettingsRepository
    ): IsQuantityValidUseCase = IsQuantityValidUseCase(
        remoteSettingsRepository
    )

    /**
     * Wraps the quantity validator, forming the middle link of the article validation chain.
     */
    @Provides
    fun provideIsArticleQuantityValidUseCase(
        isQuantityValidUseCase: IsQuantityValidUseCase
    ): IsArticleQuantityValidUseCase = IsArticleQuantityValidUseCase(
        isQuantityValidUseCase
    )

    /**
     * Takes the article quantity check and remote settings, and is used by
     * AddArticleToBillUseCase.
     */
    @Provides
    fun provideIsArticleValidForBillUseCase(
        isArticleQuantityValidUseCase: IsArticleQuantityValidUseCase,
        remoteSettingsRepository: RemoteSettingsRepository
    ): IsArticleValidForBillUseCase = IsArticleValidForBillUseCase(
        isArticleQuantityValidUseCase,
        remoteSettingsRepository
    )

    /**
     * Depends on CreateNewBillItemNoteUseCase from the no-argument provider further down, and on
     * the text types repository.
     */
    @Provides
    fun provideGetAllAvailableBillItemNotesUseCase(
        billItemRepository: BillItemRepository,
        textTypesRepository: TextTypesRepository,
        createNewBillItemNoteUseCase: CreateNewBillItemNoteUseCase
    ): GetAllAvailableBillItemNotesUseCase = GetAllAvailableBillItemNotesUseCase(
        billItemRepository,
        textTypesRepository,
        createNewBillItemNoteUseCase
    )

    /**
     * Has three consumers among these providers: SendPrintBillCommandsUseCase,
     * AggregateBillItemsUseCase and PrintOrderUseCase, each with its own instance.
     */
    @Provides
    fun provideAssociateBillItemsWithNotesUseCase(
        billItemRepository: BillItemRepository
    ): AssociateBillItemsWithNotesUseCase = AssociateBillItemsWithNotesUseCase(
        billItemRepository
    )

    /**
     * Needs only BillItemRepository.
     */
    @Provides
    fun provideSaveEditedBillItemNotesUseCase(
        billItemRepository: BillItemRepository
    ): SaveEditedBillItemNotesUseCase = SaveEditedBillItemNotesUseCase(
        billItemRepository
    )

    /**
     * Has no dependencies. GetAllAvailableBillItemNotesUseCase is its consumer here.
     */
    @Provides
    fun provideCreateNewBillItemNoteUseCase(): CreateNewBillItemNoteUseCase =
        CreateNewBillItemNoteUseCase()

    /**
     * Needs only BillItemRepository.
     */
    @Provides
    fun provideGetBillItemSecondaryActionsUseCase(
        billItemRepository: BillItemRepository
    ): GetBillItemSecondaryActionsUseCase = GetBillItemSecondaryActionsUseCase(
        billItemRepository
    )

    /**
     * Needs only BillItemRepository.
     */
    @Provides
    fun provideUpdateBillItemVatGroupUseCase(
        billItemRepository: BillItemRepository
    ): UpdateBillItemVatGroupUseCase = UpdateBillItemVatGroupUseCase(
        billItemRepository
    )

    /**
     * Has no dependencies, so every request creates a new parser.
     */
    @Provides
    fun provideParseKeyboardInputUseCase(): ParseKeyboardInputUseCase = ParseKeyboardInputUseCase()

    /**
     * Combines order creation, mobile waiter unlocking, remote settings and parking on the primary
     * device. ParkSplitBillUseCase is its consumer here.
     */
    @Provides
    fun provideParkBillUseCase(
        billRepository: BillRepository,
        createNewOrderForBillUseCase: CreateNewOrderForBillUseCase,
        mobileWaiterUnlockBillUseCase: MobileWaiterUnlockBillUseCase,
        remoteSettingsRepository: RemoteSettingsRepository,
        parkBillOnPrimaryDeviceUseCase: ParkBillOnPrimaryDeviceUseCase
    ): ParkBillUseCase = ParkBillUseCase(
        billRepository,
        createNewOrderForBillUseCase,
        mobileWaiterUnlockBillUseCase,
        remoteSettingsRepository,
        parkBillOnPrimaryDeviceUseCase
    )

    /**
     * Takes the data transfer repository before the mobile waiter client. The payment notification
     * provider takes the same two types in the opposite order, so each call must follow its own
     * constructor.
     */
    @Provides
    fun provideParkBillOnPrimaryDeviceUseCase(
        billDataTransferRepository: BillDataTransferRepository,
        mobileWaiterClientRepository: MobileWaiterClientRepository
    ): ParkBillOnPrimaryDeviceUseCase = ParkBillOnPrimaryDeviceUseCase(
        billDataTransferRepository,
        mobileWaiterClientRepository
    )

    /**
     * Uses both bill repositories. CheckoutUseCase is its consumer in this module.
     */
    @Provides
    fun provideUnparkBillUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository
    ): UnparkBillUseCase = UnparkBillUseCase(
        billRepository,
        billItemRepository
    )

    /**
     * The method name omits the UseCase suffix, which Dagger ignores. It combines TablesRepository
     * and BillRepository.
     */
    @Provides
    fun provideGetTableGroupsWithTablesAndBills(
        tablesRepository: TablesRepository,
        billRepository: BillRepository
    ): GetTableGroupsWithTablesAndBillsUseCase = GetTableGroupsWithTablesAndBillsUseCase(
        tablesRepository,
        billRepository
    )

    /**
     * Needs only BillRepository. HasTableOtherBillsUseCase builds on it.
     */
    @Provides
    fun provideGetParkedBillsOnTableUseCase(
        billRepository: BillRepository
    ): GetParkedBillsOnTableUseCase = GetParkedBillsOnTableUseCase(
        billRepository
    )

    /**
     * Needs only BillRepository.
     */
    @Provides
    fun provideGetOpenTabsOnTableUseCase(
        billRepository: BillRepository
    ): GetOpenTabsOnTableUseCase = GetOpenTabsOnTableUseCase(
        billRepository
    )

    /**
     * The doubled suffix in the method name has no effect on binding. JoinBillsUseCase depends on
     * DeleteBillUseCase, and resolving that also builds DeleteBillFromPrimaryDeviceUseCase.
     */
    @Provides
    fun provideJoinBillsUseCaseUseCase(
        billItemRepository: BillItemRepository,
        deleteBillUseCase: DeleteBillUseCase
    ): JoinBillsUseCase = JoinBillsUseCase(
        billItemRepository,
        deleteBillUseCase
    )

    /**
     * Depends only on GetParkedBillsOnTableUseCase and receives its own instance.
     */
    @Provides
    fun provideHasTableOtherBillsUseCase(
        getParkedBillsOnTableUseCase: GetParkedBillsOnTableUseCase
    ): HasTableOtherBillsUseCase = HasTableOtherBillsUseCase(
        getParkedBillsOnTableUseCase
    )

    /**
     * Needs only BillRepository.
     */
    @Provides
    fun provideGetParkedBillsUseCase(
        billRepository: BillRepository
    ): GetParkedBillsUseCase = GetParkedBillsUseCase(
        billRepository
    )

    /**
     * Wraps LocalSettingsRepository. Because the binding is unscoped, each consumer gets its own
     * storage object.
     */
    @Provides
    fun provideParkingSettingsStorage(
        localSettingsRepository: LocalSettingsRepository
    ): ParkingSettingsStorage = ParkingSettingsStorage(
        localSettingsRepository
    )

    /**
     * Receives its own BillSplittingSettingsStorage, separate from the one inside the
     * StopBillSplittingUseCase it also receives. An in-memory field of one storage object is never
     * seen by the other. It also depends on DeleteBillUseCase and the primary-device deletion
     * chain behind it.
     */
    @Provides
    fun provideMoveBillItemToBillUseCase(
        billItemRepository: BillItemRepository,
        billSplittingSettingsStorage: BillSplittingSettingsStorage,
        stopBillSplittingUseCase: StopBillSplittingUseCase,
        deleteBillUseCase: DeleteBillUseCase
    ): MoveBillItemToBillUseCase = MoveBillItemToBillUseCase(
        billItemRepository,
        billSplittingSettingsStorage,
        stopBillSplittingUseCase,
        deleteBillUseCase
    )

    /**
     * Pairs its own splitting storage with AggregateBillItemsUseCase.
     */
    @Provides
    fun provideStartBillSplittingUseCase(
        billSplittingSettingsStorage: BillSplittingSettingsStorage,
        aggregateBillItemsUseCase: AggregateBillItemsUseCase
    ): StartBillSplittingUseCase = StartBillSplittingUseCase(
        billSplittingSettingsStorage,
        aggregateBillItemsUseCase
    )

    /**
     * Takes only BillSplittingSettingsStorage. The trailing comma after the parameter has no
     * effect.
     */
    @Provides
    fun provideStopBillSplittingUseCase(
        billSplittingSettingsStorage: BillSplittingSettingsStorage,
    ): StopBillSplittingUseCase = StopBillSplittingUseCase(
        billSplittingSettingsStorage
    )

    /**
     * Receives the splitting storage and StopBillSplittingUseCase as separate objects, plus a
     * ParkBillUseCase with its full order-creation and primary-device chain.
     */
    @Provides
    fun provideParkSplitBillUseCase(
        billRepository: BillRepository,
        parkBillUseCase: ParkBillUseCase,
        billSplittingSettingsStorage: BillSplittingSettingsStorage,
        stopBillSplittingUseCase: StopBillSplittingUseCase
    ): ParkSplitBillUseCase = ParkSplitBillUseCase(
        billRepository,
        parkBillUseCase,
        billSplittingSettingsStorage,
        stopBillSplittingUseCase
    )

    /**
     * Wraps LocalSettingsRepository. It is requested four times in this module, each time as a new
     * storage object.
     */
    @Provides
    fun provideBillSplittingSettingsStorage(
        localSettingsRepository: LocalSettingsRepository
    ): BillSplittingSettingsStorage = BillSplittingSettingsStorage(
        localSettingsRepository
    )

    /**
     * Consumed by CheckoutUseCase and ParkBillUseCase. Its three arguments are passed by position
     * on one line.
     */
    @Provides
    fun provideCreateNewOrderForBillUseCase(
        billItemRepository: BillItemRepository,
        billOrderRepository: BillOrdersRepository,
        remoteSettingsRepository: RemoteSettingsRepository
    ): CreateNewOrderForBillUseCase = CreateNewOrderForBillUseCase(
        billItemRepository, billOrderRepository, remoteSettingsRepository
    )

    /**
     * The parameter named ordersRepository is the BillOrdersRepository binding. CheckoutUseCase is
     * its consumer here.
     */
    @Provides
    fun providePrintOrderAfterPayment(
        billItemRepository: BillItemRepository,
        ordersRepository: BillOrdersRepository
    ): PrintOrderAfterPaymentUseCase = PrintOrderAfterPaymentUseCase(
        billItemRepository, ordersRepository
    )

    /**
     * Takes the mobile waiter client before the data transfer repository, the reverse of the
     * parking-on-primary provider.
     */
    @Provides
    fun provideNotifyPaymentSuccessToPrimaryDeviceUseCase(
        mobileWaiterClientRepository: MobileWaiterClientRepository,
        billDataTransferRepository: BillDataTransferRepository,
    ): NotifyPaymentSuccessToPrimaryDeviceUseCase = NotifyPaymentSuccessToPrimaryDeviceUseCase(
        mobileWaiterClientRepository,
        billDataTransferRepository
    )

    /**
     * Depends on remote settings, BillRepository and the primary-device deletion use case.
     * JoinBillsUseCase and MoveBillItemToBillUseCase each receive their own instance.
     */
    @Provides
    fun provideDeleteBillUseCase(
        remoteSettingsRepository: RemoteSettingsRepository,
        billRepository: BillRepository,
        deleteBillFromPrimaryDeviceUseCase: DeleteBillFromPrimaryDeviceUseCase,
    ): DeleteBillUseCase = DeleteBillUseCase(
        remoteSettingsRepository,
        billRepository,
        deleteBillFromPrimaryDeviceUseCase,
    )


    /**
     * Wraps MobileWaiterClientRepository alone and is consumed by DeleteBillUseCase.
     */
    @Provides
    fun provideDeleteBillFromPrimaryDeviceUseCase(
        mobileWaiterClientRepository: MobileWaiterClientRepository,
    ): DeleteBillFromPrimaryDeviceUseCase = DeleteBillFromPrimaryDeviceUseCase(
        mobileWaiterClientRepository,
    )
}
