/*
 * Starts a barcode scan on whichever hardware the device is detected as and reports the outcome
 * through a ScannerHandler. startScan dispatches to one of three paths: the NEXTGO device engine,
 * the LANDI SDK service (bound on demand), or a ZXing camera intent launched from the fragment.
 * The two vendor paths call the handler directly from their listeners. The camera path is given no
 * handler, so the fragment's onActivityResult must pass its result, with a handler, to
 * parseGeneralAndroidScanResult.
 */
package com.example.scanlibrary.utils

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.example.scanlibrary.enums.DeviceType
import com.google.zxing.integration.android.IntentIntegrator
import com.dorvovan.oaf.apiv3.APIProxy
import com.dorvovan.oaf.apiv3.device.scanner.OnScannerListener
import com.dorvovan.oaf.apiv3.device.scanner.ScannerCfgEntity
import com.welsatix.NymphSdkService
import com.welsatix.sdkevent.SdkConnectedEvent
import com.usdk.apiservice.aidl.scanner.OnScanListener
import java.io.Serializable

private const val NEXTGO_SCAN_TIMEOUT_IN_SECONDS = 60

internal object ScannerUtils {
    fun startScan(
        fragment: Fragment,
        useFrontCameraIfAvailable: Boolean,
        scannerHandler: ScannerHandler
    ) {
        // Device detection runs again on every call, and nothing is cached between scans.
        when (DeviceTypeUtils.getDeviceType()) {
            DeviceType.NEXTGO -> initNextGo(fragment, useFrontCameraIfAvailable, scannerHandler)
            DeviceType.LANDI -> initLandi(fragment, useFrontCameraIfAvailable, scannerHandler)
            DeviceType.GENERAL_ANDROID -> initGeneralAndroidScanner(fragment, useFrontCameraIfAvailable)
        }
    }

    /**
     * A null result means the activity result did not come from the ZXing scan, and null contents
     * come from a scan that ended without a code. Neither case calls the handler.
     */
    fun parseGeneralAndroidScanResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        scannerHandler: ScannerHandler,
    ) {
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                scannerHandler.onScanResult(result.contents)
            }
        }
    }

    private fun initNextGo(
        fragment: Fragment,
        frontCameraScan: Boolean,
        scannerHandler: ScannerHandler
    ) {
        val deviceEngine = APIProxy.getDeviceEngine(fragment.requireContext())
        val scanner = deviceEngine.scanner

        val scannerCfgEntity: ScannerCfgEntity = ScannerCfgEntity().apply {
            usedFrontCcd = frontCameraScan
        }

        // Initialisation is asynchronous. The scan starts only from onInitResult and only when
        // resultCode is 0. It passes this same listener, so the scan's outcome arrives in
        // onScannerResult.
        scanner.initScanner(scannerCfgEntity, object : OnScannerListener {
            override fun onInitResult(resultCode: Int) {
                if (resultCode != 0) {
                    scannerHandler.onError()
                    return
                }
                deviceEngine.scanner.startScan(NEXTGO_SCAN_TIMEOUT_IN_SECONDS, this)
            }

            // resultCode is ignored here, and only whether data is null decides between a result
            // and a cancel.
            override fun onScannerResult(resultCode: Int, data: String?) {
                if (data != null) {
                    scannerHandler.onScanResult(data)
                } else {
                    scannerHandler.onCancel()
                }
            }
        })
    }

    private fun initLandi(
        fragment: Fragment,
        frontCameraScan: Boolean,
        scannerHandler: ScannerHandler
    ) {
        // An existing SDK connection is reused. Otherwise the service is bound with the
        // application context, the scan starts only when an SdkConnectedEvent is emitted, and any
        // other event reports onError.
        if (NymphSdkService.getInstance().isConnected) {
            startLandiBackScan(frontCameraScan, scannerHandler)
        } else {
            NymphSdkService.getInstance()
                .bindSdkService(fragment.requireActivity().applicationContext)
                .subscribe({
                    if (it is SdkConnectedEvent) {
                        startLandiBackScan(frontCameraScan, scannerHandler)
                    } else {
                        scannerHandler.onError()
                    }
                })
        }
    }

    private fun startLandiBackScan(
        frontCameraScan: Boolean,
        scannerHandler: ScannerHandler
    ) {
        // Bridges LANDI scanner callbacks to the handler. A null success result and a timeout
        // produce no handler call.
        val stub = object : OnScanListener.Stub() {
            override fun onSuccess(result: String?) {
                if (result != null) {
                    scannerHandler.onScanResult(result)
                }
            }

            override fun onCancel() {
                scannerHandler.onCancel()
            }

            override fun onTimeout() {

            }

            override fun onError(errorCode: Int) {
                scannerHandler.onError()
            }
        }

        val bundle = Bundle()
        bundle.putInt("timeout", 60 * 60)
        // The front flag selects the front or back scanner, and both use the same bundle and
        // listener.
        if (frontCameraScan)
            NymphSdkService.getInstance().devices.frontScanner.startScan(bundle, stub)
        else
            NymphSdkService.getInstance().devices.backScanner.startScan(bundle, stub)
    }

    /**
     * Only launches the ZXing capture activity for the fragment; the scanned code comes back later
     * through that fragment's onActivityResult.
     */
    private fun initGeneralAndroidScanner(
        fragment: Fragment,
        frontCameraScan: Boolean
    ) {
        // Camera id 1 is the front camera, 0 the back camera
        val integrator = IntentIntegrator.forSupportFragment(fragment).apply {
            setCameraId(if (frontCameraScan) 1 else 0)
        }
        integrator.initiateScan()
    }

    /**
     * The general Android path never calls onError, and it calls onScanResult only for non-null
     * contents.
     */
    interface ScannerHandler: Serializable {
        fun onScanResult(scanResult: String)
        fun onError()
        fun onCancel()
    }
}
