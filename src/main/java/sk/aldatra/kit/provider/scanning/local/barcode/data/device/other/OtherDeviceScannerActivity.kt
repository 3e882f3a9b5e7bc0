/*
 * Shows a full-screen camera barcode scanner and reports what happens through the injected sender
 * as OtherDeviceScannerEvent values. Intent extras set an optional timeout, a one-time mode and
 * the interval before the same code is sent again. Decoded text passes a repeat filter, restarts
 * the timeout and is sent. A back press, the timeout, a camera permission denial or a close
 * request through the sender's listener each finish the activity. onDestroy then closes the
 * sender.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.kit.provider.scanning.local.ProviderScanningLocalMR
import sk.aldatra.kit.provider.scanning.local.R
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(AppCompatActivity::class)
class OtherDeviceScannerActivity : Hilt_OtherDeviceScannerActivity() {

    @Inject
    lateinit var sender: OtherDeviceScannerSender

    /**
     * Read from the intent on every access. Zero, which is also the default, or any negative value
     * turns the timeout off, because rescheduleTimeout only posts when the value is positive.
     */
    private val timeout: Long
        get() = intent?.getLongExtra("TIMEOUT", 0L) ?: 0

    private val isOneTimeScan: Boolean
        get() = intent?.getBooleanExtra(ONE_TIME_MODE_ENABLED_EXTRA, false) ?: false

    /**
     * Minimum gap in milliseconds before the same text is sent again; it is 1000 when the extra is
     * absent.
     */
    private val continuousDelay: Long
        get() = intent?.getLongExtra(
            CONTINUOUS_MODE_SCAN_CODE_INTERVAL_EXTRA,
            DEFAULT_SCAN_CODE_INTERVAL_MS
        ) ?: DEFAULT_SCAN_CODE_INTERVAL_MS

    private var barcodeView: DecoratedBarcodeView? = null
    private var beepManager: BeepManager? = null
    /**
     * Text and time of the last sent scan, which the callback uses to drop repeats of the same
     * code.
     */
    private var lastText: String? = null
    private var lastScanningTime: Long = 0

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Keeps onResume, which runs again when the permission dialog closes, from launching a second
     * request; it is reset only when the camera is granted.
     */
    private var permissionWasRequested = false

    /**
     * On grant the preview is resumed here, because onResume skipped it. On denial a toast is
     * shown, MissingCameraPermission is sent and the activity finishes.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            barcodeView?.resume()
            permissionWasRequested = false
        } else {
            showToast(ProviderScanningLocalMR.strings.access_to_camera_was_denied_scanning_is_unavailable.resourceId)
            sender.send(OtherDeviceScannerEvent.MissingCameraPermission)
            finish()
        }
    }

    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Results without text are ignored.
            val resultText = result.text ?: return
            val now = System.currentTimeMillis()

            // Emits when the text differs from the last one or enough time has passed. For
            // example, with the 1000 ms default, the same code seen 600 ms after the last send is
            // dropped, while one seen 1000 ms after is sent again. A different code is sent at
            // once.
            val shouldEmit = resultText != lastText || now - lastScanningTime >= continuousDelay
            if (!shouldEmit) return

            // Each sent scan restarts the timeout countdown, so the timeout measures time since
            // the last scan rather than since the start.
            rescheduleTimeout()

            lastScanningTime = System.currentTimeMillis()
            lastText = resultText

            sender.send(OtherDeviceScannerEvent.ScannedValue(resultText))

            barcodeView?.setStatusText(result.text)
            beepManager?.playBeepSoundAndVibrate()

            // In one-time mode the first sent value ends the scanner.
            if (isOneTimeScan) finish()
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        barcodeView = findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).also {
            // The decoder is given every format ZXing knows, and the view then applies the scan
            // settings carried in the intent.
            val formats = BarcodeFormat.values().toList()
            it.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
            it.initializeFromIntent(intent)
        }
        // Starts the first timeout countdown as soon as the view is set up.
        rescheduleTimeout()
        barcodeView?.decodeContinuous(callback)
        beepManager = BeepManager(this)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    sender.send(OtherDeviceScannerEvent.EndedByUser)
                    finish()
                }
            }
        )

        // Lets closeScanner on the controller side finish this activity, since finish must be
        // called on the activity itself.
        sender.setCloseActionListener {
            finish()
        }
    }

    private fun rescheduleTimeout() {
        if (timeout > 0) {
            // Clears any pending timeout first, so only one is queued at a time.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(
                {
                    sender.send(OtherDeviceScannerEvent.Timeout)
                    finish()
                },
                timeout
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!permissionWasRequested) {
                permissionWasRequested = true
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            // The permission is already held, or the device is below API 23 where it is granted at
            // install, so the camera starts directly.
            barcodeView?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        barcodeView?.pause()
    }

    override fun onDestroy() {
        // The pending timeout is removed so it cannot send Timeout after destruction. Closing the
        // sender ends the collector's flow and drops the close listener.
        handler.removeCallbacksAndMessages(null)
        sender.close()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys go to the barcode view first, and only keys it does not handle reach the default
        // handling.
        return barcodeView?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }
}

private const val DEFAULT_SCAN_CODE_INTERVAL_MS = 1000L
const val ONE_TIME_MODE_ENABLED_EXTRA = "ONE_TIME_MODE_ENABLED"
const val CONTINUOUS_MODE_SCAN_CODE_INTERVAL_EXTRA = "CONTINUOUS_MODE_SCAN_CODE_INTERVAL"
