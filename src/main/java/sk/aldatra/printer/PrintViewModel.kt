package sk.aldatra.printer

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.AldaTraApplication
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.aldatra.printer.io.PrintProvider
import sk.aldatra.printer.io.emulated.logger.PrinterLog
import sk.aldatra.printer.io.epson.PrinterService
import sk.aldatra.printer.room.PrintingDatabase
import sk.aldatra.printer.room.entity.PrintDocumentEntity
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

class PrintViewModel : ViewModel(), PrintDocumentInterface, PrinterConfigInterface {

    private val TAG = "PRINT_VIEW_MODEL"

    @Inject
    lateinit var printingDatabase: PrintingDatabase

    /**
     * Holds at most one print job per printer configuration id; a new start cancels the old job
     * before storing its replacement.
     */
    private val jobs = LongSparseArray<Job>()

    // Last cancelled job per configuration id; its replacement waits for it to finish.
    private val previousJobs = LongSparseArray<Job>()
    val notifyPrintResult = MutableLiveData<PrintResult>()

    init {
        // Injection runs at construction, so printingDatabase is set before any interface method
        // can use it.
        AldaTraApplication.printComponent.inject(this)
    }

    override fun printDocument(document: PrintDocumentEntity): Long {
        // The running job reads its document list only once. Cancelling and restarting makes the
        // new job read the queue again, so the added document is included.
        cancelPrint(document.printerConfigId)
        val result = addDocument(document)
        startPrint(document.printerConfigId)
        return result
    }

    override fun addDocument(document: PrintDocumentEntity): Long {
        // With a highest stored priority of 4 this gives 5. A highest of 0 gives 1, which is
        // raised to 2.
        if (document.priority == 2) {
            val highestPriorityValue = printingDatabase.printDocumentDao()
                .getMaxPriorityValue() + 1
            document.priority = if (highestPriorityValue < 2) 2 else highestPriorityValue
        }
        return printingDatabase.printDocumentDao().insertDocument(document)
    }

    override fun removeDocument(document: PrintDocumentEntity): Int {
        return printingDatabase.printDocumentDao().removeDocument(document)
    }

    override fun cancelPrint() {
        // Every tracked job is cancelled here; clear() then forgets every entry.
        for (i in 0 until jobs.size()) {
            val job = jobs.valueAt(i)
            if (job.isActive) job.cancel()
            previousJobs.put(jobs.keyAt(i), job)
        }
        jobs.clear()
    }

    override fun cancelPrint(printerConfigId: Long) {
        val job = jobs[printerConfigId]
        if (job != null && job.isActive) job.cancel()
        if (job != null) previousJobs.put(printerConfigId, job)
        jobs.remove(printerConfigId)
    }

    /**
     * This should be called to start print process for all printer configurations
     */
    override fun startPrint() {
        // cancel any previous print process
        cancelPrint()
        printingDatabase.printerConfigDao().allPrinterConfigs().forEach { config ->
            // start printing in coroutine scope
            releasePrintQueue(config.printerConfigId)
        }
    }

    override fun startPrint(printerConfigId: Long) {
        // cancel any previous print process
        cancelPrint(printerConfigId)
        // start new print process
        releasePrintQueue(printerConfigId)
    }

    override fun getPrintQueue(): List<PrintDocumentEntity> {
        return printingDatabase.printDocumentDao().allDocuments()
    }

    override fun getPrintQueue(printerConfigId: Long): List<PrintDocumentEntity> {
        return printingDatabase.printDocumentDao().allDocuments(printerConfigId)
    }

    override fun clearPrintQueue() {
        printingDatabase.printDocumentDao().deleteDocuments()
    }

    override fun clearPrintQueue(printerConfigId: Long) {
        printingDatabase.printDocumentDao().deleteDocuments(printerConfigId)
    }

    /**
     * This starts a job processing the print queue of the specified printer configuration.
     * Documents are printed in the order returned by the database.
     */
    private fun releasePrintQueue(printerConfigId: Long) {
        // Runs on the IO dispatcher. Documents added after this read wait for the next startPrint.
        val previous = previousJobs[printerConfigId]
        val job = viewModelScope.launch(Dispatchers.IO) {
            // Wait until a replaced job has finished its current document before reading the queue.
            withContext(NonCancellable) { previous?.join() }
            val documents = printingDatabase.printDocumentDao().allDocuments(printerConfigId)
            // A removed configuration leaves its documents queued, unprinted.
            val printerConfig =
                printingDatabase.printerConfigDao().getPrinterConfig(printerConfigId) ?: return@launch

            for (document in documents) {
                // Cancellation is checked only between documents. A performPrint call that is
                // already running is not interrupted.
                if (!isActive) break
                // perform print on specific printer config and specific printer client
                val result = performPrint(document, printerConfig)
                // post print result
                notifyPrintResult.postValue(result)
                // in case of any error we need to stop printing.
                if (result.status == PrintResult.STATUS_SUCCESS) {
                    // in case of success we just remove item and continue with next document
                    removeDocument(document)
                } else {
                    // A failure stops this job's loop and the failed document stays queued.
                    break
                }
            }
        }
        // Stored after launch so that cancelPrint can find this job by configuration id.
        jobs.put(printerConfigId, job)
    }

    /**
     * Based on printer model we take print client for specific printer vendor and we start print process.
     * Result must be specifically mapped/handled specifically by provider implementing it PrintProvider class
     */
    private fun performPrint(
        document: PrintDocumentEntity,
        config: PrinterConfigurationEntity,
    ): PrintResult {
        // determine what implementation we want to use
        val printProvider: PrintProvider? = when (config.printerModel) {
            // Model 0 is emulated by PrinterLog with a preset STATUS_ERROR result. Unknown models
            // fall through to STATUS_PRINTER_NOT_SUPPORTED, which halts that queue.
            0 -> PrinterLog(
                5000L,
                PrintResult(
                    PrintResult.STATUS_ERROR,
                    "Simulovana chyba",
                    document,
                    config,
                ),
            )

            // Model 1 sends the document data to the configuration's IP address and port.
            1 -> PrinterService(config.ipAddress, config.port, document.data, false, false)
            else -> null
        }
        // perform print
        return printProvider?.performPrint(document, config)
            ?: PrintResult(PrintResult.STATUS_PRINTER_NOT_SUPPORTED, null, document, config)
    }

    override fun insertOrUpdatePrinterConfiguration(printerConfigurationEntity: PrinterConfigurationEntity): Long {
        return printingDatabase.printerConfigDao()
            .insertOrUpdatePrinterConfiguration(printerConfigurationEntity)
    }

    override fun getPrinterConfigs(): List<PrinterConfigurationEntity> {
        return printingDatabase.printerConfigDao().allPrinterConfigs()
    }

    override fun getPrinterConfig(printerConfigId: Long): PrinterConfigurationEntity? {
        return printingDatabase.printerConfigDao().getPrinterConfig(printerConfigId)
    }

    override fun removePrinterConfig(printerConfigurationEntity: PrinterConfigurationEntity): Int {
        return printingDatabase.printerConfigDao().removePrinterConfig(printerConfigurationEntity)
    }

    override fun removePrinterConfig(printerConfigId: Long) {
        printingDatabase.printerConfigDao().removePrinterConfig(printerConfigId)
    }

    override fun deletePrinterConfigs() {
        printingDatabase.printerConfigDao().deletePrinterConfigs()
    }
}
