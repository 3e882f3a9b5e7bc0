/*
 * Runs a fixed chain of one-time migrations of settings and stored data after an update replaces
 * the app package. Hilt injects the host device configuration database when onReceive starts. The
 * migrations then run one after another on the calling thread in the listed order, and only the
 * first one receives that database.
 */
package com.zallador.a3pos.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallador.a3pos.utils.MigrationUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.hostdevice.room.HostDeviceConfigurationDatabase

@AndroidEntryPoint(BroadcastReceiver::class)
class AppUpdateReceiver : Hilt_AppUpdateReceiver() {
    @Inject
    lateinit var hostDeviceConfigurationDatabase: HostDeviceConfigurationDatabase

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // The Hilt-generated base class injects hostDeviceConfigurationDatabase here, so this call
        // must come before the first migration reads the field.
        super.onReceive(context, intent)

        when (intent.action) {
            // Only this action is handled, and any other action falls through doing nothing. There
            // is no try/catch, so if one step throws, the steps after it do not run for this
            // broadcast.
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                MigrationUtils.migrateOldPrinterAndCommunicationKeys(context, hostDeviceConfigurationDatabase)
                MigrationUtils.migrateOldExtDocDesignationKeys(context)
                MigrationUtils.migrateOldNonFiscalNumbering(context)
                MigrationUtils.migrateDailyClosureEnabledKey(context)
                MigrationUtils.migrateDeviceSettings(context)
                MigrationUtils.migrateDistributionSettings(context)
                MigrationUtils.migrateDocumentsOverviewSettings(context)
                MigrationUtils.fixFinancialOperationsDatabaseNullValues(context)
                MigrationUtils.migrateDataUpdateSettings(context)
                MigrationUtils.migratePrinterAndCommunicationSettings(context)
                MigrationUtils.migratePrintDocumentOption(context)
                MigrationUtils.migrateSalesSettings(context)
                MigrationUtils.migrateDefaultScreenSettings(context)
                MigrationUtils.migrateCustomerSystemSettings(context)
                MigrationUtils.migrateParkingSettings(context)
                MigrationUtils.migrateOrderSettings(context)
                MigrationUtils.migratePrintOnEvent(context)
                MigrationUtils.migrateCardPaymentsSettings(context)
                MigrationUtils.migrateDocumentCopySettings(context)
                MigrationUtils.migrateMobileWaiterSettings(context)
                MigrationUtils.migrateLoginAndLogoutSettings(context)
                MigrationUtils.migrateLoggingSettings(context)
                MigrationUtils.fillUsedVatRatesToReceiptProducts(context)
                // Log deletion is the last step, so it runs only after every migration above has
                // returned normally.
                MigrationUtils.deleteAllLogs(context)
            }
        }
    }
}
