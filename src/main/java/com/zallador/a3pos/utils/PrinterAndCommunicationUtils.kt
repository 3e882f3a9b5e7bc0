/*
 * Loads and saves the printer and communication configuration, which is kept in the
 * "com.zallador.a3pos" SharedPreferences together with a remote settings repository. It also picks
 * a startup configuration from the demo flag, the device type and the environment.
 * setupInitialPrinterAndCommunication reads the current value, chooses a new one and writes it
 * through setConfiguration. setConfiguration compares again before writing, so an unchanged value
 * never reaches either store.
 */
package com.zallador.a3pos.utils

import android.content.Context
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import kotlin.jvm.JvmStatic
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.utils.RemoteSettingsRepositoryProvider

@Suppress("unused")
object PrinterAndCommunicationUtils {

    private val log by lazy { Logging.invoke(javaClass.simpleName) }

    @JvmStatic
    fun isPrinterNotSet(context: Context): Boolean {
        val configuration = getConfiguration(context)
        // True only for the NotSet variant; TestingMode or any FiskalPro variant counts as
        // configured.
        return configuration is PrinterAndCommunicationConfiguration.NotSet
    }

    @JvmStatic
    fun getConfiguration(context: Context): PrinterAndCommunicationConfiguration {
        // This preferences name must stay the same as the one in setConfiguration, so reads and
        // writes hit the same file.
        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(context)

        return PrinterAndCommunicationConfiguration.from(sharedPreferences, remoteSettingsRepository)
    }

    @JvmStatic
    fun getConfiguration(spManager: SPManager, remoteSettingsRepository: RemoteSettingsRepository): PrinterAndCommunicationConfiguration {
        // Lets callers that already hold an SPManager and repository read the configuration
        // without a Context.
        return spManager.getPrinterAndCommunicationConfiguration(remoteSettingsRepository)
    }

    @JvmStatic
    fun setConfiguration(context: Context, printerAndCommunicationConfiguration: PrinterAndCommunicationConfiguration) {
        log { Event.Info.Verbose("setConfiguration($printerAndCommunicationConfiguration)") }

        val sharedPreferences = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)
        val remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(context)

        // Reloads the stored value and writes only when it differs, so repeating the current
        // configuration causes no write to either store.
        val actualConfig = getConfiguration(context)
        if (actualConfig != printerAndCommunicationConfiguration) {
            printerAndCommunicationConfiguration.saveTo(sharedPreferences, remoteSettingsRepository)
        }
    }

    /**
     * Setup printer and Communication Configuration with respect to isDemo and the device type.
     * <p>Outside demo the actual configuration is kept; in demo either TestingMode
     * or FiskalPro.Local is used.<p/>
     *
     * @param context is used for all SharedPreferences
     * @param isDemo  determines, if a demo configuration should be used
     * @see PrinterAndCommunicationConfiguration
     */
    fun setupInitialPrinterAndCommunication(context: Context, isDemo: Boolean) {
        log { Event.Info.All("setupInitialPrinterAndCommunication(isDemo=$isDemo)") }

        val spManager = SPManager(context)
        val actualConfiguration = getConfiguration(context)
        log { Event.Info.All("setupInitialPrinterAndCommunication(): actualConfiguration=$actualConfiguration") }

        // Branch order matters: demo on an OtherAndroid device takes TestingMode before the SK
        // check. A demo on another device outside SK gets FiskalPro.Local. Outside demo the
        // current value is returned, so nothing is written.
        val newPrinterAndCommunicationConfiguration = when {
            // Other Android devices use testing mode in demo
            device is Device.OtherAndroid && isDemo -> PrinterAndCommunicationConfiguration.TestingMode
            // Demo in the SK environment uses testing mode
            isDemo && spManager.isSKEnvironment() -> PrinterAndCommunicationConfiguration.TestingMode
            // Any other demo uses local FiskalPro
            isDemo -> PrinterAndCommunicationConfiguration.FiskalPro.Local
            else -> actualConfiguration
        }

        // Only a changed value is passed on; setConfiguration then compares it a second time
        // against a fresh read.
        if (newPrinterAndCommunicationConfiguration != actualConfiguration) {
            log { Event.Info.Verbose("setupInitialPrinterAndCommunication(): Setting new configuration: $newPrinterAndCommunicationConfiguration") }
            setConfiguration(context, newPrinterAndCommunicationConfiguration)
        }
        // Runs whether or not the configuration changed. INSTANCE may return null, in which case
        // the log call is skipped.
        val fiskalFileWatch = OfflineFiscalWatch.INSTANCE(context)
        fiskalFileWatch?.logAboutOfflineFileWatchHasBeenCalled()
    }
}
