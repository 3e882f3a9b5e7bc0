/*
 * Exposes each remote setting as a read-write property plus an observable flow, both built on one
 * flow that the settings data source returns for that setting's key. For every setting the class
 * calls getFlow with a key and a serializer, keeps the result in a private field, and passes that
 * same object, with the key and a default, to a typed property delegate. It then publishes the
 * object unchanged as the public flow. The settings share only the data source, so each key's
 * flow, delegate and public flow form a separate triple, and all getFlow calls run during
 * construction in declaration order.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * settingsDataSource is used only inside the property initializers below, so it is queried once
 * per setting key while the object is built and is not referenced afterwards by this class.
 */
class RemoteSettingsRepositoryImpl(

    private val settingsDataSource: SettingsDataSource,

) : RemoteSettingsRepository {

    /**
     * This field sits above the delegate that uses it because class property initializers run top
     * to bottom, and the delegate needs it as flowSource when it is created. Keep every FlowSource
     * field above its delegate when you add or reorder settings.
     */
    private val loginPriorityFlowSource =
        settingsDataSource.getFlow(LOGIN_PRIORITY_KEY, LoginPriorityOptionSerializer)
    /**
     * Enum-valued settings pass the same serializer object to getFlow and to the delegate. If you
     * change it, change it in both places, or the flow and the property will be built with
     * different serializers for the same key.
     */
    override var loginPriority by StringEnumDelegate(
        key = LOGIN_PRIORITY_KEY,
        defaultForInitialization = DEFAULT_LOGIN_PRIORITY,
        flowSource = loginPriorityFlowSource,
        enumSerializer = LoginPriorityOptionSerializer
    )
    /**
     * The public flow is the same instance given to the delegate, not a copy or a mapped flow.
     * Subscribers therefore observe exactly the flow this property was constructed with.
     */
    override val loginPriorityFlow = loginPriorityFlowSource

    /**
     * Integer settings pass IntSerializer only to getFlow. IntDelegate receives the key, the
     * default and the flow, but no serializer argument.
     */
    private val logoutTimeoutInMinutesFlowSource =
        settingsDataSource.getFlow(LOGOUT_TIMEOUT_IN_MINUTES_KEY, IntSerializer)
    /**
     * The key here must equal the one given to getFlow just above. If they differed, this property
     * would be paired with a flow for another key.
     */
    override var logoutTimeoutInMinutes by IntDelegate(
        key = LOGOUT_TIMEOUT_IN_MINUTES_KEY,
        defaultForInitialization = DEFAULT_LOGOUT_TIMEOUT_IN_MINUTES,
        flowSource = logoutTimeoutInMinutesFlowSource,
    )
    override val logoutTimeoutInMinutesFlow = logoutTimeoutInMinutesFlowSource

    /**
     * This follows the same enum pattern as loginPriority, with MobileWaiterOptionSerializer
     * shared by the flow and the delegate.
     */
    private val mobileWaiterFlowSource =
        settingsDataSource.getFlow(MOBILE_WAITER_KEY, MobileWaiterOptionSerializer)
    override var mobileWaiter by StringEnumDelegate(
        key = MOBILE_WAITER_KEY,
        defaultForInitialization = DEFAULT_MOBILE_WAITER,
        flowSource = mobileWaiterFlowSource,
        enumSerializer = MobileWaiterOptionSerializer
    )
    override val mobileWaiterFlow = mobileWaiterFlowSource

    /**
     * The local and remote mobile waiter ports use separate keys and separate flows, so updating
     * one has no effect on the other in this class.
     */
    private val mobileWaiterLocalServerPortFlowSource =
        settingsDataSource.getFlow(MOBILE_WAITER_LOCAL_SERVER_PORT_KEY, IntSerializer)
    override var mobileWaiterLocalServerPort by IntDelegate(
        key = MOBILE_WAITER_LOCAL_SERVER_PORT_KEY,
        defaultForInitialization = DEFAULT_MOBILE_WAITER_LOCAL_SERVER_PORT,
        flowSource = mobileWaiterLocalServerPortFlowSource
    )
    override val mobileWaiterLocalServerPortFlow = mobileWaiterLocalServerPortFlowSource

    /**
     * String settings pair StringSerializer in getFlow with a StringDelegate that takes no
     * serializer.
     */
    private val mobileWaiterRemoteServerIpFlowSource =
        settingsDataSource.getFlow(MOBILE_WAITER_REMOTE_SERVER_IP_KEY, StringSerializer)
    override var mobileWaiterRemoteServerIp by StringDelegate(
        key = MOBILE_WAITER_REMOTE_SERVER_IP_KEY,
        defaultForInitialization = DEFAULT_MOBILE_WAITER_REMOTE_SERVER_IP,
        flowSource = mobileWaiterRemoteServerIpFlowSource,
    )
    override val mobileWaiterRemoteServerIpFlow = mobileWaiterRemoteServerIpFlowSource

    private val mobileWaiterRemoteServerPortFlowSource =
        settingsDataSource.getFlow(MOBILE_WAITER_REMOTE_SERVER_PORT_KEY, IntSerializer)
    override var mobileWaiterRemoteServerPort by IntDelegate(
        key = MOBILE_WAITER_REMOTE_SERVER_PORT_KEY,
        defaultForInitialization = DEFAULT_MOBILE_WAITER_REMOTE_SERVER_PORT,
        flowSource = mobileWaiterRemoteServerPortFlowSource,
    )
    override val mobileWaiterRemoteServerPortFlow = mobileWaiterRemoteServerPortFlowSource

    /**
     * Boolean settings pass BooleanSerializer to getFlow and use BooleanDelegate without a
     * serializer argument.
     */
    private val motoEnabledFlowSource =
        settingsDataSource.getFlow(MOTO_ENABLED_KEY, BooleanSerializer)
    /**
     * This is the only delegated property here with an explicit type. The others take their type
     * from the delegate. The written Boolean must agree with the type of the overridden member in
     * RemoteSettingsRepository.
     */
    override var motoEnabled: Boolean by BooleanDelegate(
        key = MOTO_ENABLED_KEY,
        defaultForInitialization = DEFAULT_MOTO_ENABLED,
        flowSource = motoEnabledFlowSource
    )
    override val motoEnabledFlow = motoEnabledFlowSource

    /**
     * The order setting uses OrderOptionSerializer for both its flow and its delegate. The
     * order-printing flags below are separate boolean keys.
     */
    private val orderFlowSource =
        settingsDataSource.getFlow(ORDER_KEY, OrderOptionSerializer)
    override var order by StringEnumDelegate(
        key = ORDER_KEY,
        defaultForInitialization = DEFAULT_ORDER,
        flowSource = orderFlowSource,
        enumSerializer = OrderOptionSerializer
    )
    override val orderFlow = orderFlowSource

    private val orderPrintWithoutParkingFlowSource =
        settingsDataSource.getFlow(ORDER_PRINT_WITHOUT_PARKING_KEY, BooleanSerializer)
    /**
     * The default constant named here is used only as defaultForInitialization. The flow itself
     * comes solely from the data source.
     */
    override var orderPrintWithoutParking by BooleanDelegate(
        key = ORDER_PRINT_WITHOUT_PARKING_KEY,
        defaultForInitialization = DEFAULT_ORDER_PRINT_WITHOUT_PARKING,
        flowSource = orderPrintWithoutParkingFlowSource
    )
    override val orderPrintWithoutParkingFlow = orderPrintWithoutParkingFlowSource

    private val orderPrintOrderNumberFlowSource =
        settingsDataSource.getFlow(ORDER_PRINT_ORDER_NUMBER_KEY, BooleanSerializer)
    override var orderPrintOrderNumber by BooleanDelegate(
        key = ORDER_PRINT_ORDER_NUMBER_KEY,
        defaultForInitialization = DEFAULT_ORDER_PRINT_ORDER_NUMBER,
        flowSource = orderPrintOrderNumberFlowSource
    )
    override val orderPrintOrderNumberFlow = orderPrintOrderNumberFlowSource

    private val outCashBarCodePrintingEnabledFlowSource =
        settingsDataSource.getFlow(OUT_CASH_BAR_CODE_PRINTING_ENABLED_KEY, BooleanSerializer)
    /**
     * The bar code printing flag and the to-minus flag below are independent keys, each with its
     * own flow.
     */
    override var outCashBarCodePrintingEnabled by BooleanDelegate(
        key = OUT_CASH_BAR_CODE_PRINTING_ENABLED_KEY,
        defaultForInitialization = DEFAULT_OUT_CASH_BAR_CODE_PRINTING_ENABLED,
        flowSource = outCashBarCodePrintingEnabledFlowSource
    )
    override val outCashBarCodePrintingEnabledFlow = outCashBarCodePrintingEnabledFlowSource

    private val outCashToMinusEnabledFlowSource =
        settingsDataSource.getFlow(OUT_CASH_TO_MINUS_ENABLED_KEY, BooleanSerializer)
    override var outCashToMinusEnabled by BooleanDelegate(
        key = OUT_CASH_TO_MINUS_ENABLED_KEY,
        defaultForInitialization = DEFAULT_OUT_CASH_TO_MINUS_ENABLED,
        flowSource = outCashToMinusEnabledFlowSource
    )
    override val outCashToMinusEnabledFlow = outCashToMinusEnabledFlowSource

    /**
     * PARKING_KEY and PARKING_ENABLED_KEY are distinct keys with separate flows and delegates, and
     * nothing in this class links the enum value to the boolean.
     */
    private val parkingFlowSource =
        settingsDataSource.getFlow(PARKING_KEY, ParkingOptionSerializer)
    override var parking by StringEnumDelegate(
        key = PARKING_KEY,
        defaultForInitialization = DEFAULT_PARKING,
        flowSource = parkingFlowSource,
        enumSerializer = ParkingOptionSerializer
    )
    override val parkingFlow = parkingFlowSource

    private val parkingEnabledFlowSource =
        settingsDataSource.getFlow(PARKING_ENABLED_KEY, BooleanSerializer)
    override var parkingEnabled by BooleanDelegate(
        key = PARKING_ENABLED_KEY,
        defaultForInitialization = DEFAULT_PARKING_ENABLED,
        flowSource = parkingEnabledFlowSource
    )
    override val parkingEnabledFlow = parkingEnabledFlowSource

    /**
     * Each boolean setting from here to the end of the class repeats the same three steps: fetch
     * the flow, build the delegate, expose the flow.
     */
    private val paymentsAvailableFromLauncherFlowSource =
        settingsDataSource.getFlow(PAYMENTS_AVAILABLE_FROM_LAUNCHER_KEY, BooleanSerializer)
    override var paymentsAvailableFromLauncher by BooleanDelegate(
        key = PAYMENTS_AVAILABLE_FROM_LAUNCHER_KEY,
        defaultForInitialization = DEFAULT_PAYMENTS_AVAILABLE_FROM_LAUNCHER,
        flowSource = paymentsAvailableFromLauncherFlowSource
    )
    override val paymentsAvailableFromLauncherFlow = paymentsAvailableFromLauncherFlowSource

    private val preAuthorizationEnabledFlowSource =
        settingsDataSource.getFlow(PRE_AUTHORIZATION_ENABLED_KEY, BooleanSerializer)
    override var preAuthorizationEnabled by BooleanDelegate(
        key = PRE_AUTHORIZATION_ENABLED_KEY,
        defaultForInitialization = DEFAULT_PRE_AUTHORIZATION_ENABLED,
        flowSource = preAuthorizationEnabledFlowSource
    )
    override val preAuthorizationEnabledFlow = preAuthorizationEnabledFlowSource

    private val preliminaryReceiptEnabledFlowSource =
        settingsDataSource.getFlow(PRELIMINARY_RECEIPT_ENABLED_KEY, BooleanSerializer)
    override var preliminaryReceiptEnabled by BooleanDelegate(
        key = PRELIMINARY_RECEIPT_ENABLED_KEY,
        defaultForInitialization = DEFAULT_PRELIMINARY_RECEIPT_ENABLED,
        flowSource = preliminaryReceiptEnabledFlowSource
    )
    override val preliminaryReceiptEnabledFlow = preliminaryReceiptEnabledFlowSource

    private val printDocumentsInBulkFlowSource =
        settingsDataSource.getFlow(PRINT_DOCUMENTS_IN_BULK_KEY, BooleanSerializer)
    override var printDocumentsInBulk by BooleanDelegate(
        key = PRINT_DOCUMENTS_IN_BULK_KEY,
        defaultForInitialization = DEFAULT_PRINT_DOCUMENTS_IN_BULK,
        flowSource = printDocumentsInBulkFlowSource
    )
    override val printDocumentsInBulkFlow = printDocumentsInBulkFlowSource

    /**
     * printDocumentOptions is treated as a single enum value with StringEnumDelegate and no isSet
     * flag, unlike printerTypesEnabled further down.
     */
    private val printDocumentOptionsFlowSource =
        settingsDataSource.getFlow(PRINT_DOCUMENT_OPTIONS_KEY, PrintDocumentOptionsOptionSerializer)
    override var printDocumentOptions by StringEnumDelegate(
        key = PRINT_DOCUMENT_OPTIONS_KEY,
        defaultForInitialization = DEFAULT_PRINT_DOCUMENT_OPTIONS,
        flowSource = printDocumentOptionsFlowSource,
        enumSerializer = PrintDocumentOptionsOptionSerializer
    )
    override val printDocumentOptionsFlow = printDocumentOptionsFlowSource

    /**
     * The printer network address is stored as a string key and its port as a separate integer
     * key. The class does no validation or parsing of either.
     */
    private val printerNetworkIpFlowSource =
        settingsDataSource.getFlow(PRINTER_NETWORK_IP_KEY, StringSerializer)
    override var printerNetworkIp by StringDelegate(
        key = PRINTER_NETWORK_IP_KEY,
        defaultForInitialization = DEFAULT_PRINTER_NETWORK_IP,
        flowSource = printerNetworkIpFlowSource,
    )
    override val printerNetworkIpFlow = printerNetworkIpFlowSource

    private val printerNetworkPortFlowSource =
        settingsDataSource.getFlow(PRINTER_NETWORK_PORT_KEY, IntSerializer)
    override var printerNetworkPort by IntDelegate(
        key = PRINTER_NETWORK_PORT_KEY,
        defaultForInitialization = DEFAULT_PRINTER_NETWORK_PORT,
        flowSource = printerNetworkPortFlowSource
    )
    override val printerNetworkPortFlow = printerNetworkPortFlowSource

    /**
     * printerType and printerTypesEnabled use different keys and different serializers,
     * PrinterTypeOptionSerializer and PrinterTypesEnabledOptionSerializer, so their values are
     * stored and observed independently.
     */
    private val printerTypeFlowSource =
        settingsDataSource.getFlow(PRINTER_TYPE_KEY, PrinterTypeOptionSerializer)
    override var printerType by StringEnumDelegate(
        key = PRINTER_TYPE_KEY,
        defaultForInitialization = DEFAULT_PRINTER_TYPE,
        flowSource = printerTypeFlowSource,
        enumSerializer = PrinterTypeOptionSerializer
    )
    override val printerTypeFlow = printerTypeFlowSource

    /**
     * The serial-number and interpreter address settings follow the string and integer patterns
     * above, each with its own key.
     */
    private val printerTypeSnFlowSource =
        settingsDataSource.getFlow(PRINTER_TYPE_SN_KEY, StringSerializer)
    override var printerTypeSn by StringDelegate(
        key = PRINTER_TYPE_SN_KEY,
        defaultForInitialization = DEFAULT_PRINTER_TYPE_SN,
        flowSource = printerTypeSnFlowSource,
    )
    override val printerTypeSnFlow = printerTypeSnFlowSource

    private val printerTypeInterpreterIpFlowSource =
        settingsDataSource.getFlow(PRINTER_TYPE_INTERPRETER_IP_KEY, StringSerializer)
    override var printerTypeInterpreterIp by StringDelegate(
        key = PRINTER_TYPE_INTERPRETER_IP_KEY,
        defaultForInitialization = DEFAULT_PRINTER_TYPE_INTERPRETER_IP,
        flowSource = printerTypeInterpreterIpFlowSource,
    )
    override val printerTypeInterpreterIpFlow = printerTypeInterpreterIpFlowSource

    private val printerTypeInterpreterPortFlowSource =
        settingsDataSource.getFlow(PRINTER_TYPE_INTERPRETER_PORT_KEY, IntSerializer)
    override var printerTypeInterpreterPort by IntDelegate(
        key = PRINTER_TYPE_INTERPRETER_PORT_KEY,
        defaultForInitialization = DEFAULT_PRINTER_TYPE_INTERPRETER_PORT,
        flowSource = printerTypeInterpreterPortFlowSource
    )
    override val printerTypeInterpreterPortFlow = printerTypeInterpreterPortFlowSource

    /**
     * This is the only getFlow call in the class that passes isSet = true. The set-shaped flow
     * goes with StringEnumSetDelegate below, so keep the flag and the set delegate together when
     * editing this setting.
     */
    private val printerTypesEnabledFlowSource =
        settingsDataSource.getFlow(
            PRINTER_TYPES_ENABLED_KEY,
            PrinterTypesEnabledOptionSerializer,
            isSet = true
        )
    /**
     * StringEnumSetDelegate receives the same PrinterTypesEnabledOptionSerializer as the flow,
     * with DEFAULT_PRINTER_TYPES_ENABLED as its defaultForInitialization.
     */
    override var printerTypesEnabled by StringEnumSetDelegate(
        key = PRINTER_TYPES_ENABLED_KEY,
        defaultForInitialization = DEFAULT_PRINTER_TYPES_ENABLED,
        flowSource = printerTypesEnabledFlowSource,
        enumSerializer = PrinterTypesEnabledOptionSerializer
    )
    /**
     * The exposed flow is the isSet flow itself, so collectors receive whatever the data source
     * emits for the set-valued key.
     */
    override val printerTypesEnabledFlow = printerTypesEnabledFlowSource

    /**
     * Here the boolean pattern resumes for the remaining flags.
     */
    private val quantityIntegerOnlyFlowSource =
        settingsDataSource.getFlow(QUANTITY_INTEGER_ONLY_KEY, BooleanSerializer)
    override var quantityIntegerOnly by BooleanDelegate(
        key = QUANTITY_INTEGER_ONLY_KEY,
        defaultForInitialization = DEFAULT_QUANTITY_INTEGER_ONLY,
        flowSource = quantityIntegerOnlyFlowSource
    )
    override val quantityIntegerOnlyFlow = quantityIntegerOnlyFlowSource

    private val returnToCardAndVoucherEnabledFlowSource =
        settingsDataSource.getFlow(RETURN_TO_CARD_AND_VOUCHER_ENABLED_KEY, BooleanSerializer)
    override var returnToCardAndVoucherEnabled by BooleanDelegate(
        key = RETURN_TO_CARD_AND_VOUCHER_ENABLED_KEY,
        defaultForInitialization = DEFAULT_RETURN_TO_CARD_AND_VOUCHER_ENABLED,
        flowSource = returnToCardAndVoucherEnabledFlowSource
    )
    override val returnToCardAndVoucherEnabledFlow = returnToCardAndVoucherEnabledFlowSource

    private val roundingLicenceEnabledFlowSource =
        settingsDataSource.getFlow(ROUNDING_LICENCE_ENABLED_KEY, BooleanSerializer)
    override var roundingLicenceEnabled by BooleanDelegate(
        key = ROUNDING_LICENCE_ENABLED_KEY,
        defaultForInitialization = DEFAULT_ROUNDING_LICENCE_ENABLED,
        flowSource = roundingLicenceEnabledFlowSource
    )
    override val roundingLicenceEnabledFlow = roundingLicenceEnabledFlowSource

    /**
     * The cancellation restriction is a single boolean key. This class applies no rule based on
     * its value.
     */
    private val saleAllowCancellationLastDocumentOnlyFlowSource =
        settingsDataSource.getFlow(SALE_ALLOW_CANCELLATION_LAST_DOCUMENT_ONLY_KEY, BooleanSerializer)
    override var saleAllowCancellationLastDocumentOnly by BooleanDelegate(
        key = SALE_ALLOW_CANCELLATION_LAST_DOCUMENT_ONLY_KEY,
        defaultForInitialization = DEFAULT_SALE_ALLOW_CANCELLATION_LAST_DOCUMENT_ONLY,
        flowSource = saleAllowCancellationLastDocumentOnlyFlowSource
    )
    override val saleAllowCancellationLastDocumentOnlyFlow = saleAllowCancellationLastDocumentOnlyFlowSource

    /**
     * This is the only Double setting, using DoubleSerializer for the flow and DoubleDelegate for
     * the property. SALE_MABBIMUM_ALLOWED_AMOUNT_KEY appears in both calls and must stay identical
     * in each.
     */
    private val saleMaximumAllowedAmountFlowSource =
        settingsDataSource.getFlow(SALE_MABBIMUM_ALLOWED_AMOUNT_KEY, DoubleSerializer)
    /**
     * The default is DEFAULT_SALE_MABBIMUM_ALLOWED_AMOUNT. Its name differs from the property
     * name, so search for the constant name rather than the property when tracing it.
     */
    override var saleMaximumAllowedAmount by DoubleDelegate(
        key = SALE_MABBIMUM_ALLOWED_AMOUNT_KEY,
        defaultForInitialization = DEFAULT_SALE_MABBIMUM_ALLOWED_AMOUNT,
        flowSource = saleMaximumAllowedAmountFlowSource
    )
    override val saleMaximumAllowedAmountFlow = saleMaximumAllowedAmountFlowSource

    /**
     * The last setting is a boolean flag wired like the others. A new setting added after it needs
     * its own FlowSource field, delegate and public flow, in that order.
     */
    private val saleObeyLegislativePaymentLimitsFlowSource =
        settingsDataSource.getFlow(SALE_OBEY_LEGISLATIVE_PAYMENT_LIMITS_KEY, BooleanSerializer)
    override var saleObeyLegislativePaymentLimits by BooleanDelegate(
        key = SALE_OBEY_LEGISLATIVE_PAYMENT_LIMITS_KEY,
        defaultForInitialization = DEFAULT_SALE_OBEY_LEGISLATIVE_PAYMENT_LIMITS,
        flowSource = saleObeyLegislativePaymentLimitsFlowSource
    )
    /**
     * Like every other public flow here, this one simply re-exposes the private source field under
     * the interface's name.
     */
    override val saleObeyLegislativePaymentLimitsFlow = saleObeyLegislativePaymentLimitsFlowSource

}
