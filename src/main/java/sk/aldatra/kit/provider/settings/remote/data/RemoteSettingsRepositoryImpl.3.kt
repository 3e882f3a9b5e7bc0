package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.database.asOneOrNullFlow

// Each setting key is bound to a typed delegate and a matching flow.
class RemoteSettingsRepositoryImpl(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val remoteSettingsDatabase: RemoteSettingsDatabase
) : RemoteSettingsRepository {

    private val queries = remoteSettingsDatabase.remoteSettingQueries

    // region Access Administration of Accounts Enabled
    override var accessAdministrationOfAccountsEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessAdministrationOfAccountsEnabled
    )
    /**
     * Every flow is built from the same RemoteSettingKey as the delegated property just above it.
     * If a key is changed on one side only, the property and its flow read different stored
     * entries while both still compile.
     */
    override val accessAdministrationOfAccountsEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessAdministrationOfAccountsEnabled
    )
    // endregion

    // region Access Administration of Categories Enabled
    override var accessAdministrationOfCategoriesEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessAdministrationOfCategoriesEnabled
    )
    override val accessAdministrationOfCategoriesEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessAdministrationOfCategoriesEnabled
    )
    // endregion

    // region Access Administration of Products Enabled
    override var accessAdministrationOfProductsEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessAdministrationOfProductsEnabled
    )
    override val accessAdministrationOfProductsEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessAdministrationOfProductsEnabled
    )
    // endregion

    // region Access Administration of Receipts Parking Enabled
    override var accessAdminOfReceiptsParkingEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessAdminOfReceiptsParkingEnabled
    )
    /**
     * The property, the flow and the key all use the shorter Admin spelling. Renaming any one of
     * them alone breaks either the override or the key lookup.
     */
    override val accessAdminOfReceiptsParkingEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessAdminOfReceiptsParkingEnabled
    )
    // endregion

    // region Access Closures Enabled
    override var accessClosuresEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessClosuresEnabled
    )
    override val accessClosuresEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessClosuresEnabled
    )
    // endregion

    // region Access Financial Operations Enabled
    override var accessFinancialOperationsEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessFinancialOperationsEnabled
    )
    override val accessFinancialOperationsEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessFinancialOperationsEnabled
    )
    // endregion

    // region Access In Cash Enabled
    override var accessInCashEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessInCashEnabled
    )
    override val accessInCashEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessInCashEnabled
    )
    // endregion

    // region Access Invoice Payments Enabled
    override var accessInvoicePaymentsEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessInvoicePaymentsEnabled
    )
    override val accessInvoicePaymentsEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessInvoicePaymentsEnabled
    )
    // endregion

    // region Access Out Cash Enabled
    override var accessOutCashEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessOutCashEnabled
    )
    override val accessOutCashEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessOutCashEnabled
    )
    // endregion

    // region Access Register the Receipt Enabled
    override var accessRegisterTheReceiptEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessRegisterTheReceiptEnabled
    )
    override val accessRegisterTheReceiptEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessRegisterTheReceiptEnabled
    )
    // endregion

    // region Access Returns Enabled
    override var accessReturnsEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessReturnsEnabled
    )
    override val accessReturnsEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessReturnsEnabled
    )
    // endregion

    // region Access Review of Receipts Enabled
    override var accessReviewOfReceiptsEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessReviewOfReceiptsEnabled
    )
    override val accessReviewOfReceiptsEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessReviewOfReceiptsEnabled
    )
    // endregion

    // region Access Sales Enabled
    override var accessSalesEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessSalesEnabled
    )
    override val accessSalesEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessSalesEnabled
    )
    // endregion

    // region Access Storno of Invoice Payment Enabled
    override var accessStornoOfInvoicePaymentEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AccessStornoOfInvoicePaymentEnabled
    )
    override val accessStornoOfInvoicePaymentEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AccessStornoOfInvoicePaymentEnabled
    )
    // endregion

    // region Article Addition Beep Enabled
    override var articleAdditionBeepEnabled by booleanSetting(
        queries,
        RemoteSettingKey.ArticleAdditionBeepEnabled
    )
    override val articleAdditionBeepEnabledFlow = getBooleanFlow(
        RemoteSettingKey.ArticleAdditionBeepEnabled
    )
    // endregion

    // region Automatic Daily Closure Enabled
    override var automaticDailyClosureEnabled by booleanSetting(
        queries,
        RemoteSettingKey.AutomaticDailyClosureEnabled
    )
    override val automaticDailyClosureEnabledFlow = getBooleanFlow(
        RemoteSettingKey.AutomaticDailyClosureEnabled
    )
    // endregion

    // region Automatic Data Update Delay
    override var automaticDataUpdateDelay by longSetting(
        queries,
        RemoteSettingKey.AutomaticDataUpdateDelay
    )
    /**
     * This is the only Long setting in the class. Each flow's type comes from the helper that
     * builds it, so switching to getIntFlow would change the exposed type and the member would no
     * longer override the interface declaration.
     */
    override val automaticDataUpdateDelayFlow = getLongFlow(
        RemoteSettingKey.AutomaticDataUpdateDelay
    )
    // endregion

    // region Automatic Drawer Withdrawal Enabled
    override var automaticDrawerWithdrawalEnabled: Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> by stringEnumSetSetting(
        queries,
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled,
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled::fromValue
    )
    /**
     * The parser here is the key's own fromValue, not Option::fromValue as the single-choice
     * settings use, because the stored value decodes to a whole Set of options. It must be the
     * same function given to the delegate above, or the property and its flow could decode one
     * stored string into different sets.
     */
    override val automaticDrawerWithdrawalEnabledFlow = getRemoteSettingFlow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>>(
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled,
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled::fromValue
    )
    // endregion

    // region Automatic Drawer Withdrawal Manager Enabled
    override var automaticDrawerWithdrawalManagerEnabled: Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option> by stringEnumSetSetting(
        queries,
        RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled,
        RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled::fromValue
    )
    /**
     * Same pairing as the withdrawal setting above: the delegate and the flow both take the key's
     * fromValue and yield Set<Option>. The explicit type argument pins the flow to that set type,
     * where the printer types flow leaves it to inference.
     */
    override val automaticDrawerWithdrawalManagerEnabledFlow = getRemoteSettingFlow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option>>(
        RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled,
        RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled::fromValue
    )
    // endregion

    // region Card Payment Confirmation Enabled
    override var cardPaymentConfirmationEnabled by booleanSetting(
        queries,
        RemoteSettingKey.CardPaymentConfirmationEnabled
    )
    override val cardPaymentConfirmationEnabledFlow = getBooleanFlow(
        RemoteSettingKey.CardPaymentConfirmationEnabled
    )
    // endregion

    // region Card Payments Is Allowed
    override var cardPaymentsIsAllowed by booleanSetting(
        queries,
        RemoteSettingKey.CardPaymentsIsAllowed
    )
    override val cardPaymentsIsAllowedFlow = getBooleanFlow(
        RemoteSettingKey.CardPaymentsIsAllowed
    )
    // endregion

    // region Card Print of Receipt Copy
    override var cardPrintOfReceiptCopy by booleanSetting(
        queries,
        RemoteSettingKey.CardPrintOfReceiptCopy
    )
    override val cardPrintOfReceiptCopyFlow = getBooleanFlow(
        RemoteSettingKey.CardPrintOfReceiptCopy
    )
    // endregion

    // region Card Terminal Ftclose Disabled
    override var cardTerminalFtcloseDisabled by booleanSetting(
        queries,
        RemoteSettingKey.CardTerminalFtcloseDisabled
    )
    override val cardTerminalFtcloseDisabledFlow = getBooleanFlow(
        RemoteSettingKey.CardTerminalFtcloseDisabled
    )
    // endregion

    // region Cash Register Fin Op Recording Enabled
    override var cashRegisterFinOpRecordingEnabled by booleanSetting(
        queries,
        RemoteSettingKey.CashRegisterFinOpRecordingEnabled
    )
    override val cashRegisterFinOpRecordingEnabledFlow = getBooleanFlow(
        RemoteSettingKey.CashRegisterFinOpRecordingEnabled
    )
    // endregion

    // region Communication Service Active
    override var communicationServiceActive by stringEnumSetting(
        queries,
        RemoteSettingKey.CommunicationServiceActive,
        RemoteSettingKey.CommunicationServiceActive.Option::fromValue
    )
    /**
     * With no explicit type argument, the flow's value type is inferred from Option::fromValue.
     * The parser must be the same one passed to the delegate so the property and the flow decode
     * one stored string the same way.
     */
    override val communicationServiceActiveFlow = getRemoteSettingFlow(
        RemoteSettingKey.CommunicationServiceActive,
        RemoteSettingKey.CommunicationServiceActive.Option::fromValue
    )
    // endregion

    // region Connection Tcp Ip Port
    override var connectionTcpIpPort by intSetting(
        queries,
        RemoteSettingKey.ConnectionTcpIpPort
    )
    /**
     * An Int covers far more than the 0 to 65535 range of a TCP port. This class adds no bounds
     * check on the stored value.
     */
    override val connectionTcpIpPortFlow = getIntFlow(
        RemoteSettingKey.ConnectionTcpIpPort
    )
    // endregion

    // region Customer Account Deposit
    override var customerAccountDeposit by booleanSetting(
        queries,
        RemoteSettingKey.CustomerAccountDeposit
    )
    override val customerAccountDepositFlow = getBooleanFlow(
        RemoteSettingKey.CustomerAccountDeposit
    )
    // endregion

    // region Customer Account Status
    override var customerAccountStatus by booleanSetting(
        queries,
        RemoteSettingKey.CustomerAccountStatus
    )
    override val customerAccountStatusFlow = getBooleanFlow(
        RemoteSettingKey.CustomerAccountStatus
    )
    // endregion

    // region Customer Account Withdraw
    override var customerAccountWithdraw by booleanSetting(
        queries,
        RemoteSettingKey.CustomerAccountWithdraw
    )
    override val customerAccountWithdrawFlow = getBooleanFlow(
        RemoteSettingKey.CustomerAccountWithdraw
    )
    // endregion

    // region Customer Acc Withdraw Auth Required
    override var customerAccWithdrawAuthRequired by booleanSetting(
        queries,
        RemoteSettingKey.CustomerAccWithdrawAuthRequired
    )
    override val customerAccWithdrawAuthRequiredFlow = getBooleanFlow(
        RemoteSettingKey.CustomerAccWithdrawAuthRequired
    )
    // endregion

    // region Customer Display Enabled
    override var customerDisplayEnabled by booleanSetting(
        queries,
        RemoteSettingKey.CustomerDisplayEnabled
    )
    override val customerDisplayEnabledFlow = getBooleanFlow(
        RemoteSettingKey.CustomerDisplayEnabled
    )
    // endregion

    // region Customer Print
    override var customerPrint by stringEnumSetting(
        queries,
        RemoteSettingKey.CustomerPrint,
        RemoteSettingKey.CustomerPrint.Option::fromValue
    )
    override val customerPrintFlow = getRemoteSettingFlow(
        RemoteSettingKey.CustomerPrint,
        RemoteSettingKey.CustomerPrint.Option::fromValue
    )
    // endregion

    // region Rounding Functionality Enabled
    override var roundingFunctionalityEnabled by booleanSetting(
        queries,
        RemoteSettingKey.RoundingFunctionalityEnabled
    )
    /**
     * This sits among the customer settings rather than in name order. Placement carries no
     * meaning for lookup, since each property and flow names its key directly.
     */
    override val roundingFunctionalityEnabledFlow = getBooleanFlow(
        RemoteSettingKey.RoundingFunctionalityEnabled
    )
    // endregion

    // region Customer Required
    override var customerRequired by booleanSetting(
        queries,
        RemoteSettingKey.CustomerRequired
    )
    override val customerRequiredFlow = getBooleanFlow(
        RemoteSettingKey.CustomerRequired
    )
    // endregion

    // region Customer Show Detail
    override var customerShowDetail by booleanSetting(
        queries,
        RemoteSettingKey.CustomerShowDetail
    )
    override val customerShowDetailFlow = getBooleanFlow(
        RemoteSettingKey.CustomerShowDetail
    )
    // endregion

    // region Customer System Enabled
    override var customerSystemEnabled by booleanSetting(
        queries,
        RemoteSettingKey.CustomerSystemEnabled
    )
    override val customerSystemEnabledFlow = getBooleanFlow(
        RemoteSettingKey.CustomerSystemEnabled
    )
    // endregion

    // region Customer System External
    override var customerSystemExternal by booleanSetting(
        queries,
        RemoteSettingKey.CustomerSystemExternal
    )
    override val customerSystemExternalFlow = getBooleanFlow(
        RemoteSettingKey.CustomerSystemExternal
    )
    // endregion

    // region Daily Closure Mode
    override var dailyClosureMode by stringEnumSetting(
        queries,
        RemoteSettingKey.DailyClosureMode,
        RemoteSettingKey.DailyClosureMode.Option::fromValue
    )
    override val dailyClosureModeFlow = getRemoteSettingFlow(
        RemoteSettingKey.DailyClosureMode,
        RemoteSettingKey.DailyClosureMode.Option::fromValue
    )
    // endregion

    // region Daily Closure No Printing
    override var dailyClosureNoPrinting by booleanSetting(
        queries,
        RemoteSettingKey.DailyClosureNoPrinting
    )
    override val dailyClosureNoPrintingFlow = getBooleanFlow(
        RemoteSettingKey.DailyClosureNoPrinting
    )
    // endregion

    // region Data Update
    override var dataUpdate by stringEnumSetting(
        queries,
        RemoteSettingKey.DataUpdate,
        RemoteSettingKey.DataUpdate.Option::fromValue
    )
    override val dataUpdateFlow = getRemoteSettingFlow(
        RemoteSettingKey.DataUpdate,
        RemoteSettingKey.DataUpdate.Option::fromValue
    )
    // endregion

    // region Data Update Interval
    override var dataUpdateInterval by stringSetting(
        queries,
        RemoteSettingKey.DataUpdateInterval
    )
    /**
     * The interval is kept as a String, not a number. This class does no parsing of it and hands
     * out whatever String the helper yields.
     */
    override val dataUpdateIntervalFlow = getStringFlow(
        RemoteSettingKey.DataUpdateInterval
    )
    // endregion

    // region Data Update Specific Time
    override var dataUpdateSpecificTime by stringSetting(
        queries,
        RemoteSettingKey.DataUpdateSpecificTime
    )
    /**
     * The time is also a plain String. It is neither parsed nor checked in this class.
     */
    override val dataUpdateSpecificTimeFlow = getStringFlow(
        RemoteSettingKey.DataUpdateSpecificTime
    )
    // endregion

    // region Data Update Restore
    override var dataUpdateRestore by booleanSetting(
        queries,
        RemoteSettingKey.DataUpdateRestore
    )
    override val dataUpdateRestoreFlow = getBooleanFlow(
        RemoteSettingKey.DataUpdateRestore
    )
    // endregion

    // region Display Always On
    override var displayAlwaysOn by booleanSetting(
        queries,
        RemoteSettingKey.DisplayAlwaysOn
    )
    override val displayAlwaysOnFlow = getBooleanFlow(
        RemoteSettingKey.DisplayAlwaysOn
    )
    // endregion

    // region Distribution Auto Corr Doc Enabled
    override var distributionAutoCorrDocEnabled by booleanSetting(
        queries,
        RemoteSettingKey.DistributionAutoCorrDocEnabled
    )
    override val distributionAutoCorrDocEnabledFlow = getBooleanFlow(
        RemoteSettingKey.DistributionAutoCorrDocEnabled
    )
    // endregion

    // region Distribution Automatic Update
    override var distributionAutomaticUpdate by booleanSetting(
        queries,
        RemoteSettingKey.DistributionAutomaticUpdate
    )
    override val distributionAutomaticUpdateFlow = getBooleanFlow(
        RemoteSettingKey.DistributionAutomaticUpdate
    )
    // endregion

    // region Distribution Designation
    override var distributionDesignation by stringEnumSetting(
        queries,
        RemoteSettingKey.DistributionDesignation,
        RemoteSettingKey.DistributionDesignation.Option::fromValue
    )
    override val distributionDesignationFlow = getRemoteSettingFlow(
        RemoteSettingKey.DistributionDesignation,
        RemoteSettingKey.DistributionDesignation.Option::fromValue
    )
    // endregion

    // region Distribution Download External Doc
    override var distributionDownloadExternalDoc by booleanSetting(
        queries,
        RemoteSettingKey.DistributionDownloadExternalDoc
    )
    override val distributionDownloadExternalDocFlow = getBooleanFlow(
        RemoteSettingKey.DistributionDownloadExternalDoc
    )
    // endregion

    // region Distribution Item Qty Correction
    override var distributionItemQtyCorrection by stringEnumSetting(
        queries,
        RemoteSettingKey.DistributionItemQtyCorrection,
        RemoteSettingKey.DistributionItemQtyCorrection.Option::fromValue
    )
    override val distributionItemQtyCorrectionFlow = getRemoteSettingFlow(
        RemoteSettingKey.DistributionItemQtyCorrection,
        RemoteSettingKey.DistributionItemQtyCorrection.Option::fromValue
    )
    // endregion

    // region Distribution Last Doc Cancel Enabled
    override var distributionLastDocCancelEnabled by booleanSetting(
        queries,
        RemoteSettingKey.DistributionLastDocCancelEnabled
    )
    override val distributionLastDocCancelEnabledFlow = getBooleanFlow(
        RemoteSettingKey.DistributionLastDocCancelEnabled
    )
    // endregion

    // region Distribution Prohibit Doc Edit
    override var distributionProhibitDocEdit by booleanSetting(
        queries,
        RemoteSettingKey.DistributionProhibitDocEdit
    )
    override val distributionProhibitDocEditFlow = getBooleanFlow(
        RemoteSettingKey.DistributionProhibitDocEdit
    )
    // endregion

    // region Doc Overview Mode
    override var docOverviewMode by stringEnumSetting(
        queries,
        RemoteSettingKey.DocOverviewMode,
        RemoteSettingKey.DocOverviewMode.Option::fromValue
    )
    override val docOverviewModeFlow = getRemoteSettingFlow(
        RemoteSettingKey.DocOverviewMode,
        RemoteSettingKey.DocOverviewMode.Option::fromValue
    )
    // endregion

    // region Document Copy
    override var documentCopy by stringEnumSetting(
        queries,
        RemoteSettingKey.DocumentCopy,
        RemoteSettingKey.DocumentCopy.Option::fromValue
    )
    override val documentCopyFlow = getRemoteSettingFlow(
        RemoteSettingKey.DocumentCopy,
        RemoteSettingKey.DocumentCopy.Option::fromValue
    )
    // endregion

    // region Document Copy Automatic Print Delay in Seconds
    override var documentCopyAutomaticPrintDelayInSeconds by intSetting(
        queries,
        RemoteSettingKey.DocumentCopyAutomaticPrintDelayInSeconds
    )
    /**
     * This is a bare Int with no unit type; the seconds unit exists only in the key name. A caller
     * that needs milliseconds multiplies by 1000, so 5 becomes 5000.
     */
    override val documentCopyAutomaticPrintDelayInSecondsFlow = getIntFlow(
        RemoteSettingKey.DocumentCopyAutomaticPrintDelayInSeconds
    )
    // endregion

    // region Donation Text Enabled
    override var donationTextEnabled by booleanSetting(
        queries,
        RemoteSettingKey.DonationTextEnabled
    )
    override val donationTextEnabledFlow = getBooleanFlow(
        RemoteSettingKey.DonationTextEnabled
    )
    // endregion

    // region Drawer Accumulation Enabled
    override var drawerAccumulationEnabled by booleanSetting(
        queries,
        RemoteSettingKey.DrawerAccumulationEnabled
    )
    override val drawerAccumulationEnabledFlow = getBooleanFlow(
        RemoteSettingKey.DrawerAccumulationEnabled
    )
    // endregion

    // region Exchange Currency
    override var exchangeCurrency by stringSetting(
        queries,
        RemoteSettingKey.ExchangeCurrency
    )
    override val exchangeCurrencyFlow = getStringFlow(
        RemoteSettingKey.ExchangeCurrency
    )
    // endregion

    // region Exchange Rate
    override var exchangeRate by doubleSetting(
        queries,
        RemoteSettingKey.ExchangeRate
    )
    /**
     * This is a Double setting. A rate such as 0.1 has no exact binary form, so it is held as the
     * nearest Double rather than exactly.
     */
    override val exchangeRateFlow = getDoubleFlow(
        RemoteSettingKey.ExchangeRate
    )
    // endregion

    // region In Cash Variable Symbol Enabled
    override var inCashVariableSymbolEnabled by booleanSetting(
        queries,
        RemoteSettingKey.InCashVariableSymbolEnabled
    )
    override val inCashVariableSymbolEnabledFlow = getBooleanFlow(
        RemoteSettingKey.InCashVariableSymbolEnabled
    )
    // endregion

    // region Logging Level
    override var loggingLevel by stringEnumSetting(
        queries,
        RemoteSettingKey.LoggingLevel,
        RemoteSettingKey.LoggingLevel.Option::fromValue
    )
    override val loggingLevelFlow = getRemoteSettingFlow(
        RemoteSettingKey.LoggingLevel,
        RemoteSettingKey.LoggingLevel.Option::fromValue
    )
    // endregion

    // region Login Allow Login by Password
    override var loginAllowLoginByPassword by booleanSetting(
        queries,
        RemoteSettingKey.LoginAllowLoginByPassword
    )
    override val loginAllowLoginByPasswordFlow = getBooleanFlow(
        RemoteSettingKey.LoginAllowLoginByPassword
    )
    // endregion

    // region Login Priority
    override var loginPriority by stringEnumSetting(
        queries,
        RemoteSettingKey.LoginPriority,
        RemoteSettingKey.LoginPriority.Option::fromValue
    )
    override val loginPriorityFlow = getRemoteSettingFlow(
        RemoteSettingKey.LoginPriority,
        RemoteSettingKey.LoginPriority.Option::fromValue
    )
    // endregion

    // region Logout Timeout in Minutes
    override var logoutTimeoutInMinutes by intSetting(
        queries,
        RemoteSettingKey.LogoutTimeoutInMinutes
    )
    /**
     * This is also a bare Int, in minutes going by the key name. A value of 15 is 900 seconds or
     * 900000 milliseconds.
     */
    override val logoutTimeoutInMinutesFlow = getIntFlow(
        RemoteSettingKey.LogoutTimeoutInMinutes
    )
    // endregion

    // region Mobile Waiter
    override var mobileWaiter by stringEnumSetting(
        queries,
        RemoteSettingKey.MobileWaiter,
        RemoteSettingKey.MobileWaiter.Option::fromValue
    )
    override val mobileWaiterFlow = getRemoteSettingFlow(
        RemoteSettingKey.MobileWaiter,
        RemoteSettingKey.MobileWaiter.Option::fromValue
    )
    // endregion

    // region Mobile Waiter Local Server Port
    override var mobileWaiterLocalServerPort by intSetting(
        queries,
        RemoteSettingKey.MobileWaiterLocalServerPort
    )
    override val mobileWaiterLocalServerPortFlow = getIntFlow(
        RemoteSettingKey.MobileWaiterLocalServerPort
    )
    // endregion

    // region Mobile Waiter Remote Server Ip
    override var mobileWaiterRemoteServerIp by stringSetting(
        queries,
        RemoteSettingKey.MobileWaiterRemoteServerIp
    )
    /**
     * The address and the port below are separate keys written by separate assignments. A
     * collector that combines this flow with the port flow can see the new address paired with the
     * old port between the two writes.
     */
    override val mobileWaiterRemoteServerIpFlow = getStringFlow(
        RemoteSettingKey.MobileWaiterRemoteServerIp
    )
    // endregion

    // region Mobile Waiter Remote Server Port
    override var mobileWaiterRemoteServerPort by intSetting(
        queries,
        RemoteSettingKey.MobileWaiterRemoteServerPort
    )
    override val mobileWaiterRemoteServerPortFlow = getIntFlow(
        RemoteSettingKey.MobileWaiterRemoteServerPort
    )
    // endregion

    // region Moto Enabled
    override var motoEnabled by booleanSetting(
        queries,
        RemoteSettingKey.MotoEnabled
    )
    override val motoEnabledFlow = getBooleanFlow(
        RemoteSettingKey.MotoEnabled
    )
    // endregion

    // region Order
    override var order by stringEnumSetting(
        queries,
        RemoteSettingKey.Order,
        RemoteSettingKey.Order.Option::fromValue
    )
    override val orderFlow = getRemoteSettingFlow(
        RemoteSettingKey.Order,
        RemoteSettingKey.Order.Option::fromValue
    )
    // endregion

    // region Order Print Without Parking
    override var orderPrintWithoutParking by booleanSetting(
        queries,
        RemoteSettingKey.OrderPrintWithoutParking
    )
    override val orderPrintWithoutParkingFlow = getBooleanFlow(
        RemoteSettingKey.OrderPrintWithoutParking
    )
    // endregion

    // region Order Print Order Number
    override var orderPrintOrderNumber by booleanSetting(
        queries,
        RemoteSettingKey.OrderPrintOrderNumber
    )
    override val orderPrintOrderNumberFlow = getBooleanFlow(
        RemoteSettingKey.OrderPrintOrderNumber
    )
    // endregion

    // region Out Cash Bar Code Printing Enabled
    override var outCashBarCodePrintingEnabled by booleanSetting(
        queries,
        RemoteSettingKey.OutCashBarCodePrintingEnabled
    )
    override val outCashBarCodePrintingEnabledFlow = getBooleanFlow(
        RemoteSettingKey.OutCashBarCodePrintingEnabled
    )
    // endregion

    // region Out Cash to Minus Enabled
    override var outCashToMinusEnabled by booleanSetting(
        queries,
        RemoteSettingKey.OutCashToMinusEnabled
    )
    override val outCashToMinusEnabledFlow = getBooleanFlow(
        RemoteSettingKey.OutCashToMinusEnabled
    )
    // endregion

    // region Parking
    override var parking by stringEnumSetting(
        queries,
        RemoteSettingKey.Parking,
        RemoteSettingKey.Parking.Option::fromValue
    )
    override val parkingFlow = getRemoteSettingFlow(
        RemoteSettingKey.Parking,
        RemoteSettingKey.Parking.Option::fromValue
    )
    // endregion

    // region Parking Enabled
    override var parkingEnabled by booleanSetting(
        queries,
        RemoteSettingKey.ParkingEnabled
    )
    override val parkingEnabledFlow = getBooleanFlow(
        RemoteSettingKey.ParkingEnabled
    )
    // endregion

    // region Payments Available from Launcher
    override var paymentsAvailableFromLauncher by booleanSetting(
        queries,
        RemoteSettingKey.PaymentsAvailableFromLauncher
    )
    override val paymentsAvailableFromLauncherFlow = getBooleanFlow(
        RemoteSettingKey.PaymentsAvailableFromLauncher
    )
    // endregion

    // region Pre Authorization Enabled
    override var preAuthorizationEnabled by booleanSetting(
        queries,
        RemoteSettingKey.PreAuthorizationEnabled
    )
    override val preAuthorizationEnabledFlow = getBooleanFlow(
        RemoteSettingKey.PreAuthorizationEnabled
    )
    // endregion

    // region Preliminary Receipt Enabled
    override var preliminaryReceiptEnabled by booleanSetting(
        queries,
        RemoteSettingKey.PreliminaryReceiptEnabled
    )
    override val preliminaryReceiptEnabledFlow = getBooleanFlow(
        RemoteSettingKey.PreliminaryReceiptEnabled
    )
    // endregion

    // region Print Documents in Bulk
    override var printDocumentsInBulk by booleanSetting(
        queries,
        RemoteSettingKey.PrintDocumentsInBulk
    )
    override val printDocumentsInBulkFlow = getBooleanFlow(
        RemoteSettingKey.PrintDocumentsInBulk
    )
    // endregion

    // region Print Document Options
    override var printDocumentOptions by stringEnumSetting(
        queries,
        RemoteSettingKey.PrintDocumentOptions,
        RemoteSettingKey.PrintDocumentOptions.Option::fromValue
    )
    override val printDocumentOptionsFlow = getRemoteSettingFlow(
        RemoteSettingKey.PrintDocumentOptions,
        RemoteSettingKey.PrintDocumentOptions.Option::fromValue
    )
    // endregion

    // region Printer Network Ip
    override var printerNetworkIp by stringSetting(
        queries,
        RemoteSettingKey.PrinterNetworkIp
    )
    /**
     * The network address follows the same split, with the port under its own Int key below. A
     * change of printer needs both assignments before the pair is complete.
     */
    override val printerNetworkIpFlow = getStringFlow(
        RemoteSettingKey.PrinterNetworkIp
    )
    // endregion

    // region Printer Network Port
    override var printerNetworkPort by intSetting(
        queries,
        RemoteSettingKey.PrinterNetworkPort
    )
    override val printerNetworkPortFlow = getIntFlow(
        RemoteSettingKey.PrinterNetworkPort
    )
    // endregion

    // region Printer Type
    override var printerType by stringEnumSetting(
        queries,
        RemoteSettingKey.PrinterType,
        RemoteSettingKey.PrinterType.Option::fromValue
    )
    override val printerTypeFlow = getRemoteSettingFlow(
        RemoteSettingKey.PrinterType,
        RemoteSettingKey.PrinterType.Option::fromValue
    )
    // endregion

    // region Printer Type Sn
    override var printerTypeSn by stringSetting(
        queries,
        RemoteSettingKey.PrinterTypeSn
    )
    override val printerTypeSnFlow = getStringFlow(
        RemoteSettingKey.PrinterTypeSn
    )
    // endregion

    // region Printer Type Interpreter Ip
    override var printerTypeInterpreterIp by stringSetting(
        queries,
        RemoteSettingKey.PrinterTypeInterpreterIp
    )
    /**
     * The interpreter address and port are split across two keys, like the mobile waiter server. A
     * combined reading is consistent only after both have been written.
     */
    override val printerTypeInterpreterIpFlow = getStringFlow(
        RemoteSettingKey.PrinterTypeInterpreterIp
    )
    // endregion

    // region Printer Type Interpreter Port
    override var printerTypeInterpreterPort by intSetting(
        queries,
        RemoteSettingKey.PrinterTypeInterpreterPort
    )
    override val printerTypeInterpreterPortFlow = getIntFlow(
        RemoteSettingKey.PrinterTypeInterpreterPort
    )
    // endregion

    // region Printer Types Enabled
    override var printerTypesEnabled by stringEnumSetSetting(
        queries,
        RemoteSettingKey.PrinterTypesEnabled,
        RemoteSettingKey.PrinterTypesEnabled::fromValue
    )
    /**
     * Here the Set type is inferred from PrinterTypesEnabled::fromValue rather than written out.
     * If that function's return type changes, this flow's type changes with it and must still
     * match the member declared in RemoteSettingsRepository.
     */
    override val printerTypesEnabledFlow = getRemoteSettingFlow(
        RemoteSettingKey.PrinterTypesEnabled,
        RemoteSettingKey.PrinterTypesEnabled::fromValue
    )
    // endregion

    // region Quantity Integer Only
    override var quantityIntegerOnly by booleanSetting(
        queries,
        RemoteSettingKey.QuantityIntegerOnly
    )
    override val quantityIntegerOnlyFlow = getBooleanFlow(
        RemoteSettingKey.QuantityIntegerOnly
    )
    // endregion

    // region Return to Card and Voucher Enabled
    override var returnToCardAndVoucherEnabled by booleanSetting(
        queries,
        RemoteSettingKey.ReturnToCardAndVoucherEnabled
    )
    override val returnToCardAndVoucherEnabledFlow = getBooleanFlow(
        RemoteSettingKey.ReturnToCardAndVoucherEnabled
    )
    // endregion

    // region Rounding Licence Enabled
    override var roundingLicenceEnabled by booleanSetting(
        queries,
        RemoteSettingKey.RoundingLicenceEnabled
    )
    override val roundingLicenceEnabledFlow = getBooleanFlow(
        RemoteSettingKey.RoundingLicenceEnabled
    )
    // endregion

    // region Sale Allow Cancellation Last Document Only
    override var saleAllowCancellationLastDocumentOnly by booleanSetting(
        queries,
        RemoteSettingKey.SaleAllowCancellationLastDocumentOnly
    )
    override val saleAllowCancellationLastDocumentOnlyFlow = getBooleanFlow(
        RemoteSettingKey.SaleAllowCancellationLastDocumentOnly
    )
    // endregion

    // region Sale Maximum Allowed Amount
    override var saleMaximumAllowedAmount by doubleSetting(
        queries,
        RemoteSettingKey.SaleMaximumAllowedAmount
    )
    /**
     * This is also a Double. An amount like 19.99 is held as the nearest binary value, so
     * comparing a sum of prices against it with == can miss by a tiny margin.
     */
    override val saleMaximumAllowedAmountFlow = getDoubleFlow(
        RemoteSettingKey.SaleMaximumAllowedAmount
    )
    // endregion

    // region Sale Obey Legislative Payment Limits
    override var saleObeyLegislativePaymentLimits by booleanSetting(
        queries,
        RemoteSettingKey.SaleObeyLegislativePaymentLimits
    )
    override val saleObeyLegislativePaymentLimitsFlow = getBooleanFlow(
        RemoteSettingKey.SaleObeyLegislativePaymentLimits
    )
    // endregion

    // region Sale Payment Information Timeout in Seconds
    override var salePaymentInformationTimeoutInSeconds by intSetting(
        queries,
        RemoteSettingKey.SalePaymentInformationTimeoutInSeconds
    )
    /**
     * The unit is again only in the key name. A value of 30 means 30 seconds, or 30000
     * milliseconds.
     */
    override val salePaymentInformationTimeoutInSecondsFlow = getIntFlow(
        RemoteSettingKey.SalePaymentInformationTimeoutInSeconds
    )
    // endregion

    // region Sale Require Location Update
    override var saleRequireLocationUpdate by booleanSetting(
        queries,
        RemoteSettingKey.SaleRequireLocationUpdate
    )
    override val saleRequireLocationUpdateFlow = getBooleanFlow(
        RemoteSettingKey.SaleRequireLocationUpdate
    )
    // endregion

    // region Sale Screen Default
    override var saleScreenDefault by stringEnumSetting(
        queries,
        RemoteSettingKey.SaleScreenDefault,
        RemoteSettingKey.SaleScreenDefault.Option::fromValue
    )
    override val saleScreenDefaultFlow = getRemoteSettingFlow(
        RemoteSettingKey.SaleScreenDefault,
        RemoteSettingKey.SaleScreenDefault.Option::fromValue
    )
    // endregion

    // region Sales Rights Disable Change Unit Price Enabled
    override var salesRightsDisableChangeUnitPriceEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SalesRightsDisableChangeUnitPriceEnabled
    )
    override val salesRightsDisableChangeUnitPriceEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SalesRightsDisableChangeUnitPriceEnabled
    )
    // endregion

    // region Sales Rights Disable Doc Discount Enabled
    override var salesRightsDisableDocDiscountEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SalesRightsDisableDocDiscountEnabled
    )
    override val salesRightsDisableDocDiscountEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SalesRightsDisableDocDiscountEnabled
    )
    // endregion

    // region Sales Rights Disable Percent Discount Enabled
    override var salesRightsDisablePercentDiscountEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SalesRightsDisablePercentDiscountEnabled
    )
    override val salesRightsDisablePercentDiscountEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SalesRightsDisablePercentDiscountEnabled
    )
    // endregion

    // region Sales Rights Disable Return Button Enabled
    override var salesRightsDisableReturnButtonEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SalesRightsDisableReturnButtonEnabled
    )
    override val salesRightsDisableReturnButtonEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SalesRightsDisableReturnButtonEnabled
    )
    // endregion

    // region Sales Rights Disable Value Discount Enabled
    override var salesRightsDisableValueDiscountEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SalesRightsDisableValueDiscountEnabled
    )
    override val salesRightsDisableValueDiscountEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SalesRightsDisableValueDiscountEnabled
    )
    // endregion

    // region Sales Rights Disable Settlement Button Enabled
    override var salesRightsDisableSettlementButtonEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SalesRightsDisableSettlementButtonEnabled
    )
    override val salesRightsDisableSettlementButtonEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SalesRightsDisableSettlementButtonEnabled
    )
    // endregion

    // region Scanner Input
    override var scannerInput by stringEnumSetting(
        queries,
        RemoteSettingKey.ScannerInput,
        RemoteSettingKey.ScannerInput.Option::fromValue
    )
    override val scannerInputFlow = getRemoteSettingFlow(
        RemoteSettingKey.ScannerInput,
        RemoteSettingKey.ScannerInput.Option::fromValue
    )
    // endregion

    // region Scanning Mode
    override var scanningMode by stringEnumSetting(
        queries,
        RemoteSettingKey.ScanningMode,
        RemoteSettingKey.ScanningMode.Option::fromValue
    )
    override val scanningModeFlow = getRemoteSettingFlow(
        RemoteSettingKey.ScanningMode,
        RemoteSettingKey.ScanningMode.Option::fromValue
    )
    // endregion

    // region Send Logs Enabled
    override var sendLogsEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SendLogsEnabled
    )
    override val sendLogsEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SendLogsEnabled
    )
    // endregion

    // region Set Article Netto Enabled
    override var setArticleNettoEnabled by booleanSetting(
        queries,
        RemoteSettingKey.SetArticleNettoEnabled
    )
    override val setArticleNettoEnabledFlow = getBooleanFlow(
        RemoteSettingKey.SetArticleNettoEnabled
    )
    // endregion

    // region Tcp Communication Termination
    override var tcpCommunicationTermination by booleanSetting(
        queries,
        RemoteSettingKey.TcpCommunicationTermination
    )
    override val tcpCommunicationTerminationFlow = getBooleanFlow(
        RemoteSettingKey.TcpCommunicationTermination
    )
    // endregion

    // region Terminal Home Screen Admin Pin
    override var terminalHomeScreenAdminPin by stringSetting(
        queries,
        RemoteSettingKey.TerminalHomeScreenAdminPin
    )
    /**
     * This is kept as a string setting. A PIN such as 0042 keeps all four characters this way;
     * read through an Int setting it would come back as 42.
     */
    override val terminalHomeScreenAdminPinFlow = getStringFlow(
        RemoteSettingKey.TerminalHomeScreenAdminPin
    )
    // endregion

    // region Terminal Home Screen Enabled
    override var terminalHomeScreenEnabled by booleanSetting(
        queries,
        RemoteSettingKey.TerminalHomeScreenEnabled
    )
    override val terminalHomeScreenEnabledFlow = getBooleanFlow(
        RemoteSettingKey.TerminalHomeScreenEnabled
    )
    // endregion

    // region Tips Amount Integer Enabled
    override var tipsAmountIntegerEnabled by booleanSetting(
        queries,
        RemoteSettingKey.TipsAmountIntegerEnabled
    )
    override val tipsAmountIntegerEnabledFlow = getBooleanFlow(
        RemoteSettingKey.TipsAmountIntegerEnabled
    )
    // endregion

    // region Tips English Translation Enabled
    override var tipsEnglishTranslationEnabled by booleanSetting(
        queries,
        RemoteSettingKey.TipsEnglishTranslationEnabled
    )
    override val tipsEnglishTranslationEnabledFlow = getBooleanFlow(
        RemoteSettingKey.TipsEnglishTranslationEnabled
    )
    // endregion

    // region Tips License Enabled
    override var tipsLicenseEnabled by booleanSetting(
        queries,
        RemoteSettingKey.TipsLicenseEnabled
    )
    override val tipsLicenseEnabledFlow = getBooleanFlow(
        RemoteSettingKey.TipsLicenseEnabled
    )
    // endregion

    // region Unattended Mode Admin Pin
    override var unattendedModeAdminPin by stringSetting(
        queries,
        RemoteSettingKey.UnattendedModeAdminPin
    )
    /**
     * This uses the same string storage as the home screen admin PIN, so leading zeros survive.
     * The two PINs are separate keys, and writing one never changes the other.
     */
    override val unattendedModeAdminPinFlow = getStringFlow(
        RemoteSettingKey.UnattendedModeAdminPin
    )
    // endregion

    // region Unattended Mode Enabled
    override var unattendedModeEnabled by booleanSetting(
        queries,
        RemoteSettingKey.UnattendedModeEnabled
    )
    override val unattendedModeEnabledFlow = getBooleanFlow(
        RemoteSettingKey.UnattendedModeEnabled
    )
    // endregion

    // region Usage Mode
    override var usageMode by stringEnumSetting(
        queries,
        RemoteSettingKey.UsageMode,
        RemoteSettingKey.UsageMode.Option::fromValue
    )
    override val usageModeFlow = getRemoteSettingFlow(
        RemoteSettingKey.UsageMode,
        RemoteSettingKey.UsageMode.Option::fromValue
    )
    // endregion

    // region Usage Profile
    override var usageProfile by stringSetting(
        queries,
        RemoteSettingKey.UsageProfile
    )
    override val usageProfileFlow = getStringFlow(
        RemoteSettingKey.UsageProfile
    )
    // endregion

    // region Kiosk Payment Mode
    override var kioskPaymentMode by stringEnumSetting(
        queries,
        RemoteSettingKey.KioskPaymentMode,
        RemoteSettingKey.KioskPaymentMode.Option::fromValue
    )
    /**
     * Like the rounding setting, this is placed out of name order after the usage settings. Lookup
     * goes by key only.
     */
    override val kioskPaymentModeFlow = getRemoteSettingFlow(
        RemoteSettingKey.KioskPaymentMode,
        RemoteSettingKey.KioskPaymentMode.Option::fromValue
    )
    // endregion

    // region Vat Change Enabled
    override var vatChangeEnabled by booleanSetting(
        queries,
        RemoteSettingKey.VatChangeEnabled
    )
    override val vatChangeEnabledFlow = getBooleanFlow(
        RemoteSettingKey.VatChangeEnabled
    )
    // endregion

    // region Vat Rates Sk 2025 Enabled
    override var vatRatesSk2025Enabled by booleanSetting(
        queries,
        RemoteSettingKey.VatRatesSk2025Enabled
    )
    override val vatRatesSk2025EnabledFlow = getBooleanFlow(
        RemoteSettingKey.VatRatesSk2025Enabled
    )
    // endregion

    // region Qr Payment Iban Verification Enabled
    override var qrPaymentIbanVerificationEnabled by booleanSetting(
        queries,
        RemoteSettingKey.QrPaymentIbanVerificationEnabled
    )
    override val qrPaymentIbanVerificationEnabledFlow = getBooleanFlow(
        RemoteSettingKey.QrPaymentIbanVerificationEnabled
    )
    // endregion

    override fun getStringList(key: RemoteSettingKey<String>): Flow<List<String>> =
        getStringFlow(key).map { it.split(';') }

    private fun getBooleanFlow(remoteSettingKey: RemoteSettingKey<Boolean>): Flow<Boolean> =
        remoteSettingKey.let {
            // Only the exact lowercase string "true" maps to true. "TRUE", "1", an empty string or
            // any other stored text maps to false. A missing row or a null value yields the key's
            // default instead.
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value == true.toString() })
        }

    private fun getDoubleFlow(remoteSettingKey: RemoteSettingKey<Double>): Flow<Double> =
        remoteSettingKey.let {
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value.toDoubleOrNull() })
        }

    private fun getLongFlow(remoteSettingKey: RemoteSettingKey<Long>): Flow<Long> =
        remoteSettingKey.let {
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value.toLongOrNull() })
        }

    private fun getIntFlow(remoteSettingKey: RemoteSettingKey<Int>): Flow<Int> =
        remoteSettingKey.let {
            // String.toIntOrNull returns null for text that is not a whole number within Int
            // range, for example "", "30s" or "3000000000". Such text, like a missing row or a
            // null value, gives collectors of this flow the key's default.
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value.toIntOrNull() })
        }

    private fun getStringFlow(remoteSettingKey: RemoteSettingKey<String>): Flow<String> =
        remoteSettingKey.let {
            // The stored text is passed through unchanged. An empty stored string is emitted as it
            // is and does not fall back to the default, which only replaces a missing row or a
            // null value.
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value })
        }

    /**
     * Reads one setting row by the key's name on ioCoroutineDispatcher and converts its text
     * value. transform runs only on a non-null stored value, so every transform must cope with any
     * text that can be stored; a null from transform (an unknown option) gives the key's default. Because T is non-null, collectors never see null.
     */
    private fun <T : Any> getRemoteSettingFlow(
        remoteSettingKey: RemoteSettingKey<T>,
        transform: (String) -> T?,
    ): Flow<T> = queries.selectByName(remoteSettingKey.key)
        .asOneOrNullFlow(ioCoroutineDispatcher)
        .map { remoteSetting ->
            // A missing setting falls back to the key's default value.
            remoteSetting?.value_?.let(transform) ?: remoteSettingKey.default
        }

}
