/*
 * Connects callers to the scanner activity through one channel at a time. startAndReceiveFlow
 * opens a fresh channel and starts the activity, the activity's send calls feed that channel, and
 * close ends it.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Launches the other device scanning provider activity and returns its results as Flow<[OtherDeviceScannerEvent]>.
 */
class OtherDeviceScannerMediator(
    private val context: Context
) : OtherDeviceScannerSender, OtherDeviceScannerController {

    private var scannerEventsChannel: Channel<OtherDeviceScannerEvent>? = null
    private var closeActionListener: CloseActionListener? = null

    override fun startAndReceiveFlow(intent: Intent): Flow<OtherDeviceScannerEvent> {
        // Closing the old channel completes any flow still collecting from an earlier start.
        scannerEventsChannel?.close() // previous channel is no longer needed
        return Channel<OtherDeviceScannerEvent>(Channel.BUFFERED).also {
            scannerEventsChannel = it
            context.startActivity(intent)
        }.receiveAsFlow()
    }

    override fun send(event: OtherDeviceScannerEvent) {
        // trySend does not suspend, and when no channel is open the event is dropped.
        scannerEventsChannel?.trySend(event)
    }

    override fun close() {
        closeActionListener = null
        scannerEventsChannel?.close()
        scannerEventsChannel = null
    }

    override fun setCloseActionListener(listener: CloseActionListener) {
        closeActionListener = listener
    }

    /**
     * Has an effect only after the activity has registered its listener and before close has
     * cleared it.
     */
    override fun closeScanner() {
        closeActionListener?.onCloseAction()
    }
}
