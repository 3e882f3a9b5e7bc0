package sk.aldatra.kit.provider.settings.remote.domain.model

import kotlin.time.Duration.Companion.minutes

/**
 * Each setting is identified by its key string, which is matched as written and need not equal the
 * object name. For example, AccessAdministrationOfCategoriesEnabled reads
 * "AccessAdministrationOfCetegories", DocumentCopyAutomaticPrintDelayInSeconds reads
 * "DocumentCopyAutomatPrintingDelay", and TipsLicenseEnabled reads "LicenceTips". Renaming an
 * object leaves the key unchanged, but editing a key string points the object at a different
 * setting. The type does not tell T apart on its own: Long keys carry INT just like Int keys, and
 * plain, enum and enum-set string keys all carry STRING, so the Kotlin subclass decides how a
 * value is typed. Boolean keys default to false unless a default is passed.
 * AutomaticDataUpdateDelay defaults to 5 minutes, held as 300 seconds.
 */
@Suppress("unused", "ClassName", "MaxLineLength")
sealed class RemoteSettingKey<T>(val key: String, val type: RemoteSettingType, val default: T) {

    /** Specifies whether the accountant can view and print parking receipts. */
    object AccessAdminOfReceiptsParkingEnabled : BooleanRemoteSettingKey("AccessAdminOfReceiptsParking", true)
    /** Specifies whether the admin can administer accounts. */
    object AccessAdministrationOfAccountsEnabled : BooleanRemoteSettingKey("AccessAdministrationOfAccounts", true)
    /** Specifies whether the admin can administer product categories. */
    object AccessAdministrationOfCategoriesEnabled : BooleanRemoteSettingKey("AccessAdministrationOfCetegories", true)
    /** Specifies whether the admin can administer products. */
    object AccessAdministrationOfProductsEnabled : BooleanRemoteSettingKey("AccessAdministrationOfProducts", true)
    /** Specifies whether the accountant can close the cash register. */
    object AccessClosuresEnabled : BooleanRemoteSettingKey("AccessClosures", true)
    /** Specifies whether the accountant can do financial operations. */
    object AccessFinancialOperationsEnabled : BooleanRemoteSettingKey("AccessFinancialOperations", true)
    /** Specifies whether the accountant can input cash. */
    object AccessInCashEnabled : BooleanRemoteSettingKey("AccessInCash", true)
    /** Specifies whether the accountant can pay invoices. */
    object AccessInvoicePaymentsEnabled : BooleanRemoteSettingKey("AccessInvoicePayments", true)
    /** Specifies whether the accountant can output cash. */
    object AccessOutCashEnabled : BooleanRemoteSettingKey("AccessOutCash", true)
    /** Specifies whether the accountant can register receipt. */
    object AccessRegisterTheReceiptEnabled : BooleanRemoteSettingKey("AccessRegisterTheReceipt", true)
    /** Specifies whether the accountant can register returns. */
    object AccessReturnsEnabled : BooleanRemoteSettingKey("AccessReturns", true)
    /** Specifies whether the accountant can review receipts. */
    object AccessReviewOfReceiptsEnabled : BooleanRemoteSettingKey("AccessReviewOfReceipts", true)
    /** Specifies whether the accountant has access to sales. */
    object AccessSalesEnabled : BooleanRemoteSettingKey("AccessSales", true)
    /** Specifies whether the accountant can cancel invoice payments. */
    object AccessStornoOfInvoicePaymentEnabled : BooleanRemoteSettingKey("AccessStornoOfInvoicePayment", true)
    /** Specifies whether the beep should sound when adding a receipt item. */
    object ArticleAdditionBeepEnabled : BooleanRemoteSettingKey("ArticleAdditionBeepEnabled", false)
    /** Specifies whether the daily closure should be performed automatically. */
    object AutomaticDailyClosureEnabled : BooleanRemoteSettingKey("AutomaticDailyClosureEnabled", true)
    /** Specifies the delay in seconds for remote settings automatic updates. */
    object AutomaticDataUpdateDelay : LongRemoteSettingKey("AutomaticUpdateDelay", 5.minutes.inWholeSeconds)
    /** Specifies what payment type has to be greater than safe amount limit set by the manager for a workstation to start the automatic withdrawal of the drawer. */
    object AutomaticDrawerWithdrawalEnabled : StringEnumSetRemoteSettingKey<Set<AutomaticDrawerWithdrawalEnabled.Option>>("AutomaticDrawerWithdrawalEnabled", emptySet()) {
        // The remote value is the value string, not the entry name, so entries can be renamed but
        // each value must stay exactly as the setting spells it. This Option is a separate type
        // from AutomaticDrawerWithdrawalManagerEnabled.Option even though both hold the same
        // values, so an entry of one cannot be used where the other is expected.
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            CASH("Cash"),
            CARDS("Cards"),
            /**
             * The set parser splits on a comma followed by one space: "Cash, Vouchers" gives
             * {CASH, VOUCHERS}. "Cash,Vouchers" stays a single token that matches nothing, which
             * gives an empty set. Repeated values collapse into one entry.
             */
            VOUCHERS("Vouchers");

            companion object {
                /**
                 * Returns null for an unknown or differently cased value ("cash" does not match),
                 * and the outer parser drops it instead of failing the whole list. firstOrNull
                 * means only the first entry with a given value can ever be found, so values must
                 * stay unique.
                 */
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }

        /** Parses a ", "-separated list of option values, skipping unknown ones. */
        internal fun fromValue(value: String) = value.split(", ").mapNotNull { Option.fromValue(it) }.toSet()
    }
    /** Specifies what payment type has to be greater than safe amount limit set by the accountant for a workstation to start the automatic withdrawal of the drawer. */
    object AutomaticDrawerWithdrawalManagerEnabled : StringEnumSetRemoteSettingKey<Set<AutomaticDrawerWithdrawalManagerEnabled.Option>>("AutomaticDrawerWithdrawalManager", emptySet()) {
        /**
         * This Option has the same values as the one in AutomaticDrawerWithdrawalEnabled, but it
         * is its own type and parses through its own fromValue.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            CASH("Cash"),
            CARDS("Cards"),
            VOUCHERS("Vouchers");

            companion object {
                /**
                 * Unknown tokens give null and are skipped by the set parser. An input made only
                 * of unknown tokens therefore yields an empty set, which is the same as the
                 * default.
                 */
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }

        /** Parses a ", "-separated list of option values, skipping unknown ones. */
        internal fun fromValue(value: String) = value.split(", ").mapNotNull { Option.fromValue(it) }.toSet()
    }
    /** Specifies the type of boolean remote setting key. */
    abstract class BooleanRemoteSettingKey(key: String, default: Boolean = false) : RemoteSettingKey<Boolean>(key, RemoteSettingType.BOOL, default)
    /** Specifies whether the cashier has to confirm if that payment by card went through. */
    object CardPaymentConfirmationEnabled : BooleanRemoteSettingKey("CardPaymentConfirmationEnabled")
    /** Specifies whether it is allowed to pay with cards. */
    object CardPaymentsIsAllowed : BooleanRemoteSettingKey("CardPaymentsIsAllowed", true)
    /** Specifies whether to print the receipt copy for card payments. */
    object CardPrintOfReceiptCopy : BooleanRemoteSettingKey("CardPrintOfReceiptCopy", true)
    /** Specifies whether to disable connection with card reader. */
    object CardTerminalFtcloseDisabled : BooleanRemoteSettingKey("CardTerminalFtcloseDisabled")
    /** Specifies whether income and expense should have recorded financial operations. */
    object CashRegisterFinOpRecordingEnabled : BooleanRemoteSettingKey("CashRegisterFinOpRecording")
    /** Specifies the cash drawer port type. */
    object CommunicationServiceActive : StringEnumRemoteSettingKey<CommunicationServiceActive.Option>("CommunicationServiceActive", Option.NONE) {
        /**
         * The default is NONE. Parsing compares value strings exactly, so "USB" and "EFT_HU" must
         * arrive in this case.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            NONE("None"), SERIAL("Serial"), USB("USB"), MICROMANAGER("Micromanager"), EFT_HU("EFT_HU");

            companion object {
                /**
                 * Lookup goes by value rather than by entry name or ordinal, so reordering these
                 * entries does not change what a stored string parses to.
                 */
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the TCP/IP port for micromanager. */
    object ConnectionTcpIpPort : IntRemoteSettingKey("ConnectionTCPIPPort", 6090)
    /** Specifies whether customer account withdraw should be authorized. */
    object CustomerAccWithdrawAuthRequired : BooleanRemoteSettingKey("CustomerAccWithdrawAuthRequired")
    /** Specifies whether deposit to accounts is allowed. */
    object CustomerAccountDeposit : BooleanRemoteSettingKey("CustomerAccountDeposit")
    /** Specifies whether accounts overview should be allowed. */
    object CustomerAccountStatus : BooleanRemoteSettingKey("CustomerAccountStatus")
    /** Specifies whether withdraw from accounts is allowed. */
    object CustomerAccountWithdraw : BooleanRemoteSettingKey("CustomerAccountWithdraw")
    /** Specifies whether the customer display is enabled. */
    object CustomerDisplayEnabled : BooleanRemoteSettingKey("CustomerDisplayEnabled", true)
    /** Specifies what type of customer data is printed to receipt. */
    object CustomerPrint : StringEnumRemoteSettingKey<CustomerPrint.Option>("CustomerPrint", Option.LIMITED_INFORMATION) {
        /**
         * The default is LIMITED_INFORMATION, which sits last in the list; the default is chosen
         * by reference, not by position.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            COMPLETE_INFORMATION("CompleteInformation"), DISABLED("Disabled"), LIMITED_INFORMATION("LimitedInformation");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether the customer data is required before submitting the receipt. */
    object CustomerRequired : BooleanRemoteSettingKey("CustomerRequired")
    /**
     * Boolean setting read from "CustomerShowDetail". No default is passed, so it falls back to
     * false.
     */
    object CustomerShowDetail : BooleanRemoteSettingKey("CustomerShowDetail")
    /** Specifies whether the customer system is enabled. */
    object CustomerSystemEnabled : BooleanRemoteSettingKey("CustomerSystemEnabled", true)
    /** Specifies whether the customer system is external. */
    object CustomerSystemExternal : BooleanRemoteSettingKey("CustomerSystemExternal")
    /** Specifies whether the daily closure is Automatic, Unrequired or Required. */
    object DailyClosureMode : StringEnumRemoteSettingKey<DailyClosureMode.Option>("DailyClosure", Option.REQUIRED) {
        /**
         * The object name ends in Mode, but the key it reads is "DailyClosure". The default is
         * REQUIRED.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            AUTOMATIC("Automatic"), UNREQUIRED("Unrequired"), REQUIRED("Required");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether the daily closure will be printed without further questions. */
    object DailyClosureNoPrinting : BooleanRemoteSettingKey("DailyClosureNoPrinting")
    /** Specifies when should be remote settings updated. */
    object DataUpdate : StringEnumRemoteSettingKey<DataUpdate.Option>("DataUpdate", Option.DISABLED) {
        /**
         * The default is DISABLED. The time-like companions DataUpdateSpecificTime and
         * DataUpdateInterval are separate string keys in HH:mm form and are not parsed here.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            DISABLED("Disabled"), ON_START("OnStart"), SPECIFIC_TIME("SpecificTime"), INTERVAL("Interval");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the interval for daily update. Format: HH:mm */
    object DataUpdateInterval : StringRemoteSettingKey("DataUpdateInterval", "03:00") // HH:mm
    /** Specifies whether the remote data update can restore deleted entities or just update/add. */
    object DataUpdateRestore : BooleanRemoteSettingKey("DataUpdateRestore")
    /** Specifies time for daily remote data update. Format: HH:mm   */
    object DataUpdateSpecificTime : StringRemoteSettingKey("DataUpdateSpecificTime", "00:00") // HH:mm
    /** Specifies whether the display should stay always on. */
    object DisplayAlwaysOn : BooleanRemoteSettingKey("DisplayAlwaysOn")
    /**
     * Boolean read from "DistributionAutoCorrDocEnabled", false unless the setting supplies a
     * value.
     */
    object DistributionAutoCorrDocEnabled : BooleanRemoteSettingKey("DistributionAutoCorrDocEnabled")
    /**
     * Boolean read from "DistributionAutomaticUpdate", false by default.
     */
    object DistributionAutomaticUpdate : BooleanRemoteSettingKey("DistributionAutomaticUpdate")
    /**
     * String enum read from "DistributionDesignation". The default is DO_NOT_ENTER.
     */
    object DistributionDesignation : StringEnumRemoteSettingKey<DistributionDesignation.Option>("DistributionDesignation", Option.DO_NOT_ENTER) {
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            ACCORDING_TO_THE_CASHIER_NUMBER("AccordingToTheCashierNumber"), DO_NOT_ENTER("DoNotEnter"), ENTER_DESIGNATION("EnterDesignation");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /**
     * Boolean read from "DistributionDownloadExternalDoc", false by default.
     */
    object DistributionDownloadExternalDoc : BooleanRemoteSettingKey("DistributionDownloadExternalDoc")
    /**
     * String enum read from "DistributionItemQtyCorrection". The default is NO_RESTRICTIONS, the
     * least limiting of the four options.
     */
    object DistributionItemQtyCorrection : StringEnumRemoteSettingKey<DistributionItemQtyCorrection.Option>("DistributionItemQtyCorrection", Option.NO_RESTRICTIONS) {
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            NO_CHANGE("NoChange"), NO_RESTRICTIONS("NoRestrictions"), ONLY_DECREASE("OnlyDecrease"), ONLY_INCREASE("OnlyIncrease");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /**
     * Unlike the other Distribution flags, this one defaults to true.
     */
    object DistributionLastDocCancelEnabled : BooleanRemoteSettingKey("DistributionLastDocCancelEnabled", true)
    /**
     * Boolean read from "DistributionProhibitDocEdit", false by default.
     */
    object DistributionProhibitDocEdit : BooleanRemoteSettingKey("DistributionProhibitDocEdit")
    /** Specifies whether to print closed/in progress receipts ( Closed, IncomesAndExpenses, InvoicePayments or Parked). */
    object DocOverviewMode : StringEnumRemoteSettingKey<DocOverviewMode.Option>("DocOverview", Option.CLOSED) {
        /**
         * The key read is "DocOverview", not the object name. The default is CLOSED.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            CLOSED("Closed"), INCOMES_AND_EXPENSES("IncomesAndExpenses"), INVOICE_PAYMENTS("InvoicePayments"), PARKED("Parked");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies document copy printing option. */
    object DocumentCopy : StringEnumRemoteSettingKey<DocumentCopy.Option>("DocumentCopy", Option.NO_PRINT) {
        /**
         * The default is NO_PRINT, so the copy delay in DocumentCopyAutomaticPrintDelayInSeconds
         * has no bearing unless this parses to another option.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            AUTOMATIC_PRINTING("AutomaticPrinting"), NO_PRINT("NoPrint"), PRINT_ON_REQUEST("PrintOnRequest");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the delay in seconds to automatically print the copy. */
    object DocumentCopyAutomaticPrintDelayInSeconds : IntRemoteSettingKey("DocumentCopyAutomatPrintingDelay", 1)
    /** Specifies whether the donation text is enabled. */
    object DonationTextEnabled : BooleanRemoteSettingKey("DonationTextEnabled")
    /** Specifies the type of double remote setting key. */
    abstract class DoubleRemoteSettingKey(key: String, default: Double) : RemoteSettingKey<Double>(key, RemoteSettingType.DECIMAL, default)
    /** Specifies if the cash register is in currency exchange mode. */
    object DrawerAccumulationEnabled : BooleanRemoteSettingKey("DrawerAccumulationEnabled")
    /** Specifies the second currency. */
    object ExchangeCurrency : StringRemoteSettingKey("ExchangeCurrency")
    /** Specifies the exchange rate to the second currency. */
    object ExchangeRate : DoubleRemoteSettingKey("ExchangeRate", 0.0)
    /** Specifies whether invoice payment code can be entered instead of customer info. */
    object InCashVariableSymbolEnabled : BooleanRemoteSettingKey("InCashVariableSymbolEnabled")
    /** Specifies the type of int remote setting key. */
    abstract class IntRemoteSettingKey(key: String, default: Int) : RemoteSettingKey<Int>(key, RemoteSettingType.INT, default)
    /** Specifies the payment mode for kiosk mode. */
    object KioskPaymentMode : StringEnumRemoteSettingKey<KioskPaymentMode.Option>("KioskPaymentMode", Option.CATALOG) {
        /**
         * Several values differ from their entry names: QR_SCAN is "QRPay", VARIABLE_SYMBOL is
         * "VS", and the combined entries join two values with an underscore, as in
         * "Catalog_QRPay". Match against the value column, not the names.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            CATALOG("Catalog"), QR_SCAN("QRPay"), VARIABLE_SYMBOL("VS"), CATALOG_QR_SCAN("Catalog_QRPay"), CATALOG_VARIABLE_SYMBOL("Catalog_VS");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the level for writing to the logs. */
    object LoggingLevel : StringEnumRemoteSettingKey<LoggingLevel.Option>("LoggingLevel", Option.CRITICAL) {
        /**
         * The default is CRITICAL. Entries are listed alphabetically by value, not by verbosity.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            ALL("All"), CRITICAL("Critical"), OFF("Off"), VERBOSE("Verbose");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether the leader can log in from administration by password. */
    object LoginAllowLoginByPassword : BooleanRemoteSettingKey("LoginAllowLoginByPassword")
    /** Specifies whether the leader is logged in by number or password. */
    object LoginPriority : StringEnumRemoteSettingKey<LoginPriority.Option>("LoginPriority", Option.USER_NUMBER) {
        /**
         * The default is USER_NUMBER.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            USER_NUMBER("UserNumber"), USER_PASSWORD("UserPassword");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the number of minutes of user inactivity, after which the user will be automatically logged out. If 0 is set, the user will not be logged out automatically. */
    object LogoutTimeoutInMinutes : IntRemoteSettingKey("LogoutTimeout", 0)
    /** Specifies the type of long remote setting key. */
    abstract class LongRemoteSettingKey(key: String, default: Long) : RemoteSettingKey<Long>(key, RemoteSettingType.INT, default)
    /** Specifies the running mode for mobile waiters. */
    object MobileWaiter : StringEnumRemoteSettingKey<MobileWaiter.Option>("MobileWaiter", Option.DISABLED) {
        /**
         * The default is DISABLED. OBERON is a separate value from the local and remote server
         * modes.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            DISABLED("Disabled"), LOCAL_SERVER("LocalServer"), OBERON("Oberon"), REMOTE_SERVER("RemoteServer");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the port for mobile waiters local server. */
    object MobileWaiterLocalServerPort : IntRemoteSettingKey("MobileWaiterLocalServerPort", 4777)
    /** Specifies the ip for the remote mobile waiters server. */
    object MobileWaiterRemoteServerIp : StringRemoteSettingKey("MobileWaiterRemoteServerIP")
    /** Specifies the port for the remote mobile waiters server. */
    object MobileWaiterRemoteServerPort : IntRemoteSettingKey("MobileWaiterRemoteServerPort", 4777)
    /** Specifies whether the MOTO Card function is available. */
    object MotoEnabled : BooleanRemoteSettingKey("Moto")
    /** Specifies the way order slip is printed. */
    object Order : StringEnumRemoteSettingKey<Order.Option>("Order", Option.DO_NOT_PRINT_ORDER_AT_PARKING) {
        /**
         * The default is DO_NOT_PRINT_ORDER_AT_PARKING.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            DO_NOT_PRINT_ORDER_AT_PARKING("DoNotPrintOrderAtParking"), PRINT_ALL_ITEMS("PrintAllItems"), PRINT_ONLY_ADDED_ITEMS("PrintOnlyAddedItems");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether to print the order number on cancelled item slip. */
    object OrderPrintOrderNumber : BooleanRemoteSettingKey("OrderPrintOrderNumber")
    /** Specifies whether to print the order number on cancelled item slip in an order without receipt. */
    object OrderPrintWithoutParking : BooleanRemoteSettingKey("OrderPrintWithoutParking")
    /** Specifies whether bar code to order will be printed with a receipt. */
    object OutCashBarCodePrintingEnabled : BooleanRemoteSettingKey("OutCashBarCodePrintingEnabled")
    /** Specifies whether work has a withdrawal operation available for cash below 0. */
    object OutCashToMinusEnabled : BooleanRemoteSettingKey("OutCashToMinusEnabled", true)
    /** Specifies the type of the parking. */
    object Parking : StringEnumRemoteSettingKey<Parking.Option>("Parking", Option.WITHOUT_NAME) {
        /**
         * The default is WITHOUT_NAME, while the separate ParkingEnabled key defaults to false, so
         * the two are read independently.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            DISABLED("Disabled"), ON_TABLE("OnTable"), WITH_NAME("WithName"), WITHOUT_NAME("WithoutName");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether the parking is enabled. */
    object ParkingEnabled : BooleanRemoteSettingKey("ParkingEnabled")
    /** Specifies whether a dialog with payment buttons should be displayed after receipt button click from launcher. */
    object PaymentsAvailableFromLauncher : BooleanRemoteSettingKey("PaymentsAvailableFromLauncher", true)
    /** Specifies whether the preauthorization is enabled. */
    object PreAuthorizationEnabled : BooleanRemoteSettingKey("Preauthorization")
    /** Specifies whether it is possible to print the preliminary receipt. */
    object PreliminaryReceiptEnabled : BooleanRemoteSettingKey("PreliminaryReceiptEnabled")
    /** Specifies the option of printing the document automatically. */
    object PrintDocumentOptions : StringEnumRemoteSettingKey<PrintDocumentOptions.Option>("PrintDocumentOptions", Option.PRINT) {
        /**
         * The default is PRINT.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            ASK_BEFORE_PRINT("AskBeforePrint"), EMAIL("Email"), NO_PRINT("NoPrint"), PRINT("Print");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether the document printing should be enabled. */
    object PrintDocumentsInBulk : BooleanRemoteSettingKey("PrintDocumentsInBulk")
    /** Specifies the ip for the default network printer. */
    object PrinterNetworkIp : StringRemoteSettingKey("PrinterNetworkIP")
    /** Specifies the port for the default network printer. */
    object PrinterNetworkPort : IntRemoteSettingKey("PrinterNetworkPort", 9100)
    /** Specifies the setting of default printer. */
    object PrinterType : StringEnumRemoteSettingKey<PrinterType.Option>("PrinterType", Option.NOT_SET) {
        /**
         * Entry names and values diverge here: USB_VERIFONE parses from "USB" and USB_ANDROID from
         * "USB_Android". FISKAL_PRO_LOCAL keeps its value "FiskalProLocal". The default is
         * NOT_SET.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            NOT_SET("NotSet"), FISKAL_PRO_LOCAL("FiskalProLocal"), INTERPRETER("Interpreter"), TESTING_MODE("TestingMode"), TX("Tx"), USB_VERIFONE("USB"), USB_ANDROID("USB_Android"), VX("Vx"), GX("Gx"), WITHOUT_PRINT("WithoutPrint");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies ip to the interpreter. */
    object PrinterTypeInterpreterIp : StringRemoteSettingKey("PrinterTypeInterpreterIP", "127.0.0.1")
    /**
     * Native protocol connection of the fiscal module, ';'-separated: transport ordinal (0 = TCP,
     * 1 = USB/RS232), max waiting time in seconds, and for USB the com port and speed.
     */
    object PROVIDER_NATIVE_PROTOCOL_CONNECTION_INFO : StringRemoteSettingKey("NativeProtocolConnectionInfo", "0;150")
    /** Specifies port for the interpreter. */
    object PrinterTypeInterpreterPort : IntRemoteSettingKey("PrinterTypeInterpreterPort", 6090)
    /** Specifies the serial number for the Tx printer type. */
    object PrinterTypeSn : StringRemoteSettingKey("PrinterTypeSN")
    /** Specifies the allowed printer types. */
    object PrinterTypesEnabled : StringEnumSetRemoteSettingKey<Set<PrinterTypesEnabled.Option>>("PrinterTypesEnabled", emptySet()) {
        /**
         * These options form the members of an enum set parsed from a comma-and-space list. "USB"
         * here belongs to this enum only and is unrelated to PrinterType or
         * CommunicationServiceActive entries with the same value.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            INTERNAL("Internal"), SERIAL("Serial"), USB("USB"), NETWORK("Network"), NET_REDIRECTED("NetRedirected");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }

        /** Parses a ", "-separated list of option values, skipping unknown ones. */
        internal fun fromValue(value: String) = value.split(", ").mapNotNull { Option.fromValue(it) }.toSet()
    }
    /** Specifies whether the IBAN has to be verified when verifying the QR payment data. */
    object QrPaymentIbanVerificationEnabled : BooleanRemoteSettingKey("QrPaymentIbanVerificationEnabled")
    /** Specifies whether the sold amount can only be entered in whole units. */
    object QuantityIntegerOnly : BooleanRemoteSettingKey("QuantityIntegerOnly")
    /** Specifies whether the return to card function is available. */
    object ReturnToCardAndVoucherEnabled : BooleanRemoteSettingKey("ReturnToCardAndVoucherEnabled")
    /** Specifies whether rounding functionality is enabled. */
    object RoundingFunctionalityEnabled : BooleanRemoteSettingKey("RoundingFunctionalityEnabled")
    /** Specifies whether the rounding functionality is allowed by licence. */
    object RoundingLicenceEnabled : BooleanRemoteSettingKey("Rounding")
    /** Specifies whether the only allowed receipt cancellation is last document. */
    object SaleAllowCancellationLastDocumentOnly : BooleanRemoteSettingKey("SaleAllowCancellationLastDocOnly")
    /** Specifies the global variable that controls the entry of the total document amount. Total document amount can be set only if the entered amount is equal or lower to the specified limit. */
    object SaleMaximumAllowedAmount : DoubleRemoteSettingKey("SaleMaximumAllowedAmount", 9999.999)
    /** Specifies whether to keep payment limits for invoices and advance invoices as set by the law. */
    object SaleObeyLegislativePaymentLimits : BooleanRemoteSettingKey("SaleObeyLegislativePaymentLimits")
    /** Specifies the time in seconds to which the payment information is displayed on the payment type selection form. */
    object SalePaymentInformationTimeoutInSeconds : IntRemoteSettingKey("SalePaymentInformationTimeout", 3)
    /** Specifies whether location needs to be updated before receipt submission. */
    object SaleRequireLocationUpdate : BooleanRemoteSettingKey("SaleRequireLocationUpdate", true)
    /** Specifies whether the sales screen will default to scan mode or favorite products. */
    object SaleScreenDefault : StringEnumRemoteSettingKey<SaleScreenDefault.Option>("SaleScreenDefault", Option.FAVORITE_PRODUCTS) {
        /**
         * The default is FAVORITE_PRODUCTS.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            FAVORITE_PRODUCTS("FavoriteProducts"), KEYBOARD("Keyboard");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether user can disable edit unit price checkbox in sale panel. */
    object SalesRightsDisableChangeUnitPriceEnabled : BooleanRemoteSettingKey("SalesRightsDisableChangeUnitPric")
    /** Specifies whether user can disable discount button in sale panel */
    object SalesRightsDisableDocDiscountEnabled : BooleanRemoteSettingKey("SalesRightsDisableDocDiscount")
    /** Specifies whether user can disable percentage discount button in sale panel */
    object SalesRightsDisablePercentDiscountEnabled : BooleanRemoteSettingKey("SalesRightsDisablePercenDiscount")
    /** Specifies whether user can disable return button in sale panel */
    object SalesRightsDisableReturnButtonEnabled : BooleanRemoteSettingKey("SalesRightsDisableReturnButton")
    /** Specifies whether user can disable settlement (*) button in sale panel */
    object SalesRightsDisableSettlementButtonEnabled : BooleanRemoteSettingKey("SalesRightsDisabSettlementButton")
    /** Specifies whether user can disable value discount button in sale panel */
    object SalesRightsDisableValueDiscountEnabled : BooleanRemoteSettingKey("SalesRightsDisableValueDiscount")
    /** Specifies the output mode of the scanned code to the user (manager only in mobile Scanner). */
    object ScannerInput : StringEnumRemoteSettingKey<ScannerInput.Option>("ScannerInput", Option.REAR) {
        /**
         * Values are lowercase ("rear", "front", "manager"). Since lookup is exact, "Rear" parses
         * to null.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            REAR("rear"), FRONT("front"), MANAGER("manager");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the operating mode of the mobile scanner. */
    object ScanningMode : StringEnumRemoteSettingKey<ScanningMode.Option>("ScanningMode", Option.ONE_TIME) {
        /**
         * Values are lowercase and written as single words: ONE_TIME is "onetime".
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            ONE_TIME("onetime"), CONTINUOUS("continuous");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies whether public logs can be sent. */
    object SendLogsEnabled : BooleanRemoteSettingKey("SendLogs")
    /** Specifies whether the price is set excluding VAT. */
    object SetArticleNettoEnabled : BooleanRemoteSettingKey("SetArticleNetto")
    /** Specifies the type of string enum remote setting key. */
    abstract class StringEnumRemoteSettingKey<T : StringEnumOption>(key: String, default: T) : RemoteSettingKey<T>(key, RemoteSettingType.STRING, default)
    /** Specifies the type of string enum set remote setting key. */
    abstract class StringEnumSetRemoteSettingKey<T : Set<StringEnumOption>>(key: String, default: T) : RemoteSettingKey<T>(key, RemoteSettingType.STRING, default)
    /** Specifies the type of string remote setting key. */
    abstract class StringRemoteSettingKey(key: String, default: String = "") : RemoteSettingKey<String>(key, RemoteSettingType.STRING, default)
    /** Specifies whether the connection with cash register is device internal (communication is not performed with interpreter) */
    object TcpCommunicationTermination : BooleanRemoteSettingKey("TCPCommunicationTermination")
    /** Specifies the pin for the admin of the Terminal Home Screen. */
    object TerminalHomeScreenAdminPin : StringRemoteSettingKey("TerminalHomeScreenAdminPin")
    /** Specifies whether the Terminal Home Screen is set */
    object TerminalHomeScreenEnabled : BooleanRemoteSettingKey("TerminalHomeScreenEnabled")
    /** Specifies whether the employee can enter tips in whole amounts. */
    object TipsAmountIntegerEnabled : BooleanRemoteSettingKey("TipsAmountInteger")
    /** Specifies whether the tips are translated into english when printed on the card slip. */
    object TipsEnglishTranslationEnabled : BooleanRemoteSettingKey("TipsEnglishTranslation")
    /** Specifies whether the tips licence is allowed. */
    object TipsLicenseEnabled : BooleanRemoteSettingKey("LicenceTips")
    /** Specifies the pin for the admin of the Unattended Mode. */
    object UnattendedModeAdminPin : StringRemoteSettingKey("UnattendedModeAdminPin")
    /** Specifies whether the Unattended Mode is set */
    object UnattendedModeEnabled : BooleanRemoteSettingKey("UnattendedModeEnabled")
    /** Specifies the mode of usage of the application. */
    object UsageMode : StringEnumRemoteSettingKey<UsageMode.Option>("UsageMode", Option.STANDARD) {
        /**
         * Values are lowercase, unlike most other enums in this class. The default is STANDARD.
         */
        @Suppress("EnumEntryName")
        enum class Option(override val value: String) : StringEnumOption {
            STANDARD("standard"), PAYMENT("payment"), ORDER("order");

            companion object {
                internal fun fromValue(value: String) = entries.firstOrNull { it.value == value }
            }
        }
    }
    /** Specifies the name for the usage profile of application. */
    object UsageProfile : StringRemoteSettingKey("UsageProfile")
    /** Specifies whether the vat change can be made */
    object VatChangeEnabled : BooleanRemoteSettingKey("VatChange")
    /** Specifies whether the vat rates for 2025 in Slovakia selected. */
    object VatRatesSk2025Enabled : BooleanRemoteSettingKey("VatRatesSk2025Enabled")
}
