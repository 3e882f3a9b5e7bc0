/*
 * Exposes each remote setting as a read-write property plus a flow of its value, backed by the
 * RemoteSettingsDatabase. For every setting, a type-specific helper builds a private delegate from
 * a RemoteSettingKey. The public property hands its get and set to that delegate, and a matching
 * flow is built from the delegate's getValue on dispatcherProvider.default. Boolean and Int
 * settings receive the two codecs declared at the top, which map those types to and from Long.
 * Property initializers run in declaration order, so the codecs must come before the delegates
 * that take them, and each delegate must come before its flow.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * dispatcherProvider is read only while the flow fields initialize. Each flow therefore gets
 * whatever default dispatcher the provider returns at construction time, not at collection time.
 */
public class RemoteSettingsRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider,
    private val remoteSettingsDatabase: RemoteSettingsDatabase,
) : RemoteSettingsRepository {

    private val queries get() = remoteSettingsDatabase.remoteSettingQueries

    /**
     * Shared by every boolean delegate below. It has to be declared above the first of them
     * because those initializers read this field during construction, and a field declared later
     * would still be unset at that point.
     */
    private val booleanEncoderDecoder = object : BooleanToLongCodec {
        // Only exactly 1 decodes as true. Any other stored Long becomes false: 0, 2 and -1 all
        // read as false. So a stored 2 reads as false and, if that value is written back through
        // encode, is saved as 0.
        override fun decode(from: Long): Boolean = from == 1L

        // Encode only ever produces 0 or 1, so a Boolean survives a write and read unchanged. Only
        // Longs from elsewhere in storage can lose information through decode.
        override fun encode(to: Boolean): Long = if (to) 1L else 0L
    }

    /**
     * Passed only to the TCP/IP port delegate in this class. Every other setting uses the boolean
     * codec, a long helper without a codec, or one of the enum helpers.
     */
    private val intEncoderDecoder = object : IntToLongCodec {
        // toInt keeps only the low 32 bits, so stored values outside the Int range wrap instead of
        // failing. For example, 4294967297 decodes to 1, and 2147483648 decodes to -2147483648.
        override fun decode(from: Long): Int = from.toInt()

        // Widening Int to Long is exact, so any port written through this codec reads back as the
        // same Int. Wrapping happens only for Longs larger than an Int that are already in
        // storage.
        override fun encode(to: Int): Long = to.toLong()
    }

    /**
     * Each boolean setting is built from three declarations in this order: the private delegate
     * keyed by its RemoteSettingKey object, the public property delegated to it, then its flow. A
     * new setting needs all three in the same order, or its flow initializer would see an unset
     * delegate.
     */
    private val accessAdministrationOfAccountsEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessAdministrationOfAccountsEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    /**
     * Reads and writes both go through the delegate's getValue and setValue, so the property keeps
     * no value of its own. Code using the property and code using the flow see the same stored
     * data.
     */
    override var accessAdministrationOfAccountsEnabled: Boolean
        by accessAdministrationOfAccountsEnabledDelegate

    /**
     * The flow receives the delegate's getValue as a bound reference, so it reads the same storage
     * as the property. The receiver of a bound reference is captured when this initializer runs,
     * which is why this line must stay below the delegate declaration.
     */
    override val accessAdministrationOfAccountsEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        accessAdministrationOfAccountsEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessAdministrationOfCategoriesEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessAdministrationOfCategoriesEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessAdministrationOfCategoriesEnabled: Boolean
        by accessAdministrationOfCategoriesEnabledDelegate

    override val accessAdministrationOfCategoriesEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        accessAdministrationOfCategoriesEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessAdministrationOfProductsEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessAdministrationOfProductsEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessAdministrationOfProductsEnabled: Boolean
        by accessAdministrationOfProductsEnabledDelegate

    override val accessAdministrationOfProductsEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = accessAdministrationOfProductsEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessAdminOfReceiptsParkingEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessAdminOfReceiptsParkingEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessAdminOfReceiptsParkingEnabled: Boolean
        by accessAdminOfReceiptsParkingEnabledDelegate

    override val accessAdminOfReceiptsParkingEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        accessAdminOfReceiptsParkingEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessClosuresEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessClosuresEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessClosuresEnabled: Boolean
        by accessClosuresEnabledDelegate

    override val accessClosuresEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = accessClosuresEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessFinancialOperationsEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessFinancialOperationsEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessFinancialOperationsEnabled: Boolean
        by accessFinancialOperationsEnabledDelegate

    override val accessFinancialOperationsEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        accessFinancialOperationsEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessInCashEnabledDelegate = booleansKeyValuePrefDelegate(
        key = RemoteSettingKey.AccessInCashEnabled,
        booleanEncoderDecoder = booleanEncoderDecoder
    )

    override var accessInCashEnabled: Boolean by accessInCashEnabledDelegate

    override val accessInCashEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = accessInCashEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessInvoicePaymentsEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessInvoicePaymentsEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessInvoicePaymentsEnabled: Boolean
        by accessInvoicePaymentsEnabledDelegate

    override val accessInvoicePaymentsEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = accessInvoicePaymentsEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessOutCashEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessOutCashEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessOutCashEnabled: Boolean
        by accessOutCashEnabledDelegate

    override val accessOutCashEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = accessOutCashEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessRegisterTheReceiptEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessRegisterTheReceiptEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessRegisterTheReceiptEnabled: Boolean
        by accessRegisterTheReceiptEnabledDelegate

    override val accessRegisterTheReceiptEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        accessRegisterTheReceiptEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessReturnsEnabledDelegate = booleansKeyValuePrefDelegate(
        key = RemoteSettingKey.AccessReturnsEnabled,
        booleanEncoderDecoder = booleanEncoderDecoder
    )

    override var accessReturnsEnabled: Boolean by accessReturnsEnabledDelegate

    override val accessReturnsEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = accessReturnsEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessReviewOfReceiptsEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessReviewOfReceiptsEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessReviewOfReceiptsEnabled: Boolean
        by accessReviewOfReceiptsEnabledDelegate

    override val accessReviewOfReceiptsEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = accessReviewOfReceiptsEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val accessSalesEnabledDelegate = booleansKeyValuePrefDelegate(
        key = RemoteSettingKey.AccessSalesEnabled,
        booleanEncoderDecoder = booleanEncoderDecoder
    )

    override var accessSalesEnabled: Boolean by accessSalesEnabledDelegate

    override val accessSalesEnabledFlow =
        createBooleansSettingFlow(
            valueFromStorage = accessSalesEnabledDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val accessStornoOfInvoicePaymentEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AccessStornoOfInvoicePaymentEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var accessStornoOfInvoicePaymentEnabled: Boolean
        by accessStornoOfInvoicePaymentEnabledDelegate

    override val accessStornoOfInvoicePaymentEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        accessStornoOfInvoicePaymentEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val articleAdditionBeepEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.ArticleAdditionBeepEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var articleAdditionBeepEnabled: Boolean
        by articleAdditionBeepEnabledDelegate

    override val articleAdditionBeepEnabledFlow = createBooleansSettingFlow(
        valueFromStorage = articleAdditionBeepEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val automaticDailyClosureEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.AutomaticDailyClosureEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var automaticDailyClosureEnabled: Boolean
        by automaticDailyClosureEnabledDelegate

    override val automaticDailyClosureEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        automaticDailyClosureEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    /**
     * A Long setting: its helper takes only the key and no codec, unlike the boolean and int
     * helpers. The property type Long therefore needs no conversion step in this class.
     */
    private val automaticDataUpdateDelayDelegate = longsKeyValuePrefDelegate(
        key = RemoteSettingKey.AutomaticDataUpdateDelay
    )

    override var automaticDataUpdateDelay: Long by automaticDataUpdateDelayDelegate

    /**
     * Uses the long-specific flow helper so that the flow's element type matches the Long
     * property. It would not match the Boolean flows built above.
     */
    override val automaticDataUpdateDelayFlow = createLongsSettingFlow(
        valueFromStorage = automaticDataUpdateDelayDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    /**
     * An enum-set setting: the property type is a Set of the Option type nested in this key. The
     * key therefore fixes which options may appear, and an empty set is a valid value of that
     * type.
     */
    private val automaticDrawerWithdrawalEnabledDelegate =
        stringsEnumKeysSetKeyValuePrefDelegate(
            key = RemoteSettingKey.AutomaticDrawerWithdrawalEnabled
        )

    override var automaticDrawerWithdrawalEnabled:
            Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>
            by automaticDrawerWithdrawalEnabledDelegate

    /**
     * Built with the enum-set flow helper. The manager variant below has the same shape but its
     * own nested Option type, so the two sets cannot be assigned to each other.
     */
    override val automaticDrawerWithdrawalEnabledFlow =
        createEnumSetSettingFlow(
            valueFromStorage = automaticDrawerWithdrawalEnabledDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val automaticDrawerWithdrawalManagerEnabledDelegate =
        stringsEnumKeysSetKeyValuePrefDelegate(
            key = RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled
        )

    override var automaticDrawerWithdrawalManagerEnabled:
            Set<RemoteSettingKey.AutomaticDrawerWithdrawalManagerEnabled.Option>
            by automaticDrawerWithdrawalManagerEnabledDelegate

    override val automaticDrawerWithdrawalManagerEnabledFlow =
        createEnumSetSettingFlow(
            valueFromStorage = automaticDrawerWithdrawalManagerEnabledDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val cardPaymentConfirmationEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.CardPaymentConfirmationEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var cardPaymentConfirmationEnabled: Boolean
        by cardPaymentConfirmationEnabledDelegate

    override val cardPaymentConfirmationEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        cardPaymentConfirmationEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val cardPaymentsIsAllowedDelegate = booleansKeyValuePrefDelegate(
        key = RemoteSettingKey.CardPaymentsIsAllowed,
        booleanEncoderDecoder = booleanEncoderDecoder
    )

    override var cardPaymentsIsAllowed: Boolean by cardPaymentsIsAllowedDelegate

    override val cardPaymentsIsAllowedFlow =
        createBooleansSettingFlow(
            valueFromStorage = cardPaymentsIsAllowedDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val cardPrintOfReceiptCopyDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.CardPrintOfReceiptCopy,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var cardPrintOfReceiptCopy: Boolean
        by cardPrintOfReceiptCopyDelegate

    override val cardPrintOfReceiptCopyFlow =
        createBooleansSettingFlow(
            valueFromStorage = cardPrintOfReceiptCopyDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val cardTerminalFtcloseDisabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.CardTerminalFtcloseDisabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var cardTerminalFtcloseDisabled: Boolean
        by cardTerminalFtcloseDisabledDelegate

    override val cardTerminalFtcloseDisabledFlow =
        createBooleansSettingFlow(
            valueFromStorage = cardTerminalFtcloseDisabledDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val cashRegisterFinOpRecordingEnabledDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.CashRegisterFinOpRecordingEnabled,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    override var cashRegisterFinOpRecordingEnabled: Boolean
        by cashRegisterFinOpRecordingEnabledDelegate

    override val cashRegisterFinOpRecordingEnabledFlow = createBooleansSettingFlow(
        valueFromStorage =
        cashRegisterFinOpRecordingEnabledDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    /**
     * Unlike the enum-set delegates, this one holds a single Option rather than a Set. Its two
     * type arguments, the Option type and Long, are written out explicitly rather than inferred
     * from the key.
     */
    private val communicationServiceActiveDelegate =
        stringsKeyValuePrefDelegate<
                RemoteSettingKey.CommunicationServiceActive.Option,
                Long
                >(
            key = RemoteSettingKey.CommunicationServiceActive
        )

    override var communicationServiceActive:
            RemoteSettingKey.CommunicationServiceActive.Option
            by communicationServiceActiveDelegate

    /**
     * Paired with the single-value delegate above, so it uses the single-enum flow helper instead
     * of the enum-set helper used for the drawer withdrawal settings.
     */
    override val communicationServiceActiveFlow =
        createEnumSettingFlow(
            valueFromStorage =
            communicationServiceActiveDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    /**
     * The only delegate here that receives intEncoderDecoder. A stored port value outside the Int
     * range therefore wraps as described at that codec's decode before it reaches the property or
     * its flow.
     */
    private val connectionTcpIpPortDelegate = intsKeyValuePrefDelegate(
        key = RemoteSettingKey.ConnectionTcpIpPort,
        intEncoderDecoder = intEncoderDecoder
    )

    override var connectionTcpIpPort: Int
        by connectionTcpIpPortDelegate

    /**
     * Uses the Int flow helper, which matches the Int property. It reads through the same delegate
     * and therefore through the same codec.
     */
    override val connectionTcpIpPortFlow = createIntsSettingFlow(
        valueFromStorage = connectionTcpIpPortDelegate::getValue,
        coroutineContext = dispatcherProvider.default
    )

    private val customerAccountDepositDelegate = booleansKeyValuePrefDelegate(
        key = RemoteSettingKey.CustomerAccountDeposit,
        booleanEncoderDecoder = booleanEncoderDecoder
    )

    override var customerAccountDeposit: Boolean by customerAccountDepositDelegate

    /**
     * Unlike the boolean flows earlier in the class, this one passes finalDefaultValueIfMissing =
     * false explicitly. The customer account status and withdraw flows below do the same, while
     * all the other flows omit the argument.
     */
    override val customerAccountDepositFlow =
        createBooleansSettingFlow(
            finalDefaultValueIfMissing = false,
            valueFromStorage = customerAccountDepositDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val customerAccountStatusDelegate = booleansKeyValuePrefDelegate(
        key = RemoteSettingKey.CustomerAccountStatus,
        booleanEncoderDecoder = booleanEncoderDecoder
    )

    override var customerAccountStatus: Boolean
        by customerAccountStatusDelegate

    override val customerAccountStatusFlow =
        createBooleansSettingFlow(
            finalDefaultValueIfMissing = false,
            valueFromStorage = customerAccountStatusDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    private val customerAccountWithdrawDelegate = booleansKeyValuePrefDelegate(
        key = RemoteSettingKey.CustomerAccountWithdraw,
        booleanEncoderDecoder = booleanEncoderDecoder
    )

    override var customerAccountWithdraw: Boolean
        by customerAccountWithdrawDelegate

    override val customerAccountWithdrawFlow =
        createBooleansSettingFlow(
            finalDefaultValueIfMissing = false,
            valueFromStorage = customerAccountWithdrawDelegate::getValue,
            coroutineContext = dispatcherProvider.default
        )

    /**
     * Wired like the other boolean settings: a delegate keyed by its own RemoteSettingKey object
     * and given the shared boolean codec.
     */
    private val customerAccWithdrawAuthRequiredDelegate =
        booleansKeyValuePrefDelegate(
            key = RemoteSettingKey.CustomerAccWithdrawAuthRequired,
            booleanEncoderDecoder = booleanEncoderDecoder
        )

    /**
     * Delegated to the delegate above in the same way as every other boolean property, so reads
     * and writes of this property go through that delegate's getValue and setValue.
     */
    override var customerAccWithdrawAuthRequired: Boolean
        by customerAccWithdrawAuthRequiredDelegate

}
