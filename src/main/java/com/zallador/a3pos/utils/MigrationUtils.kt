/*
 * Moves settings from the older layout of the app's "com.zallador.a3pos" shared preferences into
 * newer stores: a host device configuration table, new-format preference entries, and mostly the
 * remote settings repository reached through MigrationUtilsEntryPoint. Most migrate methods follow
 * one pattern: check whether their old keys exist, convert the stored values, write the new
 * setting, remove the old keys and call uploadChanges, so a repeated call finds no old keys. Order
 * matters where one method writes a key another reads: migrateDailyClosureEnabledKey writes
 * KEY_DAILY_CLOSURE_TYPE, which migrateDeviceSettings then moves to remote settings. Separate
 * routines repair stored data and run a one-time log cleanup.
 */
package com.zallador.a3pos.utils

import android.content.Context
import android.content.SharedPreferences
import com.zallador.a3pos.R
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.fragments.settings.closure.DailyClosureType
import com.zallador.a3pos.fragments.settings.closure.toDailyClosureModeOption
import com.zallador.a3pos.models.AccessRestrictionSettings
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration
import com.zallador.a3pos.models.IPv4Address
import com.zallador.a3pos.models.NonFiscalNumbering
import com.zallador.a3pos.models.PrintOnEvent
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.models.QuantityRestriction
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sk.aldatra.a3fiserver.utilities.JsonTools
import sk.aldatra.database.receipt.di.ReceiptProductRepositoryProvider
import sk.aldatra.database.receipt.di.ReceiptRepositoryProvider
import sk.aldatra.database.vat.di.VatRepositoryProvider
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.hostdevice.room.HostDeviceConfigurationDatabase
import sk.aldatra.hostdevice.room.entity.HostDeviceConfigurationEntity
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import com.peldeto.a3softlogger.file.FileHelper
import sk.aldatra.utils.DateTimeUtils
import sk.aldatra.utils.DateTimeUtils.isBeforeYear2025

/**
 * Name of a preferences file kept apart from the main app preferences; deleteAllLogs keeps its
 * one-time flag in a file of this same name.
 */
private const val MIGRATION_PREFERENCES_NAME = "com.aldatra.migration.preferences"

private const val KEY_OLD_ONLY_LAST_DOC_CANCEL_ALLOWED = "KEY_ONLY_LAST_DOC_CANCEL_ALLOWED"

private const val KEY_OLD_INACTIVITY_ENABLED = "INACTIVITY_ENABLED_KEY"
private const val KEY_OLD_INACTIVITY_INTERVAL = "INACTIVITY_INTERVAL_KEY"

private const val KEY_OLD_AUTO_DATA_UPDATE_TYPE = "KEY_AUTO_DATA_UPDATE_TYPE"
private const val KEY_OLD_AUTO_DATA_UPDATE_TIME = "KEY_AUTO_DATA_UPDATE_TIME"
private const val KEY_OLD_AUTO_DATA_UPDATE_INTERVAL = "KEY_AUTO_DATA_UPDATE_INTERVAL"

private const val KEY_OLD_DETAIL_LOG = "KEY_DETAIL_LOG"

private const val KEY_OLD_REFRESH_DATA_BEHAVIOR_OVERRIDE = "KEY_REFRESH_DATA_BEHAVIOR_OVERRIDE"

private const val KEY_OLD_MASTER_ENABLED = "KEY_MASTER_ENABLED"
private const val KEY_OLD_MASTER_PORT = "KEY_MASTER_PORT"
private const val KEY_OLD_MASTER_IP = "KEY_MASTER_IP"

private const val KEY_OLD_DAILY_CLOSURE_TYPE = "KEY_DAILY_CLOSURE_TYPE"

private const val KEY_OLD_IP_ADDRESS = "KEY_CZE_IP_ADDRESS"
private const val KEY_OLD_PORT = "KEY_CZE_PORT"

private const val KEY_OLD_BON_PRINTER_TYPE = "KEY_BON_PRINTER_TYPE"
private const val KEY_OLD_BON_PRINTER_PRINT_ON_EVENT = "KEY_BON_PRINTER_PRINT_ON_EVENT"

private const val KEY_OLD_PRINTER_PAIRING_SN = "printerIP"
private const val KEY_OLD_TEST_PRINTER = "testPrinter"

private const val KEY_OLD_LOCAL_SERVER_PORT = "KEY_LOCAL_SERVER_PORT"
private const val KEY_OLD_LOCAL_SERVER_ENABLED = "KEY_LOCAL_SERVER_ENABLED"

private const val KEY_OLD_REQUIRE_POSITION_UPDATE = "KEY_REQUIRE_POSITION_UPDATE"

private const val KEY_OLD_CZE_COPY_DOCUMENT = "KEY_CZE_COPY_DOCUMENT"

private const val KEY_OLD_MAX_ALLOWED_ITEM_AMOUNT = "KEY_MAX_ALLOWED_ITEM_AMOUNT"

private const val KEY_OLD_DEVICE_SETTINGS_FROM_PORTAL = "KEY__DEVICE_SETTINGS_FROM_PORTAL"

private const val KEY_OLD_DEFAULT_PARKING_TYPE = "receiptParking"
private const val KEY_OLD_DEFAULT_CASHDESK_VIEW = "cashdeskView"

private const val KEY_OLD_CARD_PAYMENTS_ALLOWED = "KEY_CARD_PAYMENTS_ALOWED"

private const val KEY_OLD_NON_FISCAL_IP_ADDRESS = "KEY_NON_FISCAL_IP_ADDRESS"
private const val KEY_OLD_NON_FISCAL_DOCUMENT = "KEY_NON_FISCAL_DOCUMENT"

private const val KEY_OLD_NO_PRINTING = "KEY_NO_PRINTING"

private const val KEY_OLD_LEGISLATIVE_LIMITS_ENABLED = "KEY_LEGISLATIVE_LIMITS_ENABLED"

private const val KEY_OLD_NATIVE_USB_COMMUNICATION = "NATIVE_USB_COMMUNICATION"
private const val KEY_OLD_NATIVE_NETWORK_COMMUNICATION = "NATIVE_NETWORK_COMMUNICATION"

private const val KEY_OLD_NATIVE_NETWORK_COMMUNICATION_MANAGER =
    "KEY_NATIVE_NETWORK_COMMUNICATION_MANAGER"

private const val KEY_OLD_PAYMENT_INFO_DELAY_AFTER_SALE = "KEY_PAYMENT_INFO_DELAY_AFTER_SALE"

private const val KEY_OLD_REQUIRE_DAILY_CLOSURE_ENABLED = "KEY_CZE_REQUIRE_CLOSURE"

private const val KEY_OLD_DOC_VIEW_INCOMES_EXPENSES = "KEY_DOC_VIEW_INCOMES_EXPENSES"
private const val KEY_OLD_DOC_VIEW_INVOICES = "KEY_DOC_VIEW_INVOICES"
private const val KEY_OLD_DOC_VIEW_CLOSED = "KEY_DOC_VIEW_CLOSED"
private const val KEY_OLD_DOC_VIEW_PARKED = "KEY_DOC_VIEW_PARKED"

private const val KEY_OLD_EXT_DOCS_ENABLED = "KEY_EXT_DOCS_ENABLED"
private const val KEY_OLD_EXT_DOCS_ROUTE_ENABLED = "KEY_EXT_DOCS_ROUTE_ENABLED"
private const val KEY_OLD_EXT_DOC_DESIGNATION_TYPE = "KEY_EXT_DOC_DESIGNATION_TYPE"

private const val KEY_OLD_EXT_DOCS_DESIGNATION_VALUE = "KEY_EXT_DOCS_DESIGNATION"

private const val KEY_OLD_DEFAULT_SCAN_DEVICE = "KEY_DEFAULT_SCAN_DEVICE"

private const val KEY_OLD_CONTINUOUS_SCANNING = "KEY_CONTINUOUS_SCANNING"

private const val KEY_OLD_PRINTER_AND_COMMUNICATION_TYPE = "KEY_PRINTER_AND_COMMUNICATION_TYPE"
private const val KEY_OLD_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN =
    "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN"
private const val KEY_OLD_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_VX_SN =
    "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN"
private const val KEY_OLD_PRINTER_AND_COMMUNICATION_FISKAL_PRO_ANDROID_POS_IP =
    "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP"
private const val KEY_OLD_PRINTER_AND_COMMUNICATION_FISKAL_PRO_ANDROID_POS_PORT =
    "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT"

private const val KEY_OLD_PRINT_RECEIPT_OPTION = "KEY_PRINT_RECEIPT_OPTION"

private const val KEY_OLD_CONTACTS_ENABLED = "KEY_CONTACTS_ENABLED"
private const val KEY_OLD_CONTACTS_EXTERNAL = "KEY_CONTACTS_EXTERNAL"
private const val KEY_OLD_CONTACTS_ALLOW_SEND = "KEY_CONTACTS_ALLOW_SEND"
private const val KEY_OLD_CONTACTS_PRINT_NONE = "KEY_CONTACTS_PRINT_NONE"
private const val KEY_OLD_CONTACTS_PRINT_ALL = "KEY_CONTACTS_PRINT_ALL"
private const val KEY_OLD_CONTACTS_PRINT_LIMITED = "KEY_CONTACTS_PRINT_LIMITED"

private const val KEY_OLD_QUANTITY_RESTRICTION = "KEY_QUANTITY_RESTRICTION"

private const val KEY_OLD_LOGIN_ALLOW_BY_PASSWORD = "KEY_LOGIN_ALLOW_BY_PASSWORD"

private const val KEY_OLD_LOGIN_TYPE_PRIORITY = "KEY_LOGIN_TYPE_PRIORITY"

private const val KEY_OLD_ACCESS_RESTRICTIONS = "ACCESS_RESTRICTIONS__KEY"

private const val KEY_OLD_RECEIPT_COPY_SETTINGS = "RECEIPT_COPY_SETTINGS__KEY"
private const val KEY_OLD_RECEIPT_COPY_DELAY = "RECEIPT_COPY_DELAY__KEY"

private const val KEY_OLD_WAITER_OBERON_ENABLED = "KEY_WAITER_ENABLED"

private const val KEY_OLD_BON_PRINTER_CONFIGURATION_TYPE = "KEY_BON_CONFIG_PRINTER_TYPE"
private const val KEY_OLD_BON_PRINTER_CONFIGURATION_IP = "KEY_BON_CONFIG_PRINTER_IP"
private const val KEY_OLD_BON_PRINTER_CONFIGURATION_PORT = "KEY_BON_CONFIG_PRINTER_PORT"

private const val KEY_OLD_LOCAL_PRINTER = "KEY_LOCAL_PRINTER"

private const val KEY_SHOULD_DELETE_OLD_LOGS_1_10_0 = "KEY_SHOULD_DELETE_OLD_LOGS_1_10_0"



/**
 * Holds no state; each method gets its preferences, repositories or the Hilt entry point itself
 * from the passed Context, so callers need nothing but a Context.
 */
object MigrationUtils {

    /**
     * Runs two independent conversions. The first turns a legacy bon printer setting into one row
     * of the host device configuration database. The second collapses a set of legacy printer and
     * communication flags into a single PrinterAndCommunicationConfiguration saved back into the
     * same preferences.
     */
    fun migrateOldPrinterAndCommunicationKeys(
        context: Context,
        hostDeviceConfigurationDatabase: HostDeviceConfigurationDatabase
    ) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

        // Any of the three legacy keys triggers the block; a missing type reads as 0 and a missing
        // IP as an empty string.
        if (sharedPreferences.contains("KEY_BON_PRINTER_TYPE") ||
            sharedPreferences.contains("KEY_BON_CONFIG_PRINTER_TYPE") ||
            sharedPreferences.contains("KEY_BON_CONFIG_PRINTER_IP")
        ) {
            val printerType: Int
            val printerIp: String
            // KEY_BON_PRINTER_TYPE takes precedence: when it exists, the IP comes from
            // KEY_NON_FISCAL_IP_ADDRESS, otherwise both type and IP come from the KEY_BON_CONFIG_*
            // pair.
            if (sharedPreferences.contains("KEY_BON_PRINTER_TYPE")) {
                printerType = sharedPreferences.getInt("KEY_BON_PRINTER_TYPE", 0)
                printerIp = sharedPreferences.getString("KEY_NON_FISCAL_IP_ADDRESS", "").orEmpty()
            } else {
                printerType = sharedPreferences.getInt("KEY_BON_CONFIG_PRINTER_TYPE", 0)
                printerIp = sharedPreferences.getString("KEY_BON_CONFIG_PRINTER_IP", "").orEmpty()
            }
            // Type 1 selects the FISKAL_PRO protocol with Constants.DEFAULT_PORT_FISKAL_PRO; any
            // other type, including the fallback 0, selects EPSON with
            // Constants.DEFAULT_PORT_EPSON_PRINTER. The stored KEY_BON_CONFIG_PRINTER_PORT is
            // never read, so the port always comes from these defaults. Example: type 1 with some
            // IP gives one active IP entry named after R.string.default_printer, used only in BON
            // mode.
            val hostDeviceConfiguration = HostDeviceConfigurationEntity(
                id = 0,
                ordinalNumber = 0,
                name = context.getString(R.string.default_printer),
                communicationType = HostDevice.CommunicationType.IP,
                protocol = if (printerType == 1) HostDevice.Protocol.FISKAL_PRO else HostDevice.Protocol.EPSON,
                usageModes = setOf(HostDevice.UsageMode.BON),
                ipv4address = IPv4Address(
                    ip = printerIp,
                    port = if (printerType == 1) Constants.DEFAULT_PORT_FISKAL_PRO else Constants.DEFAULT_PORT_EPSON_PRINTER
                ),
                active = true
            )
            hostDeviceConfigurationDatabase.hostDeviceConfigurationDao().insert(hostDeviceConfiguration)
            // The legacy keys are removed only after the insert returns, so an insert that throws
            // leaves them for the next call; removing all three trigger keys keeps the insert from
            // repeating. KEY_NON_FISCAL_IP_ADDRESS is read above but not removed here.
            sharedPreferences.edit().remove("KEY_BON_PRINTER_TYPE").apply()
            sharedPreferences.edit().remove("KEY_BON_CONFIG_PRINTER_TYPE").apply()
            sharedPreferences.edit().remove("KEY_BON_CONFIG_PRINTER_IP").apply()
            sharedPreferences.edit().remove("KEY_BON_CONFIG_PRINTER_PORT").apply()
        }

        // Any one legacy key triggers the conversion; each flag absent from the file reads as
        // false.
        if (sharedPreferences.contains("KEY_NO_PRINTING") ||
            sharedPreferences.contains("KEY_LOCAL_PRINTER") ||
            sharedPreferences.contains("testPrinter") ||
            sharedPreferences.contains("NATIVE_USB_COMMUNICATION") ||
            sharedPreferences.contains("NATIVE_NETWORK_COMMUNICATION") ||
            sharedPreferences.contains("KEY_NATIVE_NETWORK_COMMUNICATION_MANAGER") ||
            sharedPreferences.contains("printerIP") ||
            sharedPreferences.contains("KEY_CZE_IP_ADDRESS") || // IP ADDRESS
            sharedPreferences.contains("KEY_CZE_PORT") // PORT
        ) {
            val noPrinting = sharedPreferences.getBoolean("KEY_NO_PRINTING", false)
            val testingMode = sharedPreferences.getBoolean("testPrinter", false)
            val nativeUsbCommunication = sharedPreferences.getBoolean("NATIVE_USB_COMMUNICATION", false)
            val nativeNetworkCommunication = sharedPreferences.getBoolean("NATIVE_NETWORK_COMMUNICATION", false)
            val nativeNetworkCommunicationManager = sharedPreferences.getBoolean("KEY_NATIVE_NETWORK_COMMUNICATION_MANAGER", false)
            val fiskalProLocalMode = sharedPreferences.getBoolean("KEY_LOCAL_PRINTER", false)
            // The two network flags together choose the branch below: network on with the manager
            // flag off becomes PinPad.Vx built from the serial and IP, network on with the manager
            // flag on goes through FiskalPro.from with IP and port.
            val isPinPadA920Enabled = nativeNetworkCommunication && !nativeNetworkCommunicationManager
            val isPinPadVXEnabled = nativeNetworkCommunication && nativeNetworkCommunicationManager

            // The first true condition wins, in this order: no printing, testing mode, USB, local
            // FiskalPro, then the two network cases. Example: KEY_NO_PRINTING and
            // NATIVE_USB_COMMUNICATION both true yields NoPrinting; all flags false yields NotSet.
            val printerType = when {
                noPrinting -> PrinterAndCommunicationConfiguration.NoPrinting
                testingMode -> PrinterAndCommunicationConfiguration.TestingMode
                nativeUsbCommunication -> PrinterAndCommunicationConfiguration.Usb.Verifone
                fiskalProLocalMode -> {
                    // Local FiskalPro mode is kept only when the running device is not
                    // Device.OtherAndroid; on such a device it becomes NotSet.
                    if (device !is Device.OtherAndroid) {
                        PrinterAndCommunicationConfiguration.FiskalPro.Local
                    } else {
                        PrinterAndCommunicationConfiguration.NotSet
                    }
                }
                isPinPadA920Enabled -> PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx(
                    sn = sharedPreferences.getString("printerIP", "") ?: "", // the old IP field holds the serial number
                    ip = sharedPreferences.getString("KEY_CZE_IP_ADDRESS", "") ?: "" // PIN PAD IP ADDRESS
                )
                // A missing KEY_CZE_IP_ADDRESS falls back to the loopback address and a missing
                // KEY_CZE_PORT to Constants.DEFAULT_PORT_FISKAL_PRO; which FiskalPro subtype
                // results is decided by FiskalPro.from.
                isPinPadVXEnabled -> PrinterAndCommunicationConfiguration.FiskalPro.from(
                    ip = sharedPreferences.getString("KEY_CZE_IP_ADDRESS", "127.0.0.1") ?: "127.0.0.1",
                    port = sharedPreferences.getInt("KEY_CZE_PORT", Constants.DEFAULT_PORT_FISKAL_PRO)
                )
                else -> PrinterAndCommunicationConfiguration.NotSet
            }

            printerType.saveTo(sharedPreferences)

            OfflineFiscalWatch.INSTANCE(context)?.logAboutOfflineFileWatchHasBeenCalled()
            // All nine legacy keys go in one editor transaction after the new configuration is
            // saved, including printerIP and the KEY_CZE_* pair read by the network branches, so
            // this block does not run again.
            sharedPreferences.edit()
                .remove("KEY_NO_PRINTING")
                .remove("KEY_LOCAL_PRINTER")
                .remove("testPrinter")
                .remove("NATIVE_USB_COMMUNICATION")
                .remove("NATIVE_NETWORK_COMMUNICATION")
                .remove("KEY_NATIVE_NETWORK_COMMUNICATION_MANAGER")
                .remove("printerIP")
                .remove("KEY_CZE_IP_ADDRESS")
                .remove("KEY_CZE_PORT")
                .apply()
        }
    }

    /**
     * Converts the old route switch into an ExtDocsDesignationConfiguration: only a stored true
     * produces a Manually configuration carrying KEY_EXT_DOCS_DESIGNATION, which is null when that
     * key is absent. A stored false writes nothing, yet both old keys are removed either way, so
     * the old designation text is dropped in that case.
     */
    fun migrateOldExtDocDesignationKeys(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

        if (sharedPreferences.contains("KEY_EXT_DOCS_ROUTE_ENABLED")) {
            if (sharedPreferences.getBoolean("KEY_EXT_DOCS_ROUTE_ENABLED", false)) {
                val extDocsDesignation = ExtDocsDesignationConfiguration.Manually(
                    designation = sharedPreferences.getString("KEY_EXT_DOCS_DESIGNATION", null),
                )
                extDocsDesignation.saveTo(sharedPreferences)
            }

            sharedPreferences.edit()
                .remove("KEY_EXT_DOCS_ROUTE_ENABLED")
                .remove("KEY_EXT_DOCS_DESIGNATION")
                .apply()
        }
    }

    /**
     * Rewrites non-fiscal numbering saved in an older JSON shape, parallel mKeys and mValues
     * arrays with an mSize count, into a NonFiscalNumbering built from an ordered map. Only JSON
     * containing the quoted field name "mKeys" is touched; a missing key or any other JSON is left
     * as is. The old entry is not removed by this method.
     */
    fun migrateOldNonFiscalNumbering(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val oldNonFiscalNumberingJson = sharedPreferences.getString("KEY_NONFISCAL_NUMBERING", null)

        if (oldNonFiscalNumberingJson != null && oldNonFiscalNumberingJson.contains("\"mKeys\"")) {
            val numbering = JsonTools.INSTANCE().gson.fromJson(oldNonFiscalNumberingJson, OldNonFiscalNumbering::class.java).numbering
            val nonFiscalNumbering = LinkedHashMap<Int?, Int?>()
            if (numbering != null) {
                // Only the first mSize slots are copied, in array order, so spare capacity past
                // mSize is ignored. Example: mSize 2, mKeys [1, 3, 0, 0] and mValues [10, 20, 0,
                // 0] give {1=10, 3=20}. A null numbering leaves the map empty, and an empty
                // NonFiscalNumbering is still saved.
                for (index in 0 until numbering.mSize) {
                    nonFiscalNumbering[numbering.mKeys[index]] = numbering.mValues[index]
                }
            }

            SPManager(context).setNonFiscalNumbering(NonFiscalNumbering(nonFiscalNumbering))
        }
    }

    /**
     * Turns the boolean closure requirement into the DailyClosureType integer under
     * KEY_DAILY_CLOSURE_TYPE: stored true becomes REQUIRED, false NOT_REQUIRED, written in the
     * same edit that removes the old key. Calling this before migrateDeviceSettings lets that
     * method move the new value on to remote settings in the same pass.
     */
    fun migrateDailyClosureEnabledKey(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

        if (sharedPreferences.contains("KEY_CZE_REQUIRE_CLOSURE")) {
            val enabled = sharedPreferences.getBoolean("KEY_CZE_REQUIRE_CLOSURE", true)

            val dailyClosureType = if (enabled) DailyClosureType.REQUIRED else DailyClosureType.NOT_REQUIRED

            sharedPreferences.edit().apply {
                putInt("KEY_DAILY_CLOSURE_TYPE", dailyClosureType.value)
                remove("KEY_CZE_REQUIRE_CLOSURE")
                apply()
            }
        }
    }

    /**
     * Moves three unrelated groups into the remote settings repository: access rights with
     * restriction flags, the daily closure mode, and scanner options. Each group has its own
     * trigger keys, removes them and calls uploadChanges, so one call can upload up to three
     * times, and the entry point is looked up only for groups that have something to move.
     */
    fun migrateDeviceSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

        // KEY__DEVICE_SETTINGS_FROM_PORTAL is never read; its presence only triggers this group
        // and it is removed at the end. The six restriction keys below are migrated only when one
        // of these two trigger keys exists.
        if (
            sharedPreferences.contains("KEY__DEVICE_SETTINGS_FROM_PORTAL") ||
            sharedPreferences.contains("ACCESS_RESTRICTIONS__KEY")
        ) {
            // EntryPointAccessors fetches the singleton-scoped repository and synchronization
            // service from the application component, since this object receives no injection.
            val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

            // ACCESS RESTRICTION SETTINGS
            sharedPreferences.getString("ACCESS_RESTRICTIONS__KEY", null)?.let { restrictionSettingsSerialized ->
                if (restrictionSettingsSerialized.isNotEmpty()) {
                    val restrictionSettings = Gson().fromJson(restrictionSettingsSerialized, AccessRestrictionSettings::class.java)
                    val remoteSettingsRepository = entryPoint.remoteSettingsRepository
                    remoteSettingsRepository.accessSalesEnabled = restrictionSettings.cashDeskEnabled
                    remoteSettingsRepository.accessInCashEnabled = restrictionSettings.depositEnabled
                    remoteSettingsRepository.accessOutCashEnabled = restrictionSettings.withdrawEnabled
                    remoteSettingsRepository.accessReturnsEnabled = restrictionSettings.returnsEnabled
                    remoteSettingsRepository.accessFinancialOperationsEnabled = restrictionSettings.financialOperationsEnabled
                    remoteSettingsRepository.accessInvoicePaymentsEnabled = restrictionSettings.invoicePaymentEnabled
                    remoteSettingsRepository.accessStornoOfInvoicePaymentEnabled = restrictionSettings.invoiceCancellationEnabled
                    remoteSettingsRepository.accessRegisterTheReceiptEnabled = restrictionSettings.paragonEnabled
                    remoteSettingsRepository.accessReviewOfReceiptsEnabled = restrictionSettings.receiptsOverviewEnabled
                    remoteSettingsRepository.accessClosuresEnabled = restrictionSettings.closuresEnabled
                    remoteSettingsRepository.accessAdministrationOfProductsEnabled = restrictionSettings.manageProductsEnabled
                    remoteSettingsRepository.accessAdministrationOfCategoriesEnabled = restrictionSettings.manageCategoriesEnabled
                    remoteSettingsRepository.accessAdministrationOfAccountsEnabled = restrictionSettings.manageAccountsEnabled
                    remoteSettingsRepository.accessAdminOfReceiptsParkingEnabled = restrictionSettings.manageParkingEnabled
                }
            }

            // RESTRICTION AND FORBID SETTINGS
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            // Each restriction key present is copied with false as fallback and removed on its
            // own; an absent key leaves the current remote value unchanged.
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.salesRightsDisablePercentDiscountEnabled = value }, sharedPreferences, "RESTRICTION_PERCENTAGE_DISCOUNT__KEY")
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.salesRightsDisableValueDiscountEnabled = value }, sharedPreferences, "RESTRICTION_CASH_DISCOUNT__KEY")
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.salesRightsDisableChangeUnitPriceEnabled = value }, sharedPreferences, "RESTRICTION_UNIT_VALUE__KEY")
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.salesRightsDisableDocDiscountEnabled = value }, sharedPreferences, "FORBID_RECEIPT_DISCOUNT__KEY")
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.salesRightsDisableReturnButtonEnabled = value }, sharedPreferences, "FORBID_RETURN_MODE_BUTTON__KEY")
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.salesRightsDisableSettlementButtonEnabled = value }, sharedPreferences, "FORBID_DIVIDE_RECEIPT_BUTTON__KEY")

            // REMOVE ALL OLD VALUES
            sharedPreferences.edit().apply {
                remove("KEY__DEVICE_SETTINGS_FROM_PORTAL")
                remove("ACCESS_RESTRICTIONS__KEY")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // The stored integer goes through DailyClosureType.fromValue and then
        // toDailyClosureModeOption; REQUIRED.value is only a fallback, since the key is known to
        // exist.
        if (
            sharedPreferences.contains("KEY_DAILY_CLOSURE_TYPE")
        ) {
            // CLOSURE MODE OPTION
            val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)
            entryPoint.remoteSettingsRepository.dailyClosureMode = DailyClosureType.Companion.fromValue(sharedPreferences.getInt(
                "KEY_DAILY_CLOSURE_TYPE",
                DailyClosureType.REQUIRED.value,
            )).toDailyClosureModeOption()

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_DAILY_CLOSURE_TYPE")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        if (
            sharedPreferences.contains("KEY_CONTINUOUS_SCANNING") ||
            sharedPreferences.contains("KEY_DEFAULT_SCAN_DEVICE")
        ) {
            val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository

            // KEY_DEFAULT_SCAN_DEVICE + KEY_CONTINUOUS_SCANNING
            remoteSettingsRepository.scannerInput = if (sharedPreferences.getInt("KEY_DEFAULT_SCAN_DEVICE", 0) == 0) {
                RemoteSettingKey.ScannerInput.Option.REAR
            } else {
                RemoteSettingKey.ScannerInput.Option.FRONT
            }
            remoteSettingsRepository.scanningMode = if (sharedPreferences.getBoolean("KEY_CONTINUOUS_SCANNING", false)) {
                RemoteSettingKey.ScanningMode.Option.CONTINUOUS
            } else {
                RemoteSettingKey.ScanningMode.Option.ONE_TIME
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_DEFAULT_SCAN_DEVICE")
                remove("KEY_CONTINUOUS_SCANNING")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Migrates the distribution group only when KEY_EXT_DOCS_ENABLED exists; without it the method
     * returns early and the other distribution, designation and quantity keys stay in the
     * preferences. When it runs, one uploadChanges at the end covers every value set here.
     */
    fun migrateDistributionSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

        if (!sharedPreferences.contains("KEY_EXT_DOCS_ENABLED")) {
            return
        }

        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)
        val remoteSettingsRepository = entryPoint.remoteSettingsRepository

        // DISTRIBUTION SETTINGS
        setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.distributionAutomaticUpdate = value }, sharedPreferences, "KEY_EXT_DOCS_AUTOMATIC_UPDATE_ENABLED")
        // KEY_EXT_DOCS_ENABLED, which gated this method, is itself removed here, so the next call
        // returns early; like the other four boolean keys its fallback is false.
        setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.distributionDownloadExternalDoc = value }, sharedPreferences, "KEY_EXT_DOCS_ENABLED")
        setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.distributionLastDocCancelEnabled = value }, sharedPreferences, "KEY_EXT_DOCS_QUICK_CANCEL_ENABLED")
        setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.distributionProhibitDocEdit = value }, sharedPreferences, "KEY_RESTRICT_DOWNLOADED_DOC_MOD")
        setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.distributionAutoCorrDocEnabled = value }, sharedPreferences, "KEY_PRINT_DOCUMENT_ACCORDING_REFERENCE_QUANTITY")
        // ExtDocsDesignationConfiguration.from reads the stored configuration and the when maps
        // each subtype to a remote designation option; only KEY_EXT_DOC_DESIGNATION_TYPE is
        // removed afterwards.
        if (sharedPreferences.contains("KEY_EXT_DOC_DESIGNATION_TYPE")) {
            val extDocsDesignationConfiguration = ExtDocsDesignationConfiguration.from(sharedPreferences)
            remoteSettingsRepository.distributionDesignation = when (extDocsDesignationConfiguration) {
                is ExtDocsDesignationConfiguration.NotSet -> RemoteSettingKey.DistributionDesignation.Option.DO_NOT_ENTER
                is ExtDocsDesignationConfiguration.Manually -> RemoteSettingKey.DistributionDesignation.Option.ENTER_DESIGNATION
                is ExtDocsDesignationConfiguration.Automatically.Cashier -> RemoteSettingKey.DistributionDesignation.Option.ACCORDING_TO_THE_CASHIER_NUMBER
            }
            sharedPreferences.edit().apply {
                remove("KEY_EXT_DOC_DESIGNATION_TYPE")
                apply()
            }
        }
        if (sharedPreferences.contains("KEY_QUANTITY_RESTRICTION")) {
            // The stored string is compared with each QuantityRestriction's toString form; an
            // unrecognised string falls to NO_RESTRICTIONS. Example: the text of
            // QuantityRestriction.IncreaseOnly maps to ONLY_INCREASE.
            remoteSettingsRepository.distributionItemQtyCorrection = when (sharedPreferences.getString("KEY_QUANTITY_RESTRICTION", QuantityRestriction.None.toString())) {
                QuantityRestriction.None.toString() -> RemoteSettingKey.DistributionItemQtyCorrection.Option.NO_RESTRICTIONS
                QuantityRestriction.NoChanges.toString() -> RemoteSettingKey.DistributionItemQtyCorrection.Option.NO_CHANGE
                QuantityRestriction.IncreaseOnly.toString() -> RemoteSettingKey.DistributionItemQtyCorrection.Option.ONLY_INCREASE
                QuantityRestriction.DecreaseOnly.toString() -> RemoteSettingKey.DistributionItemQtyCorrection.Option.ONLY_DECREASE
                else -> RemoteSettingKey.DistributionItemQtyCorrection.Option.NO_RESTRICTIONS
            }
            sharedPreferences.edit().apply {
                remove("KEY_QUANTITY_RESTRICTION")
                apply()
            }
        }

        // UPLOAD CHANGES TO REMOTE SETTINGS
        entryPoint.settingsSynchronizationService.uploadChanges()
    }

    /**
     * Picks one document overview mode from four legacy booleans: the first true in the order
     * closed, parked, invoices, incomes and expenses wins, and none true gives CLOSED. Example:
     * PARKED and INVOICES both true gives PARKED. All four keys are removed together even when
     * only one existed.
     */
    fun migrateDocumentsOverviewSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

        if (
            sharedPreferences.contains("KEY_DOC_VIEW_CLOSED") ||
            sharedPreferences.contains("KEY_DOC_VIEW_PARKED") ||
            sharedPreferences.contains("KEY_DOC_VIEW_INVOICES") ||
            sharedPreferences.contains("KEY_DOC_VIEW_INCOMES_EXPENSES")
        ) {
            val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            remoteSettingsRepository.docOverviewMode = when {
                sharedPreferences.getBoolean("KEY_DOC_VIEW_CLOSED", false) -> RemoteSettingKey.DocOverviewMode.Option.CLOSED
                sharedPreferences.getBoolean("KEY_DOC_VIEW_PARKED", false) -> RemoteSettingKey.DocOverviewMode.Option.PARKED
                sharedPreferences.getBoolean("KEY_DOC_VIEW_INVOICES", false) -> RemoteSettingKey.DocOverviewMode.Option.INVOICE_PAYMENTS
                sharedPreferences.getBoolean("KEY_DOC_VIEW_INCOMES_EXPENSES", false) -> RemoteSettingKey.DocOverviewMode.Option.INCOMES_AND_EXPENSES
                else -> RemoteSettingKey.DocOverviewMode.Option.CLOSED
            }
            sharedPreferences.edit().apply {
                remove("KEY_DOC_VIEW_CLOSED")
                remove("KEY_DOC_VIEW_PARKED")
                remove("KEY_DOC_VIEW_INVOICES")
                remove("KEY_DOC_VIEW_INCOMES_EXPENSES")
                apply()
            }

            // UPLOAD CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Sets paymentTypeId to 1 on operations rows where it is NULL or an empty string. Rows already
     * set no longer match the WHERE clause, so a repeated run changes nothing.
     */
    fun fixFinancialOperationsDatabaseNullValues(context: Context) {
        DBHelper.getInstance(context).getDao(FinancialOperation::class.java)
            .updateRaw("UPDATE `operations` SET paymentTypeId = 1 WHERE paymentTypeId IS NULL OR paymentTypeId = ''")
    }

    /**
     * Migrates the automatic data update settings in two independent steps, each uploading on its
     * own. The entry point is looked up before any key check, so this method reaches the Hilt
     * singleton component even when there is nothing to move.
     */
    fun migrateDataUpdateSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)
        val remoteDataUpdateRepository = entryPoint.remoteSettingsRepository

        // PRVNÍ OPRAVA TYPU AUTOUPDATE
        if (
            sharedPreferences.contains("KEY_AUTO_DATA_UPDATE_TYPE")
        ) {
            // OldAutoUpdateType.from turns the stored integer into one of four old types, each
            // mapped to a remote DataUpdate option; NONE.value is only a fallback, since the key
            // is known to exist.
            val newDataUpdateType = when (OldAutoUpdateType.from(sharedPreferences.getInt(
                "KEY_AUTO_DATA_UPDATE_TYPE",
                OldAutoUpdateType.NONE.value,
            ))) {
                OldAutoUpdateType.NONE -> RemoteSettingKey.DataUpdate.Option.DISABLED
                OldAutoUpdateType.APP_START -> RemoteSettingKey.DataUpdate.Option.ON_START
                OldAutoUpdateType.SPECIFIC_TIME -> RemoteSettingKey.DataUpdate.Option.SPECIFIC_TIME
                OldAutoUpdateType.INTERVAL_TIME -> RemoteSettingKey.DataUpdate.Option.INTERVAL
            }
            remoteDataUpdateRepository.dataUpdate = newDataUpdateType
            sharedPreferences.edit().apply {
                remove("KEY_AUTO_DATA_UPDATE_TYPE")
                apply()
            }

            // UPLOAD CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // DRUHÁ OPRAVA NASTAVENÍ AUTOUPDATE
        if (
            sharedPreferences.contains("KEY_AUTO_DATA_UPDATE_TIME") ||
            sharedPreferences.contains("KEY_AUTO_DATA_UPDATE_INTERVAL") ||
            sharedPreferences.contains("KEY_REFRESH_DATA_BEHAVIOR_OVERRIDE")
        ) {
            // AUTO DATA UPDATE DATA
            setIfContainsAndRemove({ value: String -> remoteDataUpdateRepository.dataUpdateSpecificTime = value }, sharedPreferences, "KEY_AUTO_DATA_UPDATE_TIME", RemoteSettingKey.DataUpdateSpecificTime.default)
            // Time and interval strings fall back to the remote keys' own defaults and the restore
            // flag to false; any one of the three keys triggers the step, but each value is
            // written only when its own key exists.
            setIfContainsAndRemove({ value: String -> remoteDataUpdateRepository.dataUpdateInterval = value }, sharedPreferences, "KEY_AUTO_DATA_UPDATE_INTERVAL", RemoteSettingKey.DataUpdateInterval.default)
            setIfContainsAndRemove({ value: Boolean -> remoteDataUpdateRepository.dataUpdateRestore = value }, sharedPreferences, "KEY_REFRESH_DATA_BEHAVIOR_OVERRIDE")

            // UPLOAD CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Moves the printer and communication configuration into remote settings in three steps: type,
     * pin pad serial number, then interpreter IP and port. The configuration is read once before
     * any key is removed, so the later steps decide with the same value even after the first step
     * deletes KEY_PRINTER_AND_COMMUNICATION_TYPE.
     */
    fun migratePrinterAndCommunicationSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)
        val configuration = PrinterAndCommunicationConfiguration.from(sharedPreferences) // get from migrated configuration

        // PRVNÍ OPRAVA TYPU CONFIGURATION
        if (
            sharedPreferences.contains("KEY_PRINTER_AND_COMMUNICATION_TYPE")
        ) {
            // The when has no else, so it must list every configuration subtype and a new subtype
            // will not compile here until it gets a remote option; Usb covers all its subtypes
            // with the single USB_VERIFONE option.
            val newPrinterType = when (configuration) {
                is PrinterAndCommunicationConfiguration.NotSet -> RemoteSettingKey.PrinterType.Option.NOT_SET
                is PrinterAndCommunicationConfiguration.NoPrinting -> RemoteSettingKey.PrinterType.Option.WITHOUT_PRINT
                is PrinterAndCommunicationConfiguration.TestingMode -> RemoteSettingKey.PrinterType.Option.TESTING_MODE
                is PrinterAndCommunicationConfiguration.Usb -> RemoteSettingKey.PrinterType.Option.USB_VERIFONE
                is PrinterAndCommunicationConfiguration.FiskalPro.Local -> RemoteSettingKey.PrinterType.Option.FISKAL_PRO_LOCAL
                is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> RemoteSettingKey.PrinterType.Option.VX
                is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> RemoteSettingKey.PrinterType.Option.TX
                is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos -> RemoteSettingKey.PrinterType.Option.INTERPRETER
                is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx -> RemoteSettingKey.PrinterType.Option.GX
            }
            entryPoint.remoteSettingsRepository.printerType = newPrinterType
            sharedPreferences.edit().apply {
                remove("KEY_PRINTER_AND_COMMUNICATION_TYPE")
                apply()
            }

            // UPLOAD CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // DRUHÁ OPRAVA SERIAL NUMBER POKLADNY
        if (
            sharedPreferences.contains("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN") ||
            sharedPreferences.contains("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            // The serial follows the configuration: Vx reads the VERIFONE_SN key, Tx the
            // PIN_PAD_TX_SN key, and any other type stores an empty string; both keys are removed
            // regardless. Example: a Tx configuration with only the Verifone key stored gets an
            // empty serial.
            remoteSettingsRepository.printerTypeSn = if (configuration is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx) {
                sharedPreferences.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN", "").orEmpty()
            } else if (configuration is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx) {
                sharedPreferences.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN", "").orEmpty()
            } else {
                ""
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN")
                remove("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // TŘETÍ OPRAVA INTERPRETER
        if (
            sharedPreferences.contains("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP") ||
            sharedPreferences.contains("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            // The IP is copied only when its key exists, with an empty fallback, while the port is
            // always written and a missing port key stores -1. Example: only the IP key present
            // gives that IP and port -1.
            setIfContainsAndRemove({ value: String -> remoteSettingsRepository.printerTypeInterpreterIp = value }, sharedPreferences, "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP")
            remoteSettingsRepository.printerTypeInterpreterPort = sharedPreferences.getInt(
                "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT",
                -1
            )

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP")
                remove("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Maps the stored receipt print option to the remote print document option, then removes the
     * key and uploads; PRINT.value is only a fallback because the key is known to exist.
     */
    fun migratePrintDocumentOption(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // KEY_PRINT_RECEIPT_OPTION
        if (
            sharedPreferences.contains("KEY_PRINT_RECEIPT_OPTION")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            remoteSettingsRepository.printDocumentOptions = when (OldPrintReceiptOption.from(sharedPreferences.getInt("KEY_PRINT_RECEIPT_OPTION", OldPrintReceiptOption.PRINT.value))) {
                OldPrintReceiptOption.ASK_BEFORE_PRINT -> RemoteSettingKey.PrintDocumentOptions.Option.ASK_BEFORE_PRINT
                OldPrintReceiptOption.SEND_TO_EMAIL -> RemoteSettingKey.PrintDocumentOptions.Option.EMAIL
                OldPrintReceiptOption.WITHOUT_PRINT -> RemoteSettingKey.PrintDocumentOptions.Option.NO_PRINT
                OldPrintReceiptOption.PRINT -> RemoteSettingKey.PrintDocumentOptions.Option.PRINT
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_PRINT_RECEIPT_OPTION")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Moves sales settings in two independent steps, each with its own upload: four general sale
     * values, then the maximum allowed item amount.
     */
    fun migrateSalesSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // SALES SETTINGS PART 1
        if (
            sharedPreferences.contains("KEY_LEGISLATIVE_LIMITS_ENABLED") ||
            sharedPreferences.contains("KEY_ONLY_LAST_DOC_CANCEL_ALLOWED") ||
            sharedPreferences.contains("KEY_REQUIRE_POSITION_UPDATE") ||
            sharedPreferences.contains("KEY_PAYMENT_INFO_DELAY_AFTER_SALE")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            // Fallbacks are false, false, true and 3 seconds in call order; each value is written
            // and its key removed only when that key exists.
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.saleObeyLegislativePaymentLimits = value }, sharedPreferences, "KEY_LEGISLATIVE_LIMITS_ENABLED")
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.saleAllowCancellationLastDocumentOnly = value }, sharedPreferences, "KEY_ONLY_LAST_DOC_CANCEL_ALLOWED")
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.saleRequireLocationUpdate = value }, sharedPreferences, "KEY_REQUIRE_POSITION_UPDATE", true)
            setIfContainsAndRemove({ value: Int -> remoteSettingsRepository.salePaymentInformationTimeoutInSeconds = value }, sharedPreferences, "KEY_PAYMENT_INFO_DELAY_AFTER_SALE", 3)

            // UPLOAD CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // SALES SETTINGS PART 2
        if (
            sharedPreferences.contains("KEY_MAX_ALLOWED_ITEM_AMOUNT")
        ) {
            // The stored Float is widened to Double and keeps float rounding: a stored 9999.999f
            // becomes 9999.9990234375.
            entryPoint.remoteSettingsRepository.saleMaximumAllowedAmount = sharedPreferences.getFloat("KEY_MAX_ALLOWED_ITEM_AMOUNT", 9999.999f).toDouble()

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_MAX_ALLOWED_ITEM_AMOUNT")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Maps the stored cash desk view to the remote default sale screen, KEYBOARD to keyboard and
     * FAVORITES to favourite products, then removes the key and uploads.
     */
    fun migrateDefaultScreenSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // DEFAULT SALE SCREEN
        if (
            sharedPreferences.contains("cashdeskView")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            remoteSettingsRepository.saleScreenDefault = when (OldDefaultCashDeskView.from(sharedPreferences.getInt("cashdeskView", OldDefaultCashDeskView.FAVORITES.value))) {
                OldDefaultCashDeskView.KEYBOARD -> RemoteSettingKey.SaleScreenDefault.Option.KEYBOARD
                OldDefaultCashDeskView.FAVORITES -> RemoteSettingKey.SaleScreenDefault.Option.FAVORITE_PRODUCTS
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("cashdeskView")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Handles three customer system pieces: drops KEY_CONTACTS_ALLOW_SEND without migrating it,
     * copies the enabled and external flags, and folds three print booleans into one remote print
     * option. The drop runs first and triggers no upload, since nothing remote changes.
     */
    fun migrateCustomerSystemSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // SPECIAL DELETE
        if (
            sharedPreferences.contains("KEY_CONTACTS_ALLOW_SEND") // key Removed
        ) {
            sharedPreferences.edit().apply {
                remove("KEY_CONTACTS_ALLOW_SEND")
                apply()
            }
        }

        // SALES SETTINGS - CUSTOMER SYSTEM SETTINGS
        if (
            sharedPreferences.contains("KEY_CONTACTS_ENABLED") ||
            sharedPreferences.contains("KEY_CONTACTS_EXTERNAL")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            // Enabled falls back to true and external to false; each is written only when its own
            // key exists.
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.customerSystemEnabled = value }, sharedPreferences, "KEY_CONTACTS_ENABLED", true)
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.customerSystemExternal = value }, sharedPreferences, "KEY_CONTACTS_EXTERNAL")

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // SALES SETTINGS - CUSTOMER SYSTEM SETTINGS PRINT
        if (
                sharedPreferences.contains("KEY_CONTACTS_PRINT_ALL") ||
                sharedPreferences.contains("KEY_CONTACTS_PRINT_LIMITED") ||
                sharedPreferences.contains("KEY_CONTACTS_PRINT_NONE")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            // Order matters: ALL is checked first, then LIMITED with true as fallback, so a
            // missing LIMITED key selects limited information before NONE is tested. NONE wins
            // only when ALL is false and LIMITED is stored as false. Example: only
            // KEY_CONTACTS_PRINT_NONE=true stored gives LIMITED_INFORMATION.
            remoteSettingsRepository.customerPrint = when {
                sharedPreferences.getBoolean("KEY_CONTACTS_PRINT_ALL", false) -> RemoteSettingKey.CustomerPrint.Option.COMPLETE_INFORMATION
                sharedPreferences.getBoolean("KEY_CONTACTS_PRINT_LIMITED", true) -> RemoteSettingKey.CustomerPrint.Option.LIMITED_INFORMATION
                sharedPreferences.getBoolean("KEY_CONTACTS_PRINT_NONE", false) -> RemoteSettingKey.CustomerPrint.Option.DISABLED
                else -> RemoteSettingKey.CustomerPrint.Option.LIMITED_INFORMATION
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_CONTACTS_PRINT_ALL")
                remove("KEY_CONTACTS_PRINT_LIMITED")
                remove("KEY_CONTACTS_PRINT_NONE")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Maps the stored parking type to the remote parking option, without name, with name, on table
     * or disabled, then removes the key and uploads.
     */
    fun migrateParkingSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // receiptParking
        if (
            sharedPreferences.contains("receiptParking")
        ) {
            entryPoint.remoteSettingsRepository.parking = when (OldDefaultParkingType.from(sharedPreferences.getInt("receiptParking", OldDefaultParkingType.NO_NAME.value))) {
                OldDefaultParkingType.NO_NAME -> RemoteSettingKey.Parking.Option.WITHOUT_NAME
                OldDefaultParkingType.ENTER_NAME -> RemoteSettingKey.Parking.Option.WITH_NAME
                OldDefaultParkingType.TABLES -> RemoteSettingKey.Parking.Option.ON_TABLE
                OldDefaultParkingType.NO_PARKING -> RemoteSettingKey.Parking.Option.DISABLED
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("receiptParking")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Maps the non-fiscal document setting to the remote order option; PRINT_ONLY_ISSUED_ITEMS
     * becomes PRINT_ALL_ITEMS.
     */
    fun migrateOrderSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // KEY_NON_FISCAL_DOCUMENT
        if (
            sharedPreferences.contains("KEY_NON_FISCAL_DOCUMENT")
        ) {
            entryPoint.remoteSettingsRepository.order = when (OldNonFiscalDocument.from(sharedPreferences.getInt("KEY_NON_FISCAL_DOCUMENT", OldNonFiscalDocument.NOT_PRINT_ORDER.value))) {
                OldNonFiscalDocument.NOT_PRINT_ORDER -> RemoteSettingKey.Order.Option.DO_NOT_PRINT_ORDER_AT_PARKING
                OldNonFiscalDocument.PRINT_ONLY_ADDED_ITEMS -> RemoteSettingKey.Order.Option.PRINT_ONLY_ADDED_ITEMS
                OldNonFiscalDocument.PRINT_ONLY_ISSUED_ITEMS -> RemoteSettingKey.Order.Option.PRINT_ALL_ITEMS
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_NON_FISCAL_DOCUMENT")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Converts the stored bon print event into a PrintOnEvent value, which writes itself into the
     * remote settings repository through saveTo before the key is removed and changes are
     * uploaded.
     */
    fun migratePrintOnEvent(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // KEY_BON_PRINTER_PRINT_ON_EVENT
        if (
            sharedPreferences.contains("KEY_BON_PRINTER_PRINT_ON_EVENT")
        ) {
            val printOnEvent = when (OldPrintOnEvent.from(sharedPreferences.getInt(
                "KEY_BON_PRINTER_PRINT_ON_EVENT",
                OldPrintOnEvent.PARKING.value,
            ))) {
                OldPrintOnEvent.PARKING -> PrintOnEvent.Parking
                OldPrintOnEvent.PARKING_AND_PAYMENT -> PrintOnEvent.ParkingAndPayment
                OldPrintOnEvent.PARKING_AND_PAYMENT_WITH_ORDER_NO -> PrintOnEvent.ParkingAndPaymentWithOrderNumber
            }
            printOnEvent.saveTo(entryPoint.remoteSettingsRepository)

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_BON_PRINTER_PRINT_ON_EVENT")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Copies the card payment permission and receipt copy flags, both falling back to true; each
     * is written and removed only when its own key exists, while either key triggers the upload.
     */
    fun migrateCardPaymentsSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // CARD PAYMENTS SETTINGS
        if (
            sharedPreferences.contains("KEY_CARD_PAYMENTS_ALOWED") ||
            sharedPreferences.contains("KEY_CZE_COPY_DOCUMENT")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.cardPaymentsIsAllowed = value }, sharedPreferences, "KEY_CARD_PAYMENTS_ALOWED", true)
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.cardPrintOfReceiptCopy = value }, sharedPreferences, "KEY_CZE_COPY_DOCUMENT", true)

            // UPLOAD CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Moves the copy delay and the copy mode as two independent steps, each with its own upload.
     * The delay falls back to 1 second; the mode maps no copy, ask for copy and automatic copy to
     * the matching remote options.
     */
    fun migrateDocumentCopySettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // RECEIPT_COPY_DELAY__KEY
        if (
                sharedPreferences.contains("RECEIPT_COPY_DELAY__KEY")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            setIfContainsAndRemove({ value: Int -> remoteSettingsRepository.documentCopyAutomaticPrintDelayInSeconds = value }, sharedPreferences, "RECEIPT_COPY_DELAY__KEY", 1)

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // RECEIPT_COPY_SETTINGS__KEY
        if (
                sharedPreferences.contains("RECEIPT_COPY_SETTINGS__KEY")
        ) {
            entryPoint.remoteSettingsRepository.documentCopy = when (OldReceiptCopySettings.from(sharedPreferences.getInt("RECEIPT_COPY_SETTINGS__KEY", OldReceiptCopySettings.NO_COPY.value))) {
                OldReceiptCopySettings.NO_COPY -> RemoteSettingKey.DocumentCopy.Option.NO_PRINT
                OldReceiptCopySettings.ASK_FOR_COPY -> RemoteSettingKey.DocumentCopy.Option.PRINT_ON_REQUEST
                OldReceiptCopySettings.AUTOMATIC_COPY -> RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("RECEIPT_COPY_SETTINGS__KEY")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Moves the mobile waiter mode and then its connection values, as two independent steps with
     * separate uploads.
     */
    fun migrateMobileWaiterSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // PRVNÍ OPRAVA TYPU MOBILE WAITER
        if (
            sharedPreferences.contains("KEY_LOCAL_SERVER_ENABLED") ||
            sharedPreferences.contains("KEY_MASTER_ENABLED") ||
            sharedPreferences.contains("KEY_WAITER_ENABLED")
        ) {
            // The first true flag wins: local server, then remote server, then OBERON, and
            // DISABLED when all three are false. Example: KEY_LOCAL_SERVER_ENABLED and
            // KEY_MASTER_ENABLED both true gives LOCAL_SERVER. All three keys are removed
            // together.
            entryPoint.remoteSettingsRepository.mobileWaiter = when {
                sharedPreferences.getBoolean("KEY_LOCAL_SERVER_ENABLED", false) -> RemoteSettingKey.MobileWaiter.Option.LOCAL_SERVER
                sharedPreferences.getBoolean("KEY_MASTER_ENABLED", false) -> RemoteSettingKey.MobileWaiter.Option.REMOTE_SERVER
                sharedPreferences.getBoolean("KEY_WAITER_ENABLED", false) -> RemoteSettingKey.MobileWaiter.Option.OBERON
                else -> RemoteSettingKey.MobileWaiter.Option.DISABLED
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_LOCAL_SERVER_ENABLED")
                remove("KEY_MASTER_ENABLED")
                remove("KEY_WAITER_ENABLED")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // DRUHÁ OPRAVA PORTŮ A IP MOBILE WAITER
        if (
            sharedPreferences.contains("KEY_LOCAL_SERVER_PORT") ||
            sharedPreferences.contains("KEY_MASTER_IP") ||
            sharedPreferences.contains("KEY_MASTER_PORT")
        ) {
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            // Ports fall back to 4777; the IP's null fallback becomes an empty string through the
            // String overload's orEmpty.
            setIfContainsAndRemove({ value: Int -> remoteSettingsRepository.mobileWaiterLocalServerPort = value }, sharedPreferences, "KEY_LOCAL_SERVER_PORT", 4777)
            setIfContainsAndRemove({ value: String -> remoteSettingsRepository.mobileWaiterRemoteServerIp = value }, sharedPreferences, "KEY_MASTER_IP", null)
            setIfContainsAndRemove({ value: Int -> remoteSettingsRepository.mobileWaiterRemoteServerPort = value }, sharedPreferences, "KEY_MASTER_PORT", 4777)

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Moves login and logout settings in three independent steps, each with its own upload:
     * password login flag, login priority, and inactivity logout.
     */
    fun migrateLoginAndLogoutSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // KEY_LOGIN_ALLOW_BY_PASSWORD
        if (
            sharedPreferences.contains("KEY_LOGIN_ALLOW_BY_PASSWORD")
        ) {
            // LOGIN AND LOGOUT SETTINGS
            val remoteSettingsRepository = entryPoint.remoteSettingsRepository
            setIfContainsAndRemove({ value: Boolean -> remoteSettingsRepository.loginAllowLoginByPassword = value }, sharedPreferences, "KEY_LOGIN_ALLOW_BY_PASSWORD")

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // KEY_LOGIN_TYPE_PRIORITY PRVNÍ OPRAVA
        if (
            sharedPreferences.contains("KEY_LOGIN_TYPE_PRIORITY")
        ) {
            // The stored integer becomes one of two priorities: USER maps to login by user number,
            // PASSWORD to login by user password.
            val priority = when (OldLoginTypePriority.from(sharedPreferences.getInt("KEY_LOGIN_TYPE_PRIORITY", OldLoginTypePriority.USER.value))) {
                OldLoginTypePriority.USER -> RemoteSettingKey.LoginPriority.Option.USER_NUMBER
                OldLoginTypePriority.PASSWORD -> RemoteSettingKey.LoginPriority.Option.USER_PASSWORD
            }
            entryPoint.remoteSettingsRepository.loginPriority = priority

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_LOGIN_TYPE_PRIORITY")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }

        // INACTIVITY LOGOUT
        if (
            sharedPreferences.contains("INACTIVITY_ENABLED_KEY")
        ) {
            // A disabled logout becomes 0 minutes; an enabled one takes the interval, falling back
            // to 5. Example: enabled false with interval 10 gives 0, enabled true with no interval
            // gives 5. An interval key without the enabled key is not migrated.
            val enabled = sharedPreferences.getBoolean("INACTIVITY_ENABLED_KEY", false)
            val newValue = if (enabled) {
                sharedPreferences.getInt("INACTIVITY_INTERVAL_KEY", 5)
            } else {
                0
            }
            entryPoint.remoteSettingsRepository.logoutTimeoutInMinutes = newValue

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("INACTIVITY_ENABLED_KEY")
                remove("INACTIVITY_INTERVAL_KEY")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Maps the detailed log flag to VERBOSE and anything else to CRITICAL, then removes the key
     * and uploads.
     */
    fun migrateLoggingSettings(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val entryPoint = EntryPointAccessors.fromApplication(context, MigrationUtilsEntryPoint::class.java)

        // KEY_DETAIL_LOG
        if (
            sharedPreferences.contains("KEY_DETAIL_LOG")
        ) {
            // LOGGING SETTINGS
            entryPoint.remoteSettingsRepository.loggingLevel = when {
                sharedPreferences.getBoolean("KEY_DETAIL_LOG", false) -> RemoteSettingKey.LoggingLevel.Option.VERBOSE
                else -> RemoteSettingKey.LoggingLevel.Option.CRITICAL
            }

            // REMOVE OLD VALUE
            sharedPreferences.edit().apply {
                remove("KEY_DETAIL_LOG")
                apply()
            }

            // UPLOAD ALL CHANGES TO REMOTE SETTINGS
            entryPoint.settingsSynchronizationService.uploadChanges()
        }
    }

    /**
     * Fills in VAT rates for products of finished receipts that still carry
     * ReceiptProduct.INVALID_DEFAULT_VAT_RATE, looking the rate up by the product's vatIndex. Both
     * VAT lists are loaded once before the loop, and each such product is updated with its own
     * repository call.
     */
    fun fillUsedVatRatesToReceiptProducts(context: Context) {
        val isSkEnvironment = SPManager(context).isSKEnvironment()
        val vatRepository = VatRepositoryProvider.getInstance(context)
        val receiptRepository = ReceiptRepositoryProvider.getInstance(context)
        val receiptProductRepository = ReceiptProductRepositoryProvider.getInstance(context)

        val oldSkVatListBefore2025 = VatRepositoryProvider.getInstance(context).getOldSkVatListBefore2025()
        val validVatList = vatRepository.getValidVatList()

        // Only finished receipts are visited; return@forEach below acts like continue and moves on
        // to the next product.
        receiptRepository.getAllFinishedReceiptList().forEach { receipt ->
            val receiptDate = receipt.date
            receipt.products.forEach { product ->

                if (product.vatRate != ReceiptProduct.INVALID_DEFAULT_VAT_RATE) {
                    return@forEach
                }

                // Receipts dated before 2025 in the SK environment use the older SK rate table;
                // all others, including receipts with no date, use the currently valid list.
                if (
                    isSkEnvironment && receiptDate != null && receiptDate.isBeforeYear2025()
                ) {
                    oldSkVatListBefore2025.firstOrNull {
                        it.index == product.vatIndex
                    }?.let { oldSkVatBefore2025 ->
                        product.vatRate = oldSkVatBefore2025.rate
                    }
                } else {
                    validVatList.firstOrNull {
                        it.index == product.vatIndex
                    }?.let { vatRate ->
                        product.vatRate = vatRate.rate
                    }
                }
                // The product is written back even when no entry matched its vatIndex, in which
                // case its rate stays INVALID_DEFAULT_VAT_RATE.
                receiptProductRepository.update(product)
            }
        }
    }

    /**
     * Passes a Boolean preference to the setter and removes the key, but only when the key exists;
     * otherwise the target keeps its value. The three overloads differ only by the setter's
     * parameter type, which is why callers annotate the lambda parameter, as in value: Boolean.
     */
    private fun setIfContainsAndRemove(
        set: (Boolean) -> Unit,
        sharedPreferences: SharedPreferences,
        key: String,
        default: Boolean = false,
    ) {
        if (sharedPreferences.contains(key)) {
            set(sharedPreferences.getBoolean(key, default))
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // later contains check in the same process already sees the key gone.
            sharedPreferences.edit().apply {
                remove(key)
                apply()
            }
        }
    }

    /**
     * Int variant; its fallback has no default, so every caller states one.
     */
    private fun setIfContainsAndRemove(
        set: (Int) -> Unit,
        sharedPreferences: SharedPreferences,
        key: String,
        default: Int,
    ) {
        if (sharedPreferences.contains(key)) {
            set(sharedPreferences.getInt(key, default))
            sharedPreferences.edit().apply {
                remove(key)
                apply()
            }
        }
    }

    /**
     * String variant: the fallback may be null, and orEmpty turns a null result into an empty
     * string, so the setter never receives null.
     */
    private fun setIfContainsAndRemove(
        set: (String) -> Unit,
        sharedPreferences: SharedPreferences,
        key: String,
        default: String? = "",
    ) {
        if (sharedPreferences.contains(key)) {
            set(sharedPreferences.getString(key, default).orEmpty())
            // The key is removed only after the setter returns, so a setter that throws leaves it
            // in place.
            sharedPreferences.edit().apply {
                remove(key)
                apply()
            }
        }
    }

    /**
     * Deletes old log files once: only the presence of the flag key in the separate migration
     * preferences matters, and its stored false is never read. The flag is written before the
     * deletion is launched, so a deletion that fails or is interrupted is not retried.
     */
    fun deleteAllLogs(context: Context) {
        val preferences = context.getSharedPreferences("com.aldatra.migration.preferences", Context.MODE_PRIVATE)

        val key = "KEY_SHOULD_DELETE_OLD_LOGS_1_10_0"
        if (!preferences.contains(key)) {
            preferences.edit().putBoolean(key, false).apply()
            // Launched in GlobalScope on the default dispatcher, so deletion runs off the caller's
            // thread, is tied to no lifecycle, and deleteAllLogs returns before it completes.
            GlobalScope.launch {
                deleteOldLogs(context)
            }
        }
    }

    /** Deletes every day file in the folder the logger wrote before 1.10.0. */
    private fun deleteOldLogs(context: Context) {
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted; only direct children are removed, and File.delete returns false for a non-empty
        // subfolder.
        FileHelper.getLogFolder(context).listFiles()?.forEach { it.delete() }
    }

}
