/*
 * Produces coinage ticket data asynchronously for callback-style callers, and @JvmStatic exposes
 * it to Java as a static method. onStarted fires synchronously before any work starts. A
 * Main-dispatcher coroutine then resolves Hilt singletons and checks whether a fixed-font printer
 * is connected. It then builds and exports the print commands on the IO dispatcher and passes the
 * resulting string array to onFinished back on Main.
 */
package com.zallador.a3pos.closures.coinage

import android.content.Context
import com.zallador.a3pos.closures.ExportClosureNativeProvider
import com.zallador.a3pos.fragments.model.CoinageItem
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoinageDataProvider {

    @JvmStatic
    fun createCoinageData(context: Context, coinageData: List<CoinageItem>, callback: Callback) {
        callback.onStarted()
        CoroutineScope(Dispatchers.Main).launch {
            val entryPoint = EntryPointAccessors.fromApplication(context, CoinageDataProviderEntryPoint::class.java)
            val isFixedFontPrinterConnected = entryPoint.getNativeCommunicator().isFixedFontPrinterConnected()
            // Both command building and export happen inside this IO block, after the printer
            // check has run on Main.
            val coinageTicketData = withContext(Dispatchers.IO) {
                ExportClosureNativeProvider.exportClosure(
                    printCommands = createCoinageNativePrintCommands(
                        context = context,
                        cashierName = entryPoint.getAuthenticationManager().authenticatedUser.cashierName,
                        coinageData = coinageData,
                    ),
                    closureInternalUuid = entryPoint.getUuidProvider().uniqueUuidString(),
                    printerAndCommunicationConfiguration = PrinterAndCommunicationUtils.getConfiguration(context),
                    isFixedFontPrinterConnected = isFixedFontPrinterConnected,
                )
            }
            callback.onFinished(coinageTicketData)
        }
    }

    interface Callback {
        fun onStarted()
        fun onFinished(data: Array<String>)
    }
}
