/*
 * Implements BonPrintingService without any hardware: performPrint logs the queue item and host
 * device under one tag, waits simulatedDelay milliseconds, then returns the result fixed at
 * construction.
 */
package sk.aldatra.printing.bon.io.test

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.printing.bon.BonPrintResult
import sk.aldatra.printing.bon.io.BonPrintingService
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

internal class TestPrintingService(
    private val simulatedDelay: Long,
    private val simulatedBonPrintResult: BonPrintResult
) : BonPrintingService {

    private val TAG = "PRINT_VIRTUAL"

    override fun performPrint(
        printQueueItemEntity: PrintQueueItemEntity,
        hostDevice: HostDevice
    ): BonPrintResult = runBlocking {

        var message = ""
        message += "\nVIRTUAL PRINTING\n"
        message += "\nDOCUMENT\n--------\n$printQueueItemEntity"
        message += "\n\nPRINTER CONFIGURATION\n---------------------\n$hostDevice"
        Log.i(TAG, message)

        delay(simulatedDelay)

        simulatedBonPrintResult
    }
}
