/*
 * Drives a laser barcode scanner on serial port COM1 through the Ddi native calls and exposes
 * one-time and continuous scans as flows. Both modes call startScan repeatedly. It opens the port,
 * sends a trigger, waits for the trigger acknowledgment, reads the barcode bytes, then sends a
 * sleep command and closes the port. The shared isScanRunning flag is set by startScan and cleared
 * by stopScan, so a stop from elsewhere ends the read loops with EndedByUserException. The
 * companion checks whether the hardware reports a laser scanner name.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import com.xinguodu.ddiinterface.Ddi
import com.xinguodu.ddiinterface.GeneralDdi
import com.xinguodu.ddiinterface.struct.StrComAttr

import kotlin.collections.setOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.text.Charsets
import kotlin.time.Duration
import kotlin.time.DurationUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode
import sk.aldatra.kit.provider.scanning.local.barcode.data.EndedByUserException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScanTimeoutException

@Suppress("DEPRECATION")
internal class DorvoVanDeviceLaserScanner : DeviceScanner {

    /**
     * Set true by each startScan and cleared by stopScan. The loops read it to tell a user stop
     * apart from an empty read, and the flows use it to refuse a second concurrent scan.
     */
    private var isScanRunning = false

    override val supportedScanModes: Set<SupportedScanMode> =
        setOf(SupportedScanMode.OneTime, SupportedScanMode.Continuous)

    @Throws(Exception::class)
    override fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource> = flow {
        if (isScanRunning) return@flow
        emit(ScanResource.InProgress)

        Ddi.ddi_ddi_sys_init()
        // Releases any scanner, port and power state left from earlier use before reading; this
        // also leaves the flag false until startScan sets it.
        stopScan()

        // Taken once, so every retry inside scanOnce shares one timeout budget.
        val startTime = System.currentTimeMillis()

        //get barcode
        val code = scanOnce(startTime, scanParams.scanTimeout)

        emit(ScanResource.Success(code))

        stopScan()
    }

    @Throws(Exception::class)
    override fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource> = channelFlow {
        if (isScanRunning) return@channelFlow
        trySend(ScanResource.InProgress)

        Ddi.ddi_ddi_sys_init()

        // Results from the inner flow are forwarded with trySend, which drops a value rather than
        // suspending when the channel buffer is full.
        continuousScan(scanParams.scanTimeout, scanParams.scanCodeInterval)
            .collect {
                trySend(ScanResource.Success(it))
            }
    }

    override fun stopScan() {
        // Cleared first so that loops polling the flag exit, and only then are the scanner, COM1
        // and device power shut down.
        isScanRunning = false
        GeneralDdi.ddi_scanner_close()
        Ddi.ddi_com_close(1)
        GeneralDdi.ddi_device_poweroff()
        GeneralDdi.ddi_device_signal_clear()
    }

    /**
     * Bridges the recursive, callback-style scanOnceInner into a suspending call; each path
     * resumes the continuation exactly once.
     */
    private suspend fun scanOnce(startTime: Long, timeout: Duration): String =
        suspendCoroutine { continuation ->
            scanOnceInner(startTime, timeout, continuation)
        }

    /**
     * An empty or error read ends in one of three ways. It fails with EndedByUserException after a
     * stop, retries by recursion while time remains, or fails with ScanTimeoutException. A
     * startScan with no acknowledgment takes at least 60 × 50 ms ≈ 3 s, so a 10 s timeout allows
     * about three attempts.
     */
    private fun scanOnceInner(startTime: Long, timeout: Duration, continuation: Continuation<String>) {
        val result = startScan()
        if (result.isNullOrEmpty() || result == scanErrorResult) {
            when {
                !isScanRunning -> {
                    continuation.resumeWithException(EndedByUserException)
                }

                isTimeoutTimeNotReached(timeout, startTime) -> {
                    scanOnceInner(startTime, timeout, continuation)
                }

                else -> {
                    continuation.resumeWithException(ScanTimeoutException)
                    stopScan()
                }
            }
        } else {
            continuation.resume(result)
        }
    }

    private fun continuousScan(timeout: Duration, interval: Duration): Flow<String> = callbackFlow {
        val startTime = System.currentTimeMillis()
        // A cancelled collector ends the loop, and the scanner is stopped below.
        while (isActive && isTimeoutTimeNotReached(timeout, startTime)) {
            val result = startScan()
            if (result.isNullOrEmpty() || result == scanErrorResult) {
                // An empty read while still running retries at once, without waiting for the
                // interval.
                if (isScanRunning) continue
            } else {
                trySend(result)
            }
            sleepThread(interval.inWholeMilliseconds)
            // A stop noticed between reads ends the flow with EndedByUserException.
            if (!isScanRunning) {
                channel.close(EndedByUserException)
                break
            }
        }
        channel.close(ScanTimeoutException)
        stopScan()
    }

    /**
     * Opens COM1 at 9600 baud, 8 data bits, no parity and 1 stop bit. It returns null if the port
     * never opens, and otherwise returns the trimmed decoded data, or null when no data arrived.
     */
    private fun startScan(): String? {
        var ret: Int
        var step = 0
        var retryCnt = 0
        var readCnt = 0
        var result: String? = null

        val readBytes = ByteArray(1024)
        val tempBytes = ByteArray(17)

        //Set COM attributes
        val strComAttr = StrComAttr()
        strComAttr.baud = 9600
        strComAttr.databits = 8
        strComAttr.parity = 0
        strComAttr.stopbits = 1
        isScanRunning = true

        // The port is opened up to 11 times, with 50 ms between tries, before giving up.
        do {
            ret = Ddi.ddi_com_open(1, strComAttr)  // open COM1
            if (ret < 0) {
                retryCnt++
                sleepThread()
            }
        } while (retryCnt <= 10 && ret < 0)
        if (ret < 0) {
            return null
        }
        Ddi.ddi_com_clear(1)

        // The loop runs at most 60 iterations. Triggers go out on iterations 1 to 37, and the
        // remaining 23 iterations only poll for a late acknowledgment.
        while (isScanRunning && ++readCnt <= 60) {
            if (step == 0) {
                // trigger the scanner every fourth attempt
                if ((readCnt == 1) || (readCnt == 5) || (readCnt == 9) || (readCnt == 13) || (readCnt == 17)
                    || (readCnt == 21) || (readCnt == 25) || (readCnt == 29) || (readCnt == 33) || (readCnt == 37)
                ) {
                    Ddi.ddi_com_write(1, scntrg1, scntrg1.size)
                }
                sleepThread()

                // Only an exact 17-byte match of the acknowledgment moves the loop to step 1.
                // Anything else skips to the next iteration.
                if (Ddi.ddi_com_read(1, tempBytes, 17) == 17 && (tempBytes.contentEquals(scntrg1Response))) {
                    step = 1
                } else {
                    continue
                }
            }

            // Once step is 1 it never resets, so if no data arrived, later iterations skip
            // triggering and only try to read data.
            if (step == 1) {
                sleepThread()
                val scanResultBytes = ByteArray(1024 * 2)
                var sumLen = 0
                //data in com
                while (sumLen < 2048) {
                    val scannerReadLen = Ddi.ddi_com_read(1, readBytes, 1024)
                    if (scannerReadLen <= 0) {
                        break
                    }
                    //copy data to result buffer
                    System.arraycopy(readBytes, 0, scanResultBytes, sumLen, scannerReadLen)
                    sumLen += scannerReadLen
                    // The 70 ms pause lets a barcode that arrives in several chunks be joined into
                    // one result.
                    sleepThread(70)
                }
                if (sumLen > 0) {
                    val scanResultBytesCopy = ByteArray(sumLen).also {
                        System.arraycopy(scanResultBytes, 0, it, 0, sumLen)
                    }
                    result = String(scanResultBytesCopy, Charsets.UTF_8)
                    if (result != scanErrorResult) {
                        Ddi.ddi_sys_set_beep(200)
                    }
                    break
                }
            }
        }

        // This runs after success, a stop or an exhausted loop: a sleep command is written, its
        // reply is drained, and the port is closed.
        Ddi.ddi_com_write(1, deepSleepByteArray, deepSleepByteArray.size)
        Ddi.ddi_com_read(1, readBytes, 1024)
        Ddi.ddi_com_close(1)

        return result?.trim()
    }

    /**
     * Defaults to 50 ms. An interruption is printed and swallowed, which clears the thread's
     * interrupt status so the loops carry on.
     */
    private fun sleepThread(time: Long = 50) {
        try {
            Thread.sleep(time)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private fun getTimeDiff(startTime: Long) = System.currentTimeMillis() - startTime

    private fun isTimeoutTimeNotReached(
        timeout: Duration,
        startTime: Long
    ): Boolean {
        // For example, with a 5 s timeout this stays true until 5000 ms have elapsed since
        // startTime.
        return getTimeDiff(startTime) < timeout.toLong(DurationUnit.MILLISECONDS)
    }

    companion object {

        private const val scanErrorResult = ""
        private val deepSleepByteArray = byteArrayOf()
        private val scntrg1 = byteArrayOf()
        private val scntrg1Response = byteArrayOf()

        internal val LASER_SCANNER_NAMES = arrayOf("", "")

        /**
         * The hardware is queried once on first access. A failed query returns null, which matches
         * no name, so the result is false.
         */
        val isLaserScannerDevice: Boolean by lazy { getHwcInfo() in LASER_SCANNER_NAMES }

        @Suppress("SameParameterValue")
        private fun getHwcInfo(hwcName: String = "hwc_SCANNER"): String? {
            val hwcVersion = ByteArray(128)
            val hwcIDCardID = ByteArray(128)

            //clear string
            hwcVersion.fill(0)
            hwcIDCardID.fill(0)

            val ret = Ddi.ddi_get_hwc_info(hwcName.toByteArray(), hwcName.length, hwcVersion)
            if (ret < 0) {
                return null
            }
            val builder = StringBuilder()
            for (byte in hwcVersion) {
                if (byte.toInt() == 0) break
                builder.append(byte.toInt().toChar())
            }
            return builder.toString()
        }
    }
}
