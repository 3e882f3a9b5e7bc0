/*
 * Runs a barcode scan in one-time or continuous mode by launching OtherDeviceScannerActivity
 * through the controller and turning its events into a ScanResource flow. scan first emits
 * InProgress, then picks a camera id. With no camera it cancels the flow with
 * ScannerDeviceEngineUnavailableException. Scanned values become Success items, while errors, a
 * missing permission, the user ending the scan and a timeout each cancel the flow with a matching
 * exception. Once the activity is launched, the scanner is closed in a finally block.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import android.content.Context
import android.content.Intent
import android.hardware.Camera
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScannerType
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode
import sk.aldatra.kit.provider.scanning.local.barcode.data.EndedByUserException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScanFailedException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScanTimeoutException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScannerDeviceEngineUnavailableException
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerActivity
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerController
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerEvent

internal class OtherDeviceScanner(
    private val context: Context,
    private val scannerController: OtherDeviceScannerController
) : DeviceScanner {
    override val supportedScanModes: Set<SupportedScanMode> = setOf(
        SupportedScanMode.OneTime,
        SupportedScanMode.Continuous
    )

    /**
     * Has no effect. Closing happens in scan's finally block when the flow ends or its collector
     * stops.
     */
    override fun stopScan() {
        // not needed. scanner is self-closing
    }

    @Throws(Exception::class)
    override fun oneTimeScan(
        scanParams: ScanParams.OneTime
    ): Flow<ScanResource> = scan(scanParams)

    @Throws(Exception::class)
    override fun continuousScan(
        scanParams: ScanParams.Continuous
    ): Flow<ScanResource> = scan(scanParams)

    /**
     * Shared by both modes. The runtime subtype of scanParams decides which intent extras are
     * sent.
     */
    private fun scan(scanParams: ScanParams): Flow<ScanResource> {
        return callbackFlow {
            send(ScanResource.InProgress)

            val cameraId = getCameraIdIfSupported(scanParams)
            if (cameraId == null) {
                cancel(ScannerDeviceEngineUnavailableException(device.name))
                return@callbackFlow
            }

            // The extras carry the camera id, the timeout in milliseconds (a 30 second timeout is
            // sent as 30000) and whether one-time mode is on. NEW_TASK is added because the
            // activity is started from a Context that need not be an Activity.
            val intent = Intent(
                context,
                OtherDeviceScannerActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("SCAN_CAMERA_ID", cameraId)
                .putExtra("TIMEOUT", scanParams.scanTimeout.inWholeMilliseconds)
                .putExtra("ONE_TIME_MODE_ENABLED", scanParams is ScanParams.OneTime)

            // Only continuous mode sends the interval between codes. One-time scans leave this
            // extra absent.
            if (scanParams is ScanParams.Continuous) {
                intent.putExtra(
                    "CONTINUOUS_MODE_SCAN_CODE_INTERVAL",
                    scanParams.scanCodeInterval.inWholeMilliseconds
                )
            }

            try {
                // collect suspends until the controller's flow ends. Error and
                // MissingCameraPermission both map to ScanFailedException, so collectors cannot
                // tell them apart.
                scannerController.startAndReceiveFlow(intent).collect { event ->
                    when (event) {
                        is OtherDeviceScannerEvent.ScannedValue ->
                            send(ScanResource.Success(event.value))

                        is OtherDeviceScannerEvent.Error,
                        OtherDeviceScannerEvent.MissingCameraPermission ->
                            cancel(ScanFailedException)

                        is OtherDeviceScannerEvent.EndedByUser ->
                            cancel(EndedByUserException)

                        is OtherDeviceScannerEvent.Timeout ->
                            cancel(ScanTimeoutException)
                    }
                }

                // Reached only after the controller's flow completes. It keeps the producer open
                // until the channel is closed or the collector cancels.
                awaitClose()
            } finally {
                // Runs on normal completion, cancellation or failure. The early return for a
                // missing camera happens before the try, so it never reaches this call.
                scannerController.closeScanner()
            }
        }
    }

    /**
     * Returns null only when the device reports zero cameras. Otherwise it returns the first id
     * whose facing matches scannerType and falls back to 0. For example, with the back camera at 0
     * and the front camera at 1, FRONT_CAMERA yields 1.
     */
    private fun getCameraIdIfSupported(scanParams: ScanParams): Int? {
        var id: Int? = null
        val defaultCameraIdIndex = 0

        if (Camera.getNumberOfCameras() == 0) {
            // there is no camera
            return id
        }

        // use default Camera every time if other specific Camera id is not found
        id = defaultCameraIdIndex
        val preferableCameraId = when (scanParams.scannerType) {
            ScannerType.FRONT_CAMERA -> Camera.CameraInfo.CAMERA_FACING_FRONT
            ScannerType.BACK_CAMERA -> Camera.CameraInfo.CAMERA_FACING_BACK
        }

        // Ids are checked in ascending order and the loop stops at the first match, so if two
        // cameras share the wanted facing, the lower id wins.
        for (cameraId in 0.until(Camera.getNumberOfCameras())) {
            val camInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, camInfo)
            if (camInfo.facing == preferableCameraId) {
                id = cameraId
                break
            }
        }

        return id
    }

}
