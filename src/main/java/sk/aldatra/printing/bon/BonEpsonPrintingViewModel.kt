/*
 * Keeps a print queue per printer id in a Room database and works through it with one coroutine
 * per printer. Adding an item with addItemToPrintQueueAndPrint cancels that printer's job, inserts
 * the item, then launches a new job. The new job waits for the cancelled one, reads the queue,
 * prints the items in order through a service chosen by device type, and posts each result to
 * notifyBonPrintResult. An item is deleted only after it prints successfully. cancelPrint and
 * releasePrintQueue share jobs and previousJobs: cancelPrint moves the current job into
 * previousJobs, and the next job joins it before reading the queue.
 */
package sk.aldatra.printing.bon

import dagger.hilt.android.lifecycle.HiltViewModel

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.models.IPv4Address
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.aldatra.hostdevice.manager.HostDeviceManager
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.printing.bon.io.BonPrintingService
import sk.aldatra.printing.bon.io.epson.EpsonPrintingService
import sk.aldatra.printing.bon.io.test.TestPrintingService
import sk.aldatra.printing.room.PrintQueueDatabase
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

/**
 * ViewModel used for sending BON prints to Epson printers.
 * Internally makes use of printing queue, which is implementation of [BonPrintDocumentInterface].
 */
@HiltViewModel
class BonEpsonPrintingViewModel @Inject constructor(
    val printQueueDatabase: PrintQueueDatabase,
    val hostDeviceManager: HostDeviceManager
) : ViewModel(), BonPrintDocumentInterface {

    private val log by lazy { Logging(BonEpsonPrintingViewModel::class.java.simpleName) }
    /**
     * Newest job per printer id, put by releasePrintQueue and removed by cancelPrint; the launched
     * coroutines never read or write this map or previousJobs.
     */
    private val jobs = LongSparseArray<Job>()

    // Last cancelled job per printer id; its replacement waits for it to finish.
    private val previousJobs = LongSparseArray<Job>()

    /**
     * Posted from the IO thread once per attempted item, failures included; postValue may merge
     * quick successive results, so observers can miss some.
     */
    val notifyBonPrintResult = MutableLiveData<BonPrintResult>()

    override fun addItemToPrintQueueAndPrint(printQueueItemEntity: PrintQueueItemEntity): Long {
        // Cancelling before the insert puts the running job in previousJobs. The cancelPrint
        // inside startPrint then finds nothing, so the new job still joins the old one and its
        // queue read includes the new item.
        cancelPrint(printQueueItemEntity.getHostDeviceId())
        val id = addItemToPrintQueue(printQueueItemEntity)
        startPrint(printQueueItemEntity.getHostDeviceId())
        return id
    }

    override fun addItemToPrintQueue(printQueueItemEntity: PrintQueueItemEntity): Long {
        // Add to end of queue.
        if (printQueueItemEntity.getPriority() == 2) {
            // Priority 2 means append at the end, e.g. max 7 gives 8; coerceAtLeast keeps the
            // result from dropping below 2 when the stored maximum is low, e.g. 0 + 1 becomes 2.
            printQueueItemEntity.setPriority((printQueueDatabase.printQueueDao().getMaxPriorityValue() + 1)
                .coerceAtLeast(2))
        }
        return printQueueDatabase.printQueueDao().insertPrintQueueItemEntity(printQueueItemEntity)
    }

    override fun removeItemFromPrintQueue(printQueueItemEntity: PrintQueueItemEntity): Int {
        return printQueueDatabase.printQueueDao().removePrintQueueItemEntity(printQueueItemEntity)
    }

    override fun cancelPrint(hostDevices: List<HostDevice>) {
        hostDevices.forEach { cancelPrint(it.id) }
    }

    override fun cancelPrint(bonPrinterId: Long) {
        val job = jobs.get(bonPrinterId)
        // A job that stopped after a failed print may still be stored here. It is then no longer
        // active and is only removed.
        if (job != null && job.isActive) job.cancel()
        // Joining a job that has already finished returns at once, so keeping an inactive job here
        // costs the next job no wait.
        if (job != null) previousJobs.put(bonPrinterId, job)
        jobs.remove(bonPrinterId)
    }

    override fun startPrint() {
        // Cancels every BON device first, then starts one job per device, each joining its own
        // cancelled predecessor.
        val hostDevices = hostDeviceManager.getHostDevices(HostDevice.UsageMode.BON, true)
        cancelPrint(hostDevices)
        releasePrintQueue(hostDevices)
    }

    override fun startPrint(bonPrinterId: Long) {
        cancelPrint(bonPrinterId)
        releasePrintQueue(bonPrinterId)
    }

    override fun getPrintQueue(): List<PrintQueueItemEntity> {
        return printQueueDatabase.printQueueDao().getPrintQueueItems()
    }

    override fun getPrintQueue(bonPrinterId: Long): List<PrintQueueItemEntity> {
        return printQueueDatabase.printQueueDao().getPrintQueueItems(bonPrinterId)
    }

    override fun clearPrintQueue() {
        printQueueDatabase.printQueueDao().deleteAllPrintQueueItems()
    }

    override fun clearPrintQueue(bonPrinterId: Long) {
        printQueueDatabase.printQueueDao().deleteAllPrintQueueItems(bonPrinterId)
    }

    private fun releasePrintQueue(hostDevices: List<HostDevice>) {
        hostDevices.forEach { releasePrintQueue(it.id) }
    }

    private fun releasePrintQueue(bonPrinterId: Long) {
        val previous = previousJobs[bonPrinterId]
        // Runs on IO because the DAO and print calls block; NonCancellable makes a job that is
        // cancelled while waiting still wait out its predecessor.
        val job = viewModelScope.launch(Dispatchers.IO) {
            // Wait until a replaced job has finished its current item before reading the queue.
            withContext(NonCancellable) { previous?.join() }
            // The queue is read once, so items added later are printed only by a later startPrint.
            val printQueue = getPrintQueue(bonPrinterId)
            val hostDevice = hostDeviceManager.getHostDeviceById(bonPrinterId)
            if(hostDevice == null) {
                // A printer id with no configured device has its whole queue deleted without
                // printing.
                clearPrintQueue(bonPrinterId)
                log { Event.Info.Verbose("Unknown HostDeviceConfiguration with bonPrinterId=$bonPrinterId") }
                return@launch // Finish processing request and clear the printing queue.
            }
            // Handle Print Queue
            for (item in printQueue) {
                // Cancellation is checked only between items; performPrint does not suspend, so an
                // item already printing runs to its end.
                if(!isActive) break //Stop print jobs on current bonPrinterId
                val result = performPrint(printQueueItemEntity = item, hostDevice = hostDevice)
                notifyBonPrintResult.postValue(result)
                // Only a successful item leaves the queue. On any other status the job stops,
                // so the failed item and everything after it stay queued in order.
                if (result.status == BonPrintResult.STATUS_SUCCESS) {
                    removeItemFromPrintQueue(item)
                } else {
                    break
                }
            }
        }
        jobs.put(bonPrinterId, job)
    }

    private fun performPrint(
        printQueueItemEntity: PrintQueueItemEntity,
        hostDevice: HostDevice
    ): BonPrintResult {
        // An IP device with an invalid address and any device type not listed here get no service,
        // which the fallback below turns into STATUS_PRINTER_NOT_SUPPORTED.
        val printService: BonPrintingService? = when (hostDevice) {
            is HostDevice.IP -> {
                if (hostDevice.ipv4address == IPv4Address.invalid) null
                else EpsonPrintingService(
                    hostDevice.ipv4address.ip,
                    hostDevice.ipv4address.port,
                    printQueueItemEntity.getData(),
                    false,
                    false
                )
            }
            is HostDevice.TEST -> {
                TestPrintingService(5000L,
                    BonPrintResult(
                        status = BonPrintResult.STATUS_ERROR,
                        message = "Simulovana chyba",
                        printQueueItemEntity = printQueueItemEntity,
                        hostDevice = hostDevice))
            }
            else -> null
        }
        // A missing service yields a non-success status, so the job stops and the item stays
        // queued.
        return printService?.performPrint(printQueueItemEntity, hostDevice)
            ?: BonPrintResult(BonPrintResult.STATUS_PRINTER_NOT_SUPPORTED, message = null, printQueueItemEntity = printQueueItemEntity, hostDevice = hostDevice)
    }
}
