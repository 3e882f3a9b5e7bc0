/*
 * Runs one-time barcode scans through the Landi vendor scanner service and reports no support for
 * continuous scans. oneTimeScan gets a UScanner from LandiDevice and keeps it in activeScanner so
 * that stopScan can reach it. It then bridges the vendor's callback listener into a suspending
 * call that resumes with the code or with a typed exception. Exceptions are not wrapped into
 * ScanResource, so they end the flow and reach its collector.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import android.content.Context
import android.os.Bundle
import com.usdk.apiservice.aidl.scanner.OnScanListener
import com.usdk.apiservice.aidl.scanner.UScanner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode
import sk.aldatra.kit.provider.scanning.local.barcode.data.EndedByUserException
import sk.aldatra.kit.provider.scanning.local.barcode.data.InvalidResultException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScanFailedException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScanTimeoutException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScannerDeviceEngineUnavailableException
import sk.aldatra.kit.tool.sdk.landi.LandiDevice

internal class LandiDeviceScanner(
    private val context: Context,
) : DeviceScanner {

    /**
     * Only one-time scanning is offered, which matches continuousScan emitting NotSupported.
     */
    override val supportedScanModes: Set<SupportedScanMode> =
        setOf(SupportedScanMode.OneTime)

    /**
     * Volatile because stopScan may run on a different thread from the flow that stores the
     * scanner.
     */
    @Volatile
    private var activeScanner: UScanner? = null

    /**
     * Emits one NotSupported value and completes, without touching the device.
     */
    override fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource.Failure.NotSupported> {
        return flow {
            emit(ScanResource.Failure.NotSupported)
        }
    }

    override fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource> {
        return flow {
            // InProgress goes out before the engine is acquired, so collectors see it even if
            // initialisation then throws.
            emit(ScanResource.InProgress)
            val scannerDevice = initScannerEngine(scanParams)
            // Stored before scanning starts so that a stopScan during the scan reaches this
            // scanner. It stays set after the scan ends.
            activeScanner = scannerDevice
            val scanResult = scannerDevice.scanOnce(scanParams.scanTimeout)
            emit(ScanResource.Success(scanResult))
        }
    }

    /**
     * Asks the vendor scanner to stop the running one-time scan, if any.
     */
    override fun stopScan() {
        activeScanner?.stopScan()
    }

    /**
     * A null scanner from LandiDevice is turned into ScannerDeviceEngineUnavailableException,
     * carrying the device name.
     */
    private suspend fun initScannerEngine(scanParams: ScanParams): UScanner {
        return LandiDevice.getScanner(
            context = context,
            cameraId = scanParams.scannerType.toCameraId(),
        ) ?: throw ScannerDeviceEngineUnavailableException(device.name)
    }

    /**
     * Starts a single scan and suspends the calling coroutine until the vendor listener
     * reports a result, an error, a timeout or a cancellation.
     */
    private suspend fun UScanner.scanOnce(timeout: Duration): String {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { this@scanOnce.stopScan() }
            // The vendor takes the timeout in whole seconds under BUNDLE_PARAM_TIMEOUT, so a 30 s
            // timeout is sent as 30.
            val bundle = Bundle().apply {
                putInt(
                    BUNDLE_PARAM_TIMEOUT,
                    timeout.toInt(DurationUnit.SECONDS),
                )
            }
            // Each listener callback resumes the continuation once, ending the suspension with a
            // value or an exception.
            this.startScan(
                bundle,
                object : OnScanListener.Stub() {
                    override fun onSuccess(scanResult: String?) {
                        // A success callback with a null code is treated as a failure
                        // (InvalidResultException), not as an empty result.
                        if (scanResult != null) {
                            continuation.resume(scanResult)
                        } else {
                            continuation.resumeWithException(
                                InvalidResultException,
                            )
                        }
                    }

                    // The vendor error code is dropped, so every error maps to the same
                    // ScanFailedException.
                    override fun onError(result: Int) {
                        continuation.resumeWithException(
                            ScanFailedException,
                        )
                    }

                    override fun onTimeout() {
                        continuation.resumeWithException(
                            ScanTimeoutException,
                        )
                    }

                    // A vendor-side cancel is reported as EndedByUserException, separate from
                    // coroutine cancellation, which only calls stopScan.
                    override fun onCancel() {
                        continuation.resumeWithException(
                            EndedByUserException,
                        )
                    }
                },
            )
        }
    }

}
