/*
 * Holds, for every remote setting the repository exposes, a private delegate and a matching Flow,
 * declared in pairs that share a name prefix and differ only in the Delegate or Flow suffix. The
 * value kind of each pair is fixed by its two types: BooleanDelegate with Flow<Boolean>,
 * IntDelegate with Flow<Int>, LongDelegate with Flow<Long>, DoubleDelegate with Flow<Double>,
 * StringDelegate with Flow<String>, StringEnumDelegate with a Flow of one RemoteSettingKey Option,
 * and StringEnumSetDelegate with a Flow of a Set of Options. The class takes a CoroutineDispatcher
 * and a RemoteSettingsDatabase and implements RemoteSettingsRepository.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Each remote setting is held by a typed delegate that reads and writes its value,
 * paired with a flow that emits the value as it changes.
 */
class RemoteSettingsRepositoryImpl(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val remoteSettingsDatabase: RemoteSettingsDatabase
) : RemoteSettingsRepository {

    /**
     * Every field here is a private val with no initializer and a non-null type, so Kotlin accepts
     * the class only if each one is definitely assigned exactly once while the instance is
     * constructed; adding a setting means declaring both its delegate and its flow and assigning
     * both, or compilation fails.
     */
    private val accessAdministrationOfAccountsEnabledDelegate: BooleanDelegate
    /**
     * The flow's element type must agree with the delegate's kind: a Flow<Boolean> sits beside
     * each BooleanDelegate, so a consumer collecting it receives Boolean values and never null,
     * since the type argument is non-nullable.
     */
    private val accessAdministrationOfAccountsEnabledFlow: Flow<Boolean>
    private val accessAdministrationOfCategoriesEnabledDelegate: BooleanDelegate
    private val accessAdministrationOfCategoriesEnabledFlow: Flow<Boolean>
    private val accessAdministrationOfProductsEnabledDelegate: BooleanDelegate
    private val accessAdministrationOfProductsEnabledFlow: Flow<Boolean>
    /**
     * The prefix is shortened here to accessAdminOf rather than accessAdministrationOf; it is used
     * as it stands, and the delegate and flow keep the identical prefix so the pair stays
     * recognisable.
     */
    private val accessAdminOfReceiptsParkingEnabledDelegate: BooleanDelegate
    private val accessAdminOfReceiptsParkingEnabledFlow: Flow<Boolean>
    private val accessClosuresEnabledDelegate: BooleanDelegate
    private val accessClosuresEnabledFlow: Flow<Boolean>
    private val accessFinancialOperationsEnabledDelegate: BooleanDelegate
    private val accessFinancialOperationsEnabledFlow: Flow<Boolean>
    private val accessInCashEnabledDelegate: BooleanDelegate
    private val accessInCashEnabledFlow: Flow<Boolean>
    private val accessInvoicePaymentsEnabledDelegate: BooleanDelegate
    private val accessInvoicePaymentsEnabledFlow: Flow<Boolean>
    private val accessOutCashEnabledDelegate: BooleanDelegate
    private val accessOutCashEnabledFlow: Flow<Boolean>
    private val accessRegisterTheReceiptEnabledDelegate: BooleanDelegate
    private val accessRegisterTheReceiptEnabledFlow: Flow<Boolean>
    private val accessReturnsEnabledDelegate: BooleanDelegate
    private val accessReturnsEnabledFlow: Flow<Boolean>
    private val accessReviewOfReceiptsEnabledDelegate: BooleanDelegate
    private val accessReviewOfReceiptsEnabledFlow: Flow<Boolean>
    private val accessSalesEnabledDelegate: BooleanDelegate
    private val accessSalesEnabledFlow: Flow<Boolean>
    private val accessStornoOfInvoicePaymentEnabledDelegate: BooleanDelegate
    private val accessStornoOfInvoicePaymentEnabledFlow: Flow<Boolean>
    private val articleAdditionBeepEnabledDelegate: BooleanDelegate
    private val articleAdditionBeepEnabledFlow: Flow<Boolean>
    private val automaticDailyClosureEnabledDelegate: BooleanDelegate
    private val automaticDailyClosureEnabledFlow: Flow<Boolean>
    /**
     * The single Long-typed setting; its delegate and Flow<Long> carry a 64-bit value, so it can
     * hold numbers above Int.MAX_VALUE (2147483647) that the Int-typed settings cannot.
     */
    private val automaticDataUpdateDelayDelegate: LongDelegate
    private val automaticDataUpdateDelayFlow: Flow<Long>
    /**
     * Although the name ends in Enabled, the value is not a Boolean but a Set of
     * AutomaticDrawerWithdrawalEnabled.Option values: an empty set is a valid value, and because
     * it is a Set, an option appears at most once, so adding the same option twice leaves one
     * entry.
     */
    private val automaticDrawerWithdrawalEnabledDelegate: StringEnumSetDelegate
    private val automaticDrawerWithdrawalEnabledFlow: Flow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>>
    /**
     * StringEnumSetDelegate appears without type arguments, and Kotlin has no raw types, so that
     * class is not generic; the only place the Option type of this setting is named is the Flow
     * declaration, which ties this pair to AutomaticDrawerWithdrawalManagerEnabled.Option rather
     * than to the neighbouring setting's options.
     */
    private val automaticDrawerWithdrawalManagerEnabledDelegate: StringEnumSetDelegate
    private val automaticDrawerWithdrawalManagerEnabledFlow: Flow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option>>
    private val cardPaymentConfirmationEnabledDelegate: BooleanDelegate
    private val cardPaymentConfirmationEnabledFlow: Flow<Boolean>
    private val cardPaymentsIsAllowedDelegate: BooleanDelegate
    private val cardPaymentsIsAllowedFlow: Flow<Boolean>
    private val cardPrintOfReceiptCopyDelegate: BooleanDelegate
    private val cardPrintOfReceiptCopyFlow: Flow<Boolean>
    private val cardTerminalFtcloseDisabledDelegate: BooleanDelegate
    private val cardTerminalFtcloseDisabledFlow: Flow<Boolean>
    private val cashRegisterFinOpRecordingEnabledDelegate: BooleanDelegate
    private val cashRegisterFinOpRecordingEnabledFlow: Flow<Boolean>
    /**
     * StringEnumDelegate is likewise declared without type arguments, so one non-generic delegate
     * type serves every single-choice setting; the emitted type, here
     * CommunicationServiceActive.Option, is fixed only by the paired Flow, which emits exactly one
     * option per value rather than a set.
     */
    private val communicationServiceActiveDelegate: StringEnumDelegate
    private val communicationServiceActiveFlow: Flow<RemoteSettingKey.CommunicationServiceActive.Option>
    /**
     * Int-typed settings such as this one use IntDelegate paired with Flow<Int>; the types alone
     * put no narrower range on the value than the 32-bit Int range.
     */
    private val connectionTcpIpPortDelegate: IntDelegate
    private val connectionTcpIpPortFlow: Flow<Int>
    private val customerAccountDepositDelegate: BooleanDelegate
    private val customerAccountDepositFlow: Flow<Boolean>
    private val customerAccountStatusDelegate: BooleanDelegate
    private val customerAccountStatusFlow: Flow<Boolean>
    private val customerAccountWithdrawDelegate: BooleanDelegate
    private val customerAccountWithdrawFlow: Flow<Boolean>
    private val customerAccWithdrawAuthRequiredDelegate: BooleanDelegate
    private val customerAccWithdrawAuthRequiredFlow: Flow<Boolean>
    private val customerDisplayEnabledDelegate: BooleanDelegate
    private val customerDisplayEnabledFlow: Flow<Boolean>
    private val customerPrintDelegate: StringEnumDelegate
    private val customerPrintFlow: Flow<RemoteSettingKey.CustomerPrint.Option>
    /**
     * This pair sits among the customer settings out of alphabetical order; since no field has an
     * initializer, declaration order alone does not decide the order in which the fields are
     * assigned.
     */
    private val roundingFunctionalityEnabledDelegate: BooleanDelegate
    private val roundingFunctionalityEnabledFlow: Flow<Boolean>
    private val customerRequiredDelegate: BooleanDelegate
    private val customerRequiredFlow: Flow<Boolean>
    private val customerShowDetailDelegate: BooleanDelegate
    private val customerShowDetailFlow: Flow<Boolean>
    private val customerSystemEnabledDelegate: BooleanDelegate
    private val customerSystemEnabledFlow: Flow<Boolean>
    private val customerSystemExternalDelegate: BooleanDelegate
    private val customerSystemExternalFlow: Flow<Boolean>
    private val dailyClosureModeDelegate: StringEnumDelegate
    private val dailyClosureModeFlow: Flow<RemoteSettingKey.DailyClosureMode.Option>
    private val dailyClosureNoPrintingDelegate: BooleanDelegate
    private val dailyClosureNoPrintingFlow: Flow<Boolean>
    private val dataUpdateDelegate: StringEnumDelegate
    private val dataUpdateFlow: Flow<RemoteSettingKey.DataUpdate.Option>
    /**
     * Interval and specific time are stored as plain Strings, not numbers, so the types do not
     * check their format; both pair StringDelegate with Flow<String>.
     */
    private val dataUpdateIntervalDelegate: StringDelegate
    private val dataUpdateIntervalFlow: Flow<String>
    private val dataUpdateSpecificTimeDelegate: StringDelegate
    private val dataUpdateSpecificTimeFlow: Flow<String>
    private val dataUpdateRestoreDelegate: BooleanDelegate
    private val dataUpdateRestoreFlow: Flow<Boolean>
    private val displayAlwaysOnDelegate: BooleanDelegate
    private val displayAlwaysOnFlow: Flow<Boolean>
    private val distributionAutoCorrDocEnabledDelegate: BooleanDelegate
    private val distributionAutoCorrDocEnabledFlow: Flow<Boolean>
    private val distributionAutomaticUpdateDelegate: BooleanDelegate
    private val distributionAutomaticUpdateFlow: Flow<Boolean>
    private val distributionDesignationDelegate: StringEnumDelegate
    private val distributionDesignationFlow: Flow<RemoteSettingKey.DistributionDesignation.Option>
    private val distributionDownloadExternalDocDelegate: BooleanDelegate
    private val distributionDownloadExternalDocFlow: Flow<Boolean>
    private val distributionItemQtyCorrectionDelegate: StringEnumDelegate
    private val distributionItemQtyCorrectionFlow: Flow<RemoteSettingKey.DistributionItemQtyCorrection.Option>
    private val distributionLastDocCancelEnabledDelegate: BooleanDelegate
    private val distributionLastDocCancelEnabledFlow: Flow<Boolean>
    private val distributionProhibitDocEditDelegate: BooleanDelegate
    private val distributionProhibitDocEditFlow: Flow<Boolean>
    private val docOverviewModeDelegate: StringEnumDelegate
    private val docOverviewModeFlow: Flow<RemoteSettingKey.DocOverviewMode.Option>
    private val documentCopyDelegate: StringEnumDelegate
    private val documentCopyFlow: Flow<RemoteSettingKey.DocumentCopy.Option>
    private val documentCopyAutomaticPrintDelayInSecondsDelegate: IntDelegate
    private val documentCopyAutomaticPrintDelayInSecondsFlow: Flow<Int>
    private val donationTextEnabledDelegate: BooleanDelegate
    private val donationTextEnabledFlow: Flow<Boolean>
    private val drawerAccumulationEnabledDelegate: BooleanDelegate
    private val drawerAccumulationEnabledFlow: Flow<Boolean>
    /**
     * Currency and rate form two separate pairs with separate flows, so a reader needing both must
     * combine the two flows; nothing in these declarations ties an update of one setting to an
     * update of the other.
     */
    private val exchangeCurrencyDelegate: StringDelegate
    private val exchangeCurrencyFlow: Flow<String>
    /**
     * Double is binary floating point, so a rate such as 0.1 is held only approximately; this is
     * one of the two Double-typed settings, the other being saleMaximumAllowedAmount.
     */
    private val exchangeRateDelegate: DoubleDelegate
    private val exchangeRateFlow: Flow<Double>
    private val inCashVariableSymbolEnabledDelegate: BooleanDelegate
    private val inCashVariableSymbolEnabledFlow: Flow<Boolean>
    private val loggingLevelDelegate: StringEnumDelegate
    private val loggingLevelFlow: Flow<RemoteSettingKey.LoggingLevel.Option>
    private val loginAllowLoginByPasswordDelegate: BooleanDelegate
    private val loginAllowLoginByPasswordFlow: Flow<Boolean>
    private val loginPriorityDelegate: StringEnumDelegate
    private val loginPriorityFlow: Flow<RemoteSettingKey.LoginPriority.Option>
    private val logoutTimeoutInMinutesDelegate: IntDelegate
    private val logoutTimeoutInMinutesFlow: Flow<Int>
    private val mobileWaiterDelegate: StringEnumDelegate
    private val mobileWaiterFlow: Flow<RemoteSettingKey.MobileWaiter.Option>
    private val mobileWaiterLocalServerPortDelegate: IntDelegate
    private val mobileWaiterLocalServerPortFlow: Flow<Int>
    private val mobileWaiterRemoteServerIpDelegate: StringDelegate
    private val mobileWaiterRemoteServerIpFlow: Flow<String>
    private val mobileWaiterRemoteServerPortDelegate: IntDelegate
    private val mobileWaiterRemoteServerPortFlow: Flow<Int>
    private val motoEnabledDelegate: BooleanDelegate
    private val motoEnabledFlow: Flow<Boolean>
    /**
     * Order and parking each have a single-choice Option pair plus separate Boolean pairs
     * (orderPrintWithoutParking, orderPrintOrderNumber, parkingEnabled), so the Option value and
     * the Boolean flags are read from different flows.
     */
    private val orderDelegate: StringEnumDelegate
    private val orderFlow: Flow<RemoteSettingKey.Order.Option>
    private val orderPrintWithoutParkingDelegate: BooleanDelegate
    private val orderPrintWithoutParkingFlow: Flow<Boolean>
    private val orderPrintOrderNumberDelegate: BooleanDelegate
    private val orderPrintOrderNumberFlow: Flow<Boolean>
    private val outCashBarCodePrintingEnabledDelegate: BooleanDelegate
    private val outCashBarCodePrintingEnabledFlow: Flow<Boolean>
    private val outCashToMinusEnabledDelegate: BooleanDelegate
    private val outCashToMinusEnabledFlow: Flow<Boolean>
    private val parkingDelegate: StringEnumDelegate
    private val parkingFlow: Flow<RemoteSettingKey.Parking.Option>
    private val parkingEnabledDelegate: BooleanDelegate
    private val parkingEnabledFlow: Flow<Boolean>
    private val paymentsAvailableFromLauncherDelegate: BooleanDelegate
    private val paymentsAvailableFromLauncherFlow: Flow<Boolean>
    private val preAuthorizationEnabledDelegate: BooleanDelegate
    private val preAuthorizationEnabledFlow: Flow<Boolean>
    private val preliminaryReceiptEnabledDelegate: BooleanDelegate
    private val preliminaryReceiptEnabledFlow: Flow<Boolean>
    private val printDocumentsInBulkDelegate: BooleanDelegate
    private val printDocumentsInBulkFlow: Flow<Boolean>
    private val printDocumentOptionsDelegate: StringEnumDelegate
    private val printDocumentOptionsFlow: Flow<RemoteSettingKey.PrintDocumentOptions.Option>
    private val printerNetworkIpDelegate: StringDelegate
    private val printerNetworkIpFlow: Flow<String>
    private val printerNetworkPortDelegate: IntDelegate
    private val printerNetworkPortFlow: Flow<Int>
    private val printerTypeDelegate: StringEnumDelegate
    private val printerTypeFlow: Flow<RemoteSettingKey.PrinterType.Option>
    private val printerTypeSnDelegate: StringDelegate
    private val printerTypeSnFlow: Flow<String>
    private val printerTypeInterpreterIpDelegate: StringDelegate
    private val printerTypeInterpreterIpFlow: Flow<String>
    private val printerTypeInterpreterPortDelegate: IntDelegate
    private val printerTypeInterpreterPortFlow: Flow<Int>
    /**
     * The third set-valued setting, again a StringEnumSetDelegate, with PrinterTypesEnabled.Option
     * as the element type, distinct from PrinterType.Option used by the single-choice printerType
     * pair above.
     */
    private val printerTypesEnabledDelegate: StringEnumSetDelegate
    private val printerTypesEnabledFlow: Flow<Set<RemoteSettingKey.PrinterTypesEnabled.Option>>
    private val quantityIntegerOnlyDelegate: BooleanDelegate
    private val quantityIntegerOnlyFlow: Flow<Boolean>
    private val returnToCardAndVoucherEnabledDelegate: BooleanDelegate
    private val returnToCardAndVoucherEnabledFlow: Flow<Boolean>
    private val roundingLicenceEnabledDelegate: BooleanDelegate
    private val roundingLicenceEnabledFlow: Flow<Boolean>
    private val saleAllowCancellationLastDocumentOnlyDelegate: BooleanDelegate
    private val saleAllowCancellationLastDocumentOnlyFlow: Flow<Boolean>
    /**
     * The amount is held as Double, like exchangeRate, so arithmetic on it follows floating-point
     * rounding; for example 0.1 plus 0.2 gives 0.30000000000000004, not 0.3.
     */
    private val saleMaximumAllowedAmountDelegate: DoubleDelegate
    private val saleMaximumAllowedAmountFlow: Flow<Double>
    private val saleObeyLegislativePaymentLimitsDelegate: BooleanDelegate
    private val saleObeyLegislativePaymentLimitsFlow: Flow<Boolean>
    private val salePaymentInformationTimeoutInSecondsDelegate: IntDelegate
    private val salePaymentInformationTimeoutInSecondsFlow: Flow<Int>
    private val saleRequireLocationUpdateDelegate: BooleanDelegate
    private val saleRequireLocationUpdateFlow: Flow<Boolean>
    private val saleScreenDefaultDelegate: StringEnumDelegate
    private val saleScreenDefaultFlow: Flow<RemoteSettingKey.SaleScreenDefault.Option>
    private val salesRightsDisableChangeUnitPriceEnabledDelegate: BooleanDelegate
    private val salesRightsDisableChangeUnitPriceEnabledFlow: Flow<Boolean>
    private val salesRightsDisableDocDiscountEnabledDelegate: BooleanDelegate
    private val salesRightsDisableDocDiscountEnabledFlow: Flow<Boolean>
    private val salesRightsDisablePercentDiscountEnabledDelegate: BooleanDelegate
    private val salesRightsDisablePercentDiscountEnabledFlow: Flow<Boolean>
    private val salesRightsDisableReturnButtonEnabledDelegate: BooleanDelegate
    private val salesRightsDisableReturnButtonEnabledFlow: Flow<Boolean>
    private val salesRightsDisableValueDiscountEnabledDelegate: BooleanDelegate
    private val salesRightsDisableValueDiscountEnabledFlow: Flow<Boolean>
    private val salesRightsDisableSettlementButtonEnabledDelegate: BooleanDelegate
    private val salesRightsDisableSettlementButtonEnabledFlow: Flow<Boolean>
    private val scannerInputDelegate: StringEnumDelegate
    private val scannerInputFlow: Flow<RemoteSettingKey.ScannerInput.Option>
    private val scanningModeDelegate: StringEnumDelegate
    private val scanningModeFlow: Flow<RemoteSettingKey.ScanningMode.Option>
    private val sendLogsEnabledDelegate: BooleanDelegate
    private val sendLogsEnabledFlow: Flow<Boolean>
    private val setArticleNettoEnabledDelegate: BooleanDelegate
    private val setArticleNettoEnabledFlow: Flow<Boolean>
    private val tcpCommunicationTerminationDelegate: BooleanDelegate
    private val tcpCommunicationTerminationFlow: Flow<Boolean>
    /**
     * PIN values are Strings, so leading zeros in a value such as 0042 are kept, which an
     * Int-typed setting would drop.
     */
    private val terminalHomeScreenAdminPinDelegate: StringDelegate
    private val terminalHomeScreenAdminPinFlow: Flow<String>
    private val terminalHomeScreenEnabledDelegate: BooleanDelegate
    private val terminalHomeScreenEnabledFlow: Flow<Boolean>
    private val tipsAmountIntegerEnabledDelegate: BooleanDelegate
    private val tipsAmountIntegerEnabledFlow: Flow<Boolean>
    private val tipsEnglishTranslationEnabledDelegate: BooleanDelegate
    private val tipsEnglishTranslationEnabledFlow: Flow<Boolean>
    private val tipsLicenseEnabledDelegate: BooleanDelegate
    private val tipsLicenseEnabledFlow: Flow<Boolean>
    private val unattendedModeAdminPinDelegate: StringDelegate
    private val unattendedModeAdminPinFlow: Flow<String>
    private val unattendedModeEnabledDelegate: BooleanDelegate
    private val unattendedModeEnabledFlow: Flow<Boolean>
    /**
     * usageMode is a single Option while usageProfile just below is a free String; they are
     * independent pairs with their own flows.
     */
    private val usageModeDelegate: StringEnumDelegate
    private val usageModeFlow: Flow<RemoteSettingKey.UsageMode.Option>
    private val usageProfileDelegate: StringDelegate
    private val usageProfileFlow: Flow<String>
    private val kioskPaymentModeDelegate: StringEnumDelegate
    private val kioskPaymentModeFlow: Flow<RemoteSettingKey.KioskPaymentMode.Option>
    private val vatChangeEnabledDelegate: BooleanDelegate
    private val vatChangeEnabledFlow: Flow<Boolean>
    private val vatRatesSk2025EnabledDelegate: BooleanDelegate
    private var vatRatesSk2025EnabledFlow: Flow<Boolean>
    /**
     * The final pair follows the same delegate-plus-flow pattern; as with every other pair here,
     * the flow's element type matches the delegate kind, Boolean for BooleanDelegate.
     */
    private val qrPaymentIbanVerificationEnabledDelegate: BooleanDelegate
    private val qrPaymentIbanVerificationEnabledFlow: Flow<Boolean>
}
