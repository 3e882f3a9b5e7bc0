/*
 * Declares a contract for reading, changing and observing settings keyed by RemoteSettingKey,
 * grouped by feature area such as sale, financial operations, customer, printing and service.
 * Every setting appears twice: a mutable property for direct reads and writes, and a Flow of the
 * same type for callers that react as the value changes. Single-choice settings use nested Option
 * types of RemoteSettingKey, multi-choice settings use Sets of those Options, and addresses, times
 * and intervals stay plain Strings. One function derives a list view of any String-valued setting.
 */
package sk.aldatra.kit.provider.settings.remote.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Only abstract members are declared here, so where values come from, their defaults, and whether
 * assigning a property also emits on its Flow are all set by the implementation. Nothing here
 * guarantees that a write shows up on the matching Flow before, after or at all.
 */
interface RemoteSettingsRepository {
    /** MOTO */
    var motoEnabled: Boolean
    /**
     * Read motoEnabled for a one-time check, and collect this Flow when the result must follow
     * later changes. The same split applies to every pair below.
     */
    val motoEnabledFlow: Flow<Boolean>

    /** SALE (Predaj) */
    var exchangeCurrency: String
    /**
     * The currency is a raw String, so this contract does not check its format. Code that parses
     * it must handle unexpected text itself.
     */
    val exchangeCurrencyFlow: Flow<String>

    var preAuthorizationEnabled: Boolean
    val preAuthorizationEnabledFlow: Flow<Boolean>

    var cardPaymentsIsAllowed: Boolean
    val cardPaymentsIsAllowedFlow: Flow<Boolean>

    var returnToCardAndVoucherEnabled: Boolean
    val returnToCardAndVoucherEnabledFlow: Flow<Boolean>

    var accessSalesEnabled: Boolean
    val accessSalesEnabledFlow: Flow<Boolean>

    var saleScreenDefault: RemoteSettingKey.SaleScreenDefault.Option
    /**
     * Typed as RemoteSettingKey.SaleScreenDefault.Option, so only values of that type can be
     * assigned. Offering a new choice means extending that Option type, not this interface.
     */
    val saleScreenDefaultFlow: Flow<RemoteSettingKey.SaleScreenDefault.Option>

    var articleAdditionBeepEnabled: Boolean
    val articleAdditionBeepEnabledFlow: Flow<Boolean>

    var setArticleNettoEnabled: Boolean
    val setArticleNettoEnabledFlow: Flow<Boolean>

    var quantityIntegerOnly: Boolean
    val quantityIntegerOnlyFlow: Flow<Boolean>

    var preliminaryReceiptEnabled: Boolean
    val preliminaryReceiptEnabledFlow: Flow<Boolean>

    var order: RemoteSettingKey.Order.Option
    val orderFlow: Flow<RemoteSettingKey.Order.Option>

    var docOverviewMode: RemoteSettingKey.DocOverviewMode.Option
    val docOverviewModeFlow: Flow<RemoteSettingKey.DocOverviewMode.Option>

    var scannerInput: RemoteSettingKey.ScannerInput.Option
    val scannerInputFlow: Flow<RemoteSettingKey.ScannerInput.Option>

    var scanningMode: RemoteSettingKey.ScanningMode.Option
    val scanningModeFlow: Flow<RemoteSettingKey.ScanningMode.Option>

    var vatChangeEnabled: Boolean
    val vatChangeEnabledFlow: Flow<Boolean>

    /**
     * The six salesRightsDisable flags from here to salesRightsDisableSettlementButtonEnabled are
     * independent Booleans. This interface links none of them, so each is read and written on its
     * own.
     */
    var salesRightsDisableValueDiscountEnabled: Boolean
    val salesRightsDisableValueDiscountEnabledFlow: Flow<Boolean>

    var salesRightsDisablePercentDiscountEnabled: Boolean
    val salesRightsDisablePercentDiscountEnabledFlow: Flow<Boolean>

    var salesRightsDisableDocDiscountEnabled: Boolean
    val salesRightsDisableDocDiscountEnabledFlow: Flow<Boolean>

    var salesRightsDisableChangeUnitPriceEnabled: Boolean
    val salesRightsDisableChangeUnitPriceEnabledFlow: Flow<Boolean>

    var salesRightsDisableReturnButtonEnabled: Boolean
    val salesRightsDisableReturnButtonEnabledFlow: Flow<Boolean>

    var salesRightsDisableSettlementButtonEnabled: Boolean
    val salesRightsDisableSettlementButtonEnabledFlow: Flow<Boolean>

    var saleAllowCancellationLastDocumentOnly: Boolean
    val saleAllowCancellationLastDocumentOnlyFlow: Flow<Boolean>

    var saleRequireLocationUpdate: Boolean
    val saleRequireLocationUpdateFlow: Flow<Boolean>

    /** FINANCIAL OPERATIONS */
    var inCashVariableSymbolEnabled: Boolean
    val inCashVariableSymbolEnabledFlow: Flow<Boolean>

    var accessFinancialOperationsEnabled: Boolean
    val accessFinancialOperationsEnabledFlow: Flow<Boolean>

    var accessInCashEnabled: Boolean
    val accessInCashEnabledFlow: Flow<Boolean>

    var accessOutCashEnabled: Boolean
    val accessOutCashEnabledFlow: Flow<Boolean>

    var outCashToMinusEnabled: Boolean
    val outCashToMinusEnabledFlow: Flow<Boolean>

    var outCashBarCodePrintingEnabled: Boolean
    val outCashBarCodePrintingEnabledFlow: Flow<Boolean>

    var cashRegisterFinOpRecordingEnabled: Boolean
    val cashRegisterFinOpRecordingEnabledFlow: Flow<Boolean>

    /** RETURNS */
    var accessReturnsEnabled: Boolean
    val accessReturnsEnabledFlow: Flow<Boolean>

    /** REVIEW OF RECEIPTS */
    var accessReviewOfReceiptsEnabled: Boolean
    val accessReviewOfReceiptsEnabledFlow: Flow<Boolean>

    /** INVOICE PAYMENTS */
    var accessInvoicePaymentsEnabled: Boolean
    val accessInvoicePaymentsEnabledFlow: Flow<Boolean>

    var accessStornoOfInvoicePaymentEnabled: Boolean
    val accessStornoOfInvoicePaymentEnabledFlow: Flow<Boolean>

    /** CLOSURES */
    var accessClosuresEnabled: Boolean
    val accessClosuresEnabledFlow: Flow<Boolean>

    /** ADMIN */
    var parkingEnabled: Boolean
    val parkingEnabledFlow: Flow<Boolean>

    var accessAdminOfReceiptsParkingEnabled: Boolean
    val accessAdminOfReceiptsParkingEnabledFlow: Flow<Boolean>

    var accessRegisterTheReceiptEnabled: Boolean
    val accessRegisterTheReceiptEnabledFlow: Flow<Boolean>

    var accessAdministrationOfProductsEnabled: Boolean
    val accessAdministrationOfProductsEnabledFlow: Flow<Boolean>

    var accessAdministrationOfCategoriesEnabled: Boolean
    val accessAdministrationOfCategoriesEnabledFlow: Flow<Boolean>

    var accessAdministrationOfAccountsEnabled: Boolean
    val accessAdministrationOfAccountsEnabledFlow: Flow<Boolean>

    /**
     * A Set, so several Options can be active together and a repeated Option is held once. An
     * empty Set is also a valid value of this type.
     */
    var automaticDrawerWithdrawalEnabled: Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>
    val automaticDrawerWithdrawalEnabledFlow: Flow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>>

    var drawerAccumulationEnabled: Boolean
    val drawerAccumulationEnabledFlow: Flow<Boolean>

    /**
     * This Set has its own Option type and is distinct from automaticDrawerWithdrawalEnabled.
     * Nothing here keeps the two Sets in sync.
     */
    var automaticDrawerWithdrawalManagerEnabled: Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option>
    val automaticDrawerWithdrawalManagerEnabledFlow: Flow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option>>

    var donationTextEnabled: Boolean
    val donationTextEnabledFlow: Flow<Boolean>

    /** CUSTOMER */
    var parking: RemoteSettingKey.Parking.Option
    /**
     * Option-typed and independent of the Boolean parkingEnabled above, even though both names
     * share a stem.
     */
    val parkingFlow: Flow<RemoteSettingKey.Parking.Option>

    var customerAccountDeposit: Boolean
    val customerAccountDepositFlow: Flow<Boolean>

    var customerAccountWithdraw: Boolean
    val customerAccountWithdrawFlow: Flow<Boolean>

    var customerRequired: Boolean
    val customerRequiredFlow: Flow<Boolean>

    var customerAccountStatus: Boolean
    val customerAccountStatusFlow: Flow<Boolean>

    var customerAccWithdrawAuthRequired: Boolean
    val customerAccWithdrawAuthRequiredFlow: Flow<Boolean>

    var customerShowDetail: Boolean
    val customerShowDetailFlow: Flow<Boolean>

    var customerPrint: RemoteSettingKey.CustomerPrint.Option
    val customerPrintFlow: Flow<RemoteSettingKey.CustomerPrint.Option>

    var customerSystemExternal: Boolean
    val customerSystemExternalFlow: Flow<Boolean>

    var customerSystemEnabled: Boolean
    val customerSystemEnabledFlow: Flow<Boolean>

    /** DAILY CLOSURE */
    var dailyClosureNoPrinting: Boolean
    val dailyClosureNoPrintingFlow: Flow<Boolean>

    var dailyClosureMode: RemoteSettingKey.DailyClosureMode.Option
    val dailyClosureModeFlow: Flow<RemoteSettingKey.DailyClosureMode.Option>

    var automaticDailyClosureEnabled: Boolean
    val automaticDailyClosureEnabledFlow: Flow<Boolean>

    /** DISTRIBUTION */
    var distributionProhibitDocEdit: Boolean
    val distributionProhibitDocEditFlow: Flow<Boolean>

    var distributionAutomaticUpdate: Boolean
    val distributionAutomaticUpdateFlow: Flow<Boolean>

    var distributionDesignation: RemoteSettingKey.DistributionDesignation.Option
    val distributionDesignationFlow: Flow<RemoteSettingKey.DistributionDesignation.Option>

    var distributionItemQtyCorrection: RemoteSettingKey.DistributionItemQtyCorrection.Option
    val distributionItemQtyCorrectionFlow: Flow<RemoteSettingKey.DistributionItemQtyCorrection.Option>

    var distributionLastDocCancelEnabled: Boolean
    val distributionLastDocCancelEnabledFlow: Flow<Boolean>

    var distributionDownloadExternalDoc: Boolean
    val distributionDownloadExternalDocFlow: Flow<Boolean>

    var distributionAutoCorrDocEnabled: Boolean
    val distributionAutoCorrDocEnabledFlow: Flow<Boolean>

    /** CONFIGURATION/DISPLAYS */
    var customerDisplayEnabled: Boolean
    val customerDisplayEnabledFlow: Flow<Boolean>

    var terminalHomeScreenEnabled: Boolean
    val terminalHomeScreenEnabledFlow: Flow<Boolean>

    var terminalHomeScreenAdminPin: String
    /**
     * Typed as a String rather than a number, so any leading zeros are kept. For example, 0042
     * stays four characters.
     */
    val terminalHomeScreenAdminPinFlow: Flow<String>

    var unattendedModeEnabled: Boolean
    val unattendedModeEnabledFlow: Flow<Boolean>

    var unattendedModeAdminPin: String
    val unattendedModeAdminPinFlow: Flow<String>

    var kioskPaymentMode: RemoteSettingKey.KioskPaymentMode.Option
    val kioskPaymentModeFlow: Flow<RemoteSettingKey.KioskPaymentMode.Option>

    /** CONFIGURATION/ORDER */
    var orderPrintOrderNumber: Boolean
    val orderPrintOrderNumberFlow: Flow<Boolean>

    var orderPrintWithoutParking: Boolean
    val orderPrintWithoutParkingFlow: Flow<Boolean>

    /** CONFIGURATION/RECEIPT */
    var printDocumentOptions: RemoteSettingKey.PrintDocumentOptions.Option
    val printDocumentOptionsFlow: Flow<RemoteSettingKey.PrintDocumentOptions.Option>

    var documentCopy: RemoteSettingKey.DocumentCopy.Option
    val documentCopyFlow: Flow<RemoteSettingKey.DocumentCopy.Option>

    /**
     * The type sets no range on this Int, so zero and negative values can be represented. Code
     * that schedules with this value decides how such values behave.
     */
    var documentCopyAutomaticPrintDelayInSeconds: Int
    val documentCopyAutomaticPrintDelayInSecondsFlow: Flow<Int>

    /** CONFIGURATION/COM */
    var printerType: RemoteSettingKey.PrinterType.Option
    val printerTypeFlow: Flow<RemoteSettingKey.PrinterType.Option>

    /**
     * This Set of allowed types is separate from the single printerType above. Nothing here forces
     * printerType to be a member of this Set.
     */
    var printerTypesEnabled: Set<RemoteSettingKey.PrinterTypesEnabled.Option>
    val printerTypesEnabledFlow: Flow<Set<RemoteSettingKey.PrinterTypesEnabled.Option>>

    var printerTypeInterpreterIp: String
    val printerTypeInterpreterIpFlow: Flow<String>

    /**
     * The address is a String and the port an Int, so this contract checks neither address syntax
     * nor port range. A value such as 70000 is a valid Int even though it exceeds the 16-bit port
     * range.
     */
    var printerTypeInterpreterPort: Int
    val printerTypeInterpreterPortFlow: Flow<Int>

    var printerTypeSn: String
    val printerTypeSnFlow: Flow<String>

    var printDocumentsInBulk: Boolean
    val printDocumentsInBulkFlow: Flow<Boolean>

    var printerNetworkIp: String
    val printerNetworkIpFlow: Flow<String>

    /**
     * Same String-and-Int split as the interpreter address above, and these values are independent
     * of it.
     */
    var printerNetworkPort: Int
    val printerNetworkPortFlow: Flow<Int>

    /** CONFIGURATION/LOGIN */
    var loginPriority: RemoteSettingKey.LoginPriority.Option
    val loginPriorityFlow: Flow<RemoteSettingKey.LoginPriority.Option>

    var loginAllowLoginByPassword: Boolean
    val loginAllowLoginByPasswordFlow: Flow<Boolean>

    /**
     * The timeout is an Int in minutes by name, with no lower bound enforced by the type.
     */
    var logoutTimeoutInMinutes: Int
    val logoutTimeoutInMinutesFlow: Flow<Int>

    /** SERVICE/MAIN */
    var usageMode: RemoteSettingKey.UsageMode.Option
    val usageModeFlow: Flow<RemoteSettingKey.UsageMode.Option>

    var dataUpdate: RemoteSettingKey.DataUpdate.Option
    val dataUpdateFlow: Flow<RemoteSettingKey.DataUpdate.Option>

    var dataUpdateInterval: String
    /**
     * Both this interval and dataUpdateSpecificTime are Strings, so their formats and parsing
     * rules live with the code that consumes them.
     */
    val dataUpdateIntervalFlow: Flow<String>

    var dataUpdateRestore: Boolean
    val dataUpdateRestoreFlow: Flow<Boolean>

    var dataUpdateSpecificTime: String
    val dataUpdateSpecificTimeFlow: Flow<String>

    /** SERVICE/CARD */
    var cardPaymentConfirmationEnabled: Boolean
    val cardPaymentConfirmationEnabledFlow: Flow<Boolean>

    var cardPrintOfReceiptCopy: Boolean
    val cardPrintOfReceiptCopyFlow: Flow<Boolean>

    var paymentsAvailableFromLauncher: Boolean
    val paymentsAvailableFromLauncherFlow: Flow<Boolean>

    var cardTerminalFtcloseDisabled: Boolean
    val cardTerminalFtcloseDisabledFlow: Flow<Boolean>

    var saleMaximumAllowedAmount: Double
    /**
     * A Double, so amounts use binary floating point. For example, 0.1 + 0.2 evaluates to
     * 0.30000000000000004, which matters when a sale total is compared against this limit with ==
     * or >.
     */
    val saleMaximumAllowedAmountFlow: Flow<Double>

    var salePaymentInformationTimeoutInSeconds: Int
    /**
     * As with the other second-based Ints, the type allows zero or negative values.
     */
    val salePaymentInformationTimeoutInSecondsFlow: Flow<Int>

    var saleObeyLegislativePaymentLimits: Boolean
    val saleObeyLegislativePaymentLimitsFlow: Flow<Boolean>

    /** SERVICE/COMMUNICATION */
    var mobileWaiter: RemoteSettingKey.MobileWaiter.Option
    val mobileWaiterFlow: Flow<RemoteSettingKey.MobileWaiter.Option>

    var communicationServiceActive: RemoteSettingKey.CommunicationServiceActive.Option
    /**
     * Option-typed like mobileWaiter above but a separate member. The remote server address,
     * remote port and local port below are independent Strings and Ints with no cross-checks here.
     */
    val communicationServiceActiveFlow: Flow<RemoteSettingKey.CommunicationServiceActive.Option>

    var mobileWaiterRemoteServerIp: String
    val mobileWaiterRemoteServerIpFlow: Flow<String>

    var mobileWaiterRemoteServerPort: Int
    val mobileWaiterRemoteServerPortFlow: Flow<Int>

    var mobileWaiterLocalServerPort: Int
    val mobileWaiterLocalServerPortFlow: Flow<Int>

    var connectionTcpIpPort: Int
    /**
     * Another port held as a plain Int, with the same lack of range checking as the other ports.
     */
    val connectionTcpIpPortFlow: Flow<Int>

    var tcpCommunicationTermination: Boolean
    val tcpCommunicationTerminationFlow: Flow<Boolean>

    var displayAlwaysOn: Boolean
    val displayAlwaysOnFlow: Flow<Boolean>

    /** SERVICE/OTHER */
    var vatRatesSk2025Enabled: Boolean
    val vatRatesSk2025EnabledFlow: Flow<Boolean>

    var usageProfile: String
    val usageProfileFlow: Flow<String>

    var loggingLevel: RemoteSettingKey.LoggingLevel.Option
    /**
     * Typed with its own Option, so only levels declared in RemoteSettingKey.LoggingLevel can be
     * assigned.
     */
    val loggingLevelFlow: Flow<RemoteSettingKey.LoggingLevel.Option>

    var sendLogsEnabled: Boolean
    val sendLogsEnabledFlow: Flow<Boolean>

    /** OTHER */
    var roundingLicenceEnabled: Boolean
    /**
     * The licence flag and roundingFunctionalityEnabled are separate Booleans. Any rule that one
     * requires the other is not expressed in this interface.
     */
    val roundingLicenceEnabledFlow: Flow<Boolean>

    var roundingFunctionalityEnabled: Boolean
    val roundingFunctionalityEnabledFlow: Flow<Boolean>

    var automaticDataUpdateDelay: Long
    /**
     * Unlike the other timing settings, this one is a Long and its name carries no unit.
     */
    val automaticDataUpdateDelayFlow: Flow<Long>

    var tipsLicenseEnabled: Boolean
    /**
     * Licence and behaviour flags for tips are separate Booleans, as with rounding above. Each can
     * be set regardless of the others.
     */
    val tipsLicenseEnabledFlow: Flow<Boolean>

    var tipsAmountIntegerEnabled: Boolean
    val tipsAmountIntegerEnabledFlow: Flow<Boolean>

    var tipsEnglishTranslationEnabled: Boolean
    val tipsEnglishTranslationEnabledFlow: Flow<Boolean>

    var exchangeRate: Double
    /**
     * Also a Double, so a converted amount inherits floating-point error. For example, 10.0 times
     * a rate of 1.1 gives 11.000000000000002, which needs rounding to currency places before
     * display or printing.
     */
    val exchangeRateFlow: Flow<Double>

    var qrPaymentIbanVerificationEnabled: Boolean
    val qrPaymentIbanVerificationEnabledFlow: Flow<Boolean>

    /** The setting's text split on ';' (e.g. the native protocol connection parameters). */
    fun getStringList(key: RemoteSettingKey<String>): Flow<List<String>>
}
