/*
 * Runs one-time barcode scans in the view model scope and delivers the results through LiveData or
 * a callback. Each start launches a coroutine that waits the given delay, then collects the
 * scanner flow using scan parameters from remote settings. It remembers the last resource
 * received. If collection stops while that resource is still InProgress, EndedByUser is sent to
 * the channel.
 */
package sk.aldatra.scanning

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@HiltViewModel
class BarcodeScannerViewModel @Inject constructor(
    private val preferredBarcodeScanner: PreferredBarcodeScanner,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : ViewModel() {

    /**
     * The buffered channel lets send suspend only when the buffer is full. receiveAsFlow hands
     * each item to a single collector, which asLiveData runs while there are active observers.
     */
    private val _scannerFlow = Channel<ScanResource>(Channel.BUFFERED)
    val scannerLiveData: LiveData<ScanResource> = _scannerFlow.receiveAsFlow().asLiveData()

    /**
     * Only the most recently launched scan is kept, so stopScan cancels that one alone.
     */
    private var scanJob: Job? = null

    @JvmOverloads
    fun startScan(delayMs: Long = 0L) {
        startAndCollectOneTimeScan(delayMs = delayMs) {
            _scannerFlow.send(it)
        }
    }

    fun startScanWithCallback(callback: ScanResultCallback) {
        startAndCollectOneTimeScan {
            // Only Success reaches the callback; the other states are dropped. An interrupted scan
            // still posts EndedByUser to the LiveData channel.
            if (it is ScanResource.Success) {
                callback.onScanResult(it.result)
            }
        }
    }

    fun stopScan() {
        preferredBarcodeScanner.stopScan()
        // The reference is cleared only when the job was still active; a finished job stays
        // stored.
        scanJob?.let {
            if (it.isActive) {
                it.cancel()
                scanJob = null
            }
        }
    }

    private fun startAndCollectOneTimeScan(
        delayMs: Long = 0L,
        block: suspend (ScanResource) -> Unit
    ) {
        scanJob = viewModelScope.launch {
            var result: ScanResource? = null
            try {
                delay(delayMs)

                preferredBarcodeScanner.oneTimeScan(
                    scanParams = remoteSettingsRepository.getOneTimeScanParams()
                ).collect {
                    result = it
                    block(it)
                }
            } finally {
                // collect() being suddenly cancelled.
                // But we know it executed, so notify if we didn't end properly.
                result?.let { scanResource ->
                    if (scanResource is ScanResource.InProgress) {
                        // Without NonCancellable, send inside a cancelled coroutine would throw
                        // instead of delivering EndedByUser.
                        withContext(NonCancellable) {
                            _scannerFlow.send(ScanResource.EndedByUser)
                        }
                    }
                }
            }
        }
    }
}
