/*
 * Runs the PLU closure off the main thread and reports the result through a callback. onStarted is
 * called synchronously on the caller's thread. A coroutine started on the main dispatcher then
 * switches to IO to load the receipt products in the date range, turn them into PLU records, and
 * merge equal PLU and price pairs. It then groups them by category in sorted name order, builds
 * the print commands and hands them to the closure exporter. onFinished then runs on the main
 * thread with whatever the exporter returned.
 */
package com.zallador.a3pos.closures.plu

import android.content.Context
import com.zallador.a3pos.closures.ExportClosureNativeProvider
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDateTime
import sk.aldatra.utils.toDate

object PluClosureDataProvider {

    @JvmStatic
    fun createPluClosureData(
        context: Context,
        startDate: LocalDateTime,
        endDate: LocalDateTime,
        callback: Callback
    ) {
        callback.onStarted()
        CoroutineScope(Dispatchers.Main).launch {
            val hiltEntryPoint = EntryPointAccessors.fromApplication(
                context, PluClosureDataProviderEntryPoint::class.java
            )
            val commandsData = withContext(Dispatchers.IO) {
                val products = hiltEntryPoint.getReceiptProductsBetweenDatesUseCase
                    .invoke(startDate, endDate)
                val groupByPlu = products
                    .toPluClosureModelList(context)
                    .sumSamePlus()
                    .groupBy { it.category }
                    .toSortedMap()
                // With no products in the range, no commands are built or exported, and onFinished
                // receives an empty array rather than null.
                if (groupByPlu.isEmpty()) {
                    return@withContext emptyArray<String>()
                }

                // Queried on the IO thread and passed to the exporter together with the commands.
                val isFixedFontPrinterConnected =
                    hiltEntryPoint.nativeCommunicator.isFixedFontPrinterConnected()
                val commands = createPluClosureNativePrintCommands(
                    context = context,
                    cashierName = hiltEntryPoint.authenticationManager.authenticatedUser.cashierName,
                    startDate = startDate.toDate(),
                    endDate = endDate.toDate(),
                    pluClosureSortedData = groupByPlu,
                )
                ExportClosureNativeProvider.exportClosure(
                    commands,
                    hiltEntryPoint.uuidProvider.uniqueUuidString(),
                    PrinterAndCommunicationUtils.getConfiguration(context),
                    isFixedFontPrinterConnected,
                )
            }

            callback.onFinished(commandsData)
        }
    }

    /**
     * onStarted runs on the thread that called createPluClosureData, and onFinished runs later on
     * the main thread.
     */
    interface Callback {
        fun onStarted()
        fun onFinished(data: Array<String>?)
    }

}
