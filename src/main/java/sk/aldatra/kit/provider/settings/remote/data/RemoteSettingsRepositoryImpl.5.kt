/*
 * Exposes a set of remotely sourced settings as typed Kotlin properties, all backed by one
 * SettingsRepository. Most settings come as a pair: a read-write property whose accessors are
 * handled by a delegate from the repository, and a Flow obtained from the same repository under
 * the key held in RemoteSettingKey. Callers can therefore read or assign the current value
 * directly, or collect the flow to observe changes. Booleans, Strings, an Int, a Double and enum
 * Options each use their matching delegate and flow factory. Every flow is built once while the
 * object is constructed, in declaration order, so the repository must already be usable when this
 * class is instantiated.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Keeps no setting values of its own: apart from the repository reference and the flow instances
 * built at construction, every read and write goes through objects produced by preferences. The
 * field is internal, so code in the same module can reach the backing repository directly.
 */
class RemoteSettingsRepositoryImpl(
    internal val preferences: SettingsRepository
) : RemoteSettingsRepository {

    /**
     * Only a flow is exposed for this setting, with no matching read-write property in this class.
     * It is requested with the key alone, so its value before anything is stored is whatever
     * getBooleanFlow yields when no default is passed.
     */
    override val customerAccWithdrawAuthRequiredFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.CustomerAccWithdrawAuthRequired.preferencesKey,
        )

    /**
     * Kotlin calls the delegate's getter on every read and its setter on every assignment, so
     * nothing is cached here. The delegate receives only the default and not the preferences key,
     * so the delegate itself decides which stored entry it uses.
     */
    override var customerDisplayEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.CustomerDisplayEnabled.defaultValue
    )

    /**
     * Because this is an initializer rather than a getter, the Flow is created once at
     * construction and the same instance is returned on every access. Only the key is passed, as
     * with most Boolean flows in this class.
     */
    override val customerDisplayEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.CustomerDisplayEnabled.preferencesKey,
        )

    /**
     * Enum settings go through a string-based delegate. The default is written here as an Option
     * constant rather than read from RemoteSettingKey, and the flow below repeats the same
     * constant. Changing the default therefore means editing both places.
     */
    override var customerPrint: RemoteSettingKey.CustomerPrint.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.CustomerPrint.Option.OFF
    )

    /**
     * Enum flows name both the key and the default, and OFF matches the delegate above. This gives
     * the property and the flow the same configured default.
     */
    override val customerPrintFlow: Flow<RemoteSettingKey.CustomerPrint.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.CustomerPrint.preferencesKey,
            defaultValue = RemoteSettingKey.CustomerPrint.Option.OFF
        )

    override var roundingFunctionalityEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.RoundingFunctionalityEnabled.defaultValue
    )

    override val roundingFunctionalityEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.RoundingFunctionalityEnabled.preferencesKey,
        )

    override var customerRequired: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.CustomerRequired.defaultValue
    )

    override val customerRequiredFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.CustomerRequired.preferencesKey,
        )

    override var customerShowDetail: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.CustomerShowDetail.defaultValue
    )

    override val customerShowDetailFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.CustomerShowDetail.preferencesKey,
        )

    override var customerSystemEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.CustomerSystemEnabled.defaultValue
    )

    /**
     * This is the only Boolean flow here that passes an explicit default. It uses the same
     * RemoteSettingKey.CustomerSystemEnabled.defaultValue as its property delegate, so both paths
     * are configured with one shared fallback for this setting.
     */
    override val customerSystemEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.CustomerSystemEnabled.preferencesKey,
            defaultValue = RemoteSettingKey.CustomerSystemEnabled.defaultValue,
        )

    override var customerSystemExternal: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.CustomerSystemExternal.defaultValue
    )

    override val customerSystemExternalFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.CustomerSystemExternal.preferencesKey,
        )

    /**
     * DISABLED is repeated verbatim in dailyClosureModeFlow below, so the two defaults must be
     * kept in step.
     */
    override var dailyClosureMode: RemoteSettingKey.DailyClosureMode.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.DailyClosureMode.Option.DISABLED
    )

    override val dailyClosureModeFlow: Flow<RemoteSettingKey.DailyClosureMode.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.DailyClosureMode.preferencesKey,
            defaultValue = RemoteSettingKey.DailyClosureMode.Option.DISABLED
        )

    override var dailyClosureNoPrinting: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DailyClosureNoPrinting.defaultValue
    )

    override val dailyClosureNoPrintingFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DailyClosureNoPrinting.preferencesKey,
        )

    /**
     * OFF is the default on both the property and dataUpdateFlow. The interval and specific-time
     * settings that follow are separate String entries, so this class does not tie them to this
     * mode or to each other.
     */
    override var dataUpdate: RemoteSettingKey.DataUpdate.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.DataUpdate.Option.OFF
    )

    override val dataUpdateFlow: Flow<RemoteSettingKey.DataUpdate.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.DataUpdate.preferencesKey,
            defaultValue = RemoteSettingKey.DataUpdate.Option.OFF
        )

    /**
     * The value is exposed as a raw String, and this class checks no format or range. Any parsing
     * of the interval is left to callers.
     */
    override var dataUpdateInterval: String by preferences.stringDelegate(
        defaultValue = RemoteSettingKey.DataUpdateInterval.defaultValue
    )

    override val dataUpdateIntervalFlow: Flow<String> =
        preferences.getStringFlow(
            RemoteSettingKey.DataUpdateInterval.preferencesKey,
        )

    /**
     * This is also a raw String, like dataUpdateInterval. Any time format is enforced by whoever
     * writes or reads it, not here.
     */
    override var dataUpdateSpecificTime: String by preferences.stringDelegate(
        defaultValue = RemoteSettingKey.DataUpdateSpecificTime.defaultValue
    )

    override val dataUpdateSpecificTimeFlow: Flow<String> =
        preferences.getStringFlow(
            RemoteSettingKey.DataUpdateSpecificTime.preferencesKey,
        )

    override var dataUpdateRestore: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DataUpdateRestore.defaultValue
    )

    override val dataUpdateRestoreFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DataUpdateRestore.preferencesKey,
        )

    override var displayAlwaysOn: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DisplayAlwaysOn.defaultValue
    )

    override val displayAlwaysOnFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DisplayAlwaysOn.preferencesKey,
        )

    override var distributionAutoCorrDocEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DistributionAutoCorrDocEnabled.defaultValue
    )

    override val distributionAutoCorrDocEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DistributionAutoCorrDocEnabled.preferencesKey,
        )

    override var distributionAutomaticUpdate: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DistributionAutomaticUpdate.defaultValue
    )

    override val distributionAutomaticUpdateFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DistributionAutomaticUpdate.preferencesKey,
        )

    /**
     * DESIGNATION_DEFAULT is the default for both this property and distributionDesignationFlow.
     * Keep the two constants identical when changing either one.
     */
    override var distributionDesignation: RemoteSettingKey.DistributionDesignation.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.DistributionDesignation.Option.DESIGNATION_DEFAULT
    )

    override val distributionDesignationFlow: Flow<RemoteSettingKey.DistributionDesignation.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.DistributionDesignation.preferencesKey,
            defaultValue = RemoteSettingKey.DistributionDesignation.Option.DESIGNATION_DEFAULT
        )

    override var distributionDownloadExternalDoc: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DistributionDownloadExternalDoc.defaultValue
    )

    override val distributionDownloadExternalDocFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DistributionDownloadExternalDoc.preferencesKey,
        )

    /**
     * TYPE_CODE_QUANTITY is written twice, once here and once in the flow below. Both occurrences
     * must change together.
     */
    override var distributionItemQtyCorrection: RemoteSettingKey.DistributionItemQtyCorrection.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.DistributionItemQtyCorrection.Option.TYPE_CODE_QUANTITY
    )

    override val distributionItemQtyCorrectionFlow: Flow<RemoteSettingKey.DistributionItemQtyCorrection.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.DistributionItemQtyCorrection.preferencesKey,
            defaultValue = RemoteSettingKey.DistributionItemQtyCorrection.Option.TYPE_CODE_QUANTITY
        )

    override var distributionLastDocCancelEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DistributionLastDocCancelEnabled.defaultValue
    )

    override val distributionLastDocCancelEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DistributionLastDocCancelEnabled.preferencesKey,
        )

    override var distributionProhibitDocEdit: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DistributionProhibitDocEdit.defaultValue
    )

    override val distributionProhibitDocEditFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DistributionProhibitDocEdit.preferencesKey,
        )

    override var docOverviewMode: RemoteSettingKey.DocOverviewMode.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.DocOverviewMode.Option.OFF
    )

    override val docOverviewModeFlow: Flow<RemoteSettingKey.DocOverviewMode.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.DocOverviewMode.preferencesKey,
            defaultValue = RemoteSettingKey.DocOverviewMode.Option.OFF
        )

    override var documentCopy: RemoteSettingKey.DocumentCopy.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.DocumentCopy.Option.OFF
    )

    override val documentCopyFlow: Flow<RemoteSettingKey.DocumentCopy.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.DocumentCopy.preferencesKey,
            defaultValue = RemoteSettingKey.DocumentCopy.Option.OFF
        )

    /**
     * This is the only Int-backed setting. No range check is applied in this class, so zero or
     * negative delays are not rejected here.
     */
    override var documentCopyAutomaticPrintDelayInSeconds: Int by preferences.intDelegate(
        defaultValue = RemoteSettingKey.DocumentCopyAutomaticPrintDelayInSeconds.defaultValue
    )

    /**
     * The Int flow is requested with the key only, without the default that the property delegate
     * receives.
     */
    override val documentCopyAutomaticPrintDelayInSecondsFlow: Flow<Int> =
        preferences.getIntFlow(
            RemoteSettingKey.DocumentCopyAutomaticPrintDelayInSeconds.preferencesKey,
        )

    override var donationTextEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DonationTextEnabled.defaultValue
    )

    override val donationTextEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DonationTextEnabled.preferencesKey,
        )

    override var drawerAccumulationEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.DrawerAccumulationEnabled.defaultValue
    )

    override val drawerAccumulationEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.DrawerAccumulationEnabled.preferencesKey,
        )

    /**
     * Currency and rate are independent settings with separate delegates. Assigning one never
     * changes the other, so a reader between two assignments can see the new currency alongside
     * the old rate.
     */
    override var exchangeCurrency: String by preferences.stringDelegate(
        defaultValue = RemoteSettingKey.ExchangeCurrency.defaultValue
    )

    override val exchangeCurrencyFlow: Flow<String> =
        preferences.getStringFlow(
            RemoteSettingKey.ExchangeCurrency.preferencesKey,
        )

    /**
     * This is the only Double-backed setting. This class applies no bounds, so a zero or negative
     * rate is passed through as stored.
     */
    override var exchangeRate: Double by preferences.doubleDelegate(
        defaultValue = RemoteSettingKey.ExchangeRate.defaultValue
    )

    /**
     * Like the other numeric flow, it is keyed only by
     * RemoteSettingKey.ExchangeRate.preferencesKey, with no default argument.
     */
    override val exchangeRateFlow: Flow<Double> =
        preferences.getDoubleFlow(
            RemoteSettingKey.ExchangeRate.preferencesKey,
        )

    override var inCashVariableSymbolEnabled: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.InCashVariableSymbolEnabled.defaultValue
    )

    override val inCashVariableSymbolEnabledFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.InCashVariableSymbolEnabled.preferencesKey,
        )

    /**
     * ERROR is the default for both this property and loggingLevelFlow. As with the other enums,
     * the constant is written out here rather than taken from RemoteSettingKey.
     */
    override var loggingLevel: RemoteSettingKey.LoggingLevel.Option by preferences.stringEnumDelegate(
        defaultValue = RemoteSettingKey.LoggingLevel.Option.ERROR
    )

    override val loggingLevelFlow: Flow<RemoteSettingKey.LoggingLevel.Option> =
        preferences.getStringEnumFlow(
            key = RemoteSettingKey.LoggingLevel.preferencesKey,
            defaultValue = RemoteSettingKey.LoggingLevel.Option.ERROR
        )

    /**
     * This is the last property pair, with the same shape as the other Boolean settings. Its
     * default comes from RemoteSettingKey.LoginAllowLoginByPassword.defaultValue.
     */
    override var loginAllowLoginByPassword: Boolean by preferences.booleanDelegate(
        defaultValue = RemoteSettingKey.LoginAllowLoginByPassword.defaultValue
    )

    /**
     * It is built at construction like every other flow here and passes only the key.
     */
    override val loginAllowLoginByPasswordFlow: Flow<Boolean> =
        preferences.getBooleanFlow(
            RemoteSettingKey.LoginAllowLoginByPassword.preferencesKey,
        )
}
