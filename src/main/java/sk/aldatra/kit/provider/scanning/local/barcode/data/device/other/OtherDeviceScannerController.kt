/*
 * Starts the scanner from an intent, returns its events as a flow, and lets callers close it.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other

import android.content.Intent
import kotlinx.coroutines.flow.Flow

interface OtherDeviceScannerController {

    fun startAndReceiveFlow(intent: Intent): Flow<OtherDeviceScannerEvent>

    fun closeScanner()
}
