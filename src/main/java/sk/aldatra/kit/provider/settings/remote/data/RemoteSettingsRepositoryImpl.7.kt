/*
 * Exposes each remote setting in two ways: as a read-write property whose get and set go through a
 * delegate given its RemoteSettingKey, and as a Flow read from the stored row with that key's
 * name. Every flow is built by one of the typed helpers at the bottom, and all of them go through
 * getRemoteSettingFlow. That function selects the row through queries, turns the query into a
 * nullable-row flow on the IO dispatcher, and maps the raw text to a typed value or to the key's
 * default. Enum settings reuse the string flow and convert its text with the key's companion from
 * function. The flow properties are initialized during construction, so queries must already hold
 * a value when these initializers run.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.database.asOneOrNullFlow

// Holds the values and flows of the remote settings from the sale payment timeout on
// (sales rights, scanner, usage mode, VAT, IBAN verification), plus the private helpers
// that build typed flows from remote setting keys.
// Members used here, declared in other parts of this class:
//   private val queries: RemoteSettingQueries
internal open class RemoteSettingsRepositoryImpl(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : RemoteSettingsRepository {

    /**
     * The property and its flow below are given the same key, so when a key is renamed or
     * replaced, both must change together or they will point at different stored settings.
     */
    override var salePaymentInformationTimeoutInSeconds: Int
        by IntDelegate(RemoteSettingKey.SalePaymentInformationTimeoutInSeconds)

    /**
     * The Flow object is created once, when the instance is constructed, and is then shared by
     * every reader of this property.
     */
    override val salePaymentInformationTimeoutInSecondsFlow: Flow<Int> =
        getIntFlow(RemoteSettingKey.SalePaymentInformationTimeoutInSeconds)

    override var saleRequireLocationUpdate: Boolean
        by BooleanDelegate(RemoteSettingKey.SaleRequireLocationUpdate)

    override val saleRequireLocationUpdateFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SaleRequireLocationUpdate)

    /**
     * The delegate gets the same from converter that the flow below uses, so reading the property
     * and collecting the flow turn the stored text into an Option in the same way.
     */
    override var saleScreenDefault: RemoteSettingKey.SaleScreenDefault.Option
        by StringEnumDelegate(
            RemoteSettingKey.SaleScreenDefault,
            RemoteSettingKey.SaleScreenDefault.Companion::from,
        )

    /**
     * getStringFlow already swaps a missing row or null value for the key's default string. So
     * from always receives a non-null String here and never sees null.
     */
    override val saleScreenDefaultFlow: Flow<RemoteSettingKey.SaleScreenDefault.Option> =
        getStringFlow(RemoteSettingKey.SaleScreenDefault)
            .map(RemoteSettingKey.SaleScreenDefault.Companion::from)

    /**
     * Like every Boolean setting here, this flow only yields true for the exact stored text
     * described at getBooleanFlow.
     */
    override var salesRightsDisableChangeUnitPriceEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SalesRightsDisableChangeUnitPriceEnabled)

    override val salesRightsDisableChangeUnitPriceEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SalesRightsDisableChangeUnitPriceEnabled)

    override var salesRightsDisableDocDiscountEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SalesRightsDisableDocDiscountEnabled)

    override val salesRightsDisableDocDiscountEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SalesRightsDisableDocDiscountEnabled)

    override var salesRightsDisablePercentDiscountEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SalesRightsDisablePercentDiscountEnabled)

    override val salesRightsDisablePercentDiscountEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SalesRightsDisablePercentDiscountEnabled)

    override var salesRightsDisableReturnButtonEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SalesRightsDisableReturnButtonEnabled)

    override val salesRightsDisableReturnButtonEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SalesRightsDisableReturnButtonEnabled)

    override var salesRightsDisableValueDiscountEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SalesRightsDisableValueDiscountEnabled)

    override val salesRightsDisableValueDiscountEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SalesRightsDisableValueDiscountEnabled)

    override var salesRightsDisableSettlementButtonEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SalesRightsDisableSettlementButtonEnabled)

    override val salesRightsDisableSettlementButtonEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SalesRightsDisableSettlementButtonEnabled)

    override var scannerInput: RemoteSettingKey.ScannerInput.Option
        by StringEnumDelegate(
            RemoteSettingKey.ScannerInput,
            RemoteSettingKey.ScannerInput.Companion::from,
        )

    override val scannerInputFlow: Flow<RemoteSettingKey.ScannerInput.Option> =
        getStringFlow(RemoteSettingKey.ScannerInput)
            .map(RemoteSettingKey.ScannerInput.Companion::from)

    override var scanningMode: RemoteSettingKey.ScanningMode.Option
        by StringEnumDelegate(
            RemoteSettingKey.ScanningMode,
            RemoteSettingKey.ScanningMode.Companion::from,
        )

    override val scanningModeFlow: Flow<RemoteSettingKey.ScanningMode.Option> =
        getStringFlow(RemoteSettingKey.ScanningMode)
            .map(RemoteSettingKey.ScanningMode.Companion::from)

    override var sendLogsEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SendLogsEnabled)

    override val sendLogsEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SendLogsEnabled)

    override var setArticleNettoEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.SetArticleNettoEnabled)

    override val setArticleNettoEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.SetArticleNettoEnabled)

    override var tcpCommunicationTermination: Boolean
        by BooleanDelegate(RemoteSettingKey.TcpCommunicationTermination)

    override val tcpCommunicationTerminationFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.TcpCommunicationTermination)

    override var terminalHomeScreenAdminPin: String
        by StringDelegate(RemoteSettingKey.TerminalHomeScreenAdminPin)

    /**
     * The stored text is emitted unchanged, so an empty PIN string stays empty. Only a missing row
     * or a null value gives the key's default.
     */
    override val terminalHomeScreenAdminPinFlow: Flow<String> =
        getStringFlow(RemoteSettingKey.TerminalHomeScreenAdminPin)

    override var terminalHomeScreenEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.TerminalHomeScreenEnabled)

    override val terminalHomeScreenEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.TerminalHomeScreenEnabled)

    override var tipsAmountIntegerEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.TipsAmountIntegerEnabled)

    override val tipsAmountIntegerEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.TipsAmountIntegerEnabled)

    override var tipsEnglishTranslationEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.TipsEnglishTranslationEnabled)

    override val tipsEnglishTranslationEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.TipsEnglishTranslationEnabled)

    override var tipsLicenseEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.TipsLicenseEnabled)

    override val tipsLicenseEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.TipsLicenseEnabled)

    override var unattendedModeAdminPin: String
        by StringDelegate(RemoteSettingKey.UnattendedModeAdminPin)

    override val unattendedModeAdminPinFlow: Flow<String> =
        getStringFlow(RemoteSettingKey.UnattendedModeAdminPin)

    override var unattendedModeEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.UnattendedModeEnabled)

    override val unattendedModeEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.UnattendedModeEnabled)

    override var usageMode: RemoteSettingKey.UsageMode.Option
        by StringEnumDelegate(
            RemoteSettingKey.UsageMode,
            RemoteSettingKey.UsageMode.Companion::from,
        )

    /**
     * This follows the same pattern as the other enum settings: the string flow, with the key's
     * default applied, is mapped through UsageMode's from.
     */
    override val usageModeFlow: Flow<RemoteSettingKey.UsageMode.Option> =
        getStringFlow(RemoteSettingKey.UsageMode)
            .map(RemoteSettingKey.UsageMode.Companion::from)

    override var usageProfile: String
        by StringDelegate(RemoteSettingKey.UsageProfile)

    override val usageProfileFlow: Flow<String> =
        getStringFlow(RemoteSettingKey.UsageProfile)

    override var kioskPaymentMode: RemoteSettingKey.KioskPaymentMode.Option
        by StringEnumDelegate(
            RemoteSettingKey.KioskPaymentMode,
            RemoteSettingKey.KioskPaymentMode.Companion::from,
        )

    override val kioskPaymentModeFlow: Flow<RemoteSettingKey.KioskPaymentMode.Option> =
        getStringFlow(RemoteSettingKey.KioskPaymentMode)
            .map(RemoteSettingKey.KioskPaymentMode.Companion::from)

    override var vatChangeEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.VatChangeEnabled)

    override val vatChangeEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.VatChangeEnabled)

    override var vatRatesSk2025Enabled: Boolean
        by BooleanDelegate(RemoteSettingKey.VatRatesSk2025Enabled)

    override var vatRatesSk2025EnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.VatRatesSk2025Enabled)

    override var qrPaymentIbanVerificationEnabled: Boolean
        by BooleanDelegate(RemoteSettingKey.QrPaymentIbanVerificationEnabled)

    /**
     * This is the last setting flow. Any setting added to this class needs both a delegated
     * property and a flow built from the same key.
     */
    override val qrPaymentIbanVerificationEnabledFlow: Flow<Boolean> =
        getBooleanFlow(RemoteSettingKey.QrPaymentIbanVerificationEnabled)

    private fun getBooleanFlow(remoteSettingKey: RemoteSettingKey<Boolean>): Flow<Boolean> =
        remoteSettingKey.let {
            // The transform compares the text with true.toString(), which is "true", and the
            // comparison is case-sensitive. Because the comparison always produces a non-null
            // Boolean, any stored text other than exactly "true" becomes false, for example
            // "TRUE", "1" or "". Only a missing row or a null value reaches the key's default.
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value == true.toString() })
        }

    private fun getDoubleFlow(remoteSettingKey: RemoteSettingKey<Double>): Flow<Double> =
        remoteSettingKey.let {
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value.toDoubleOrNull() })
        }

    private fun getLongFlow(remoteSettingKey: RemoteSettingKey<Long>): Flow<Long> =
        remoteSettingKey.let {
            // toLongOrNull accepts whole numbers beyond Int range. For example, "3000000000"
            // parses here, while getIntFlow would replace it with the default.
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
            // The identity transform never returns null. Present text, including "", is passed
            // through as is, and the default applies only when the row or its value is absent.
            getRemoteSettingFlow(remoteSettingKey = it, transform = { value -> value })
        }

    /**
     * The T : Any bound keeps T itself non-null, so a null from transform can only mean the text
     * could not be converted. The elvis operator then treats three cases alike: no row, a null
     * value, and text that fails to convert. Example: an Int key stored as "abc" gives toIntOrNull
     * null, so the flow emits that key's defaultValue. The row is looked up by
     * remoteSettingKey.key, so the name must match the stored setting name exactly.
     */
    private fun <T : Any> getRemoteSettingFlow(
        remoteSettingKey: RemoteSettingKey<T>,
        transform: (String) -> T?,
    ): Flow<T> = queries.selectByName(remoteSettingKey.key)
        .asOneOrNullFlow(ioCoroutineDispatcher)
        .map { remoteSetting ->
            // A missing setting falls back to the key's default value.
            remoteSetting?.value?.let(transform) ?: remoteSettingKey.defaultValue
        }

}
