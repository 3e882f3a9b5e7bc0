/*
 * Passes scan requests to a device scanner and reshapes what comes back. Each scan flow first has
 * its upstream shifted to the I/O dispatcher, then gains a catch stage that turns any thrown error
 * into one final ScanResource value. Collectors therefore see failures as data rather than
 * exceptions. Stopping a scan and the set of supported modes pass straight through.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.DeviceScanner
import sk.aldatra.kit.provider.scanning.local.barcode.domain.LocalBarcodeScanner
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Implementation of [LocalBarcodeScanner].
 *
 * This implementation delegates scanning operations to the [DeviceScanner].
 *
 * All scanning operations are explicitly executed on the provided [ioCoroutineDispatcher],
 * using [kotlinx.coroutines.flow.flowOn]. Scanning exceptions are mapped to [ScanResource] values.
 *
 * @param deviceScanner The scanner implementation to delegate to.
 * @param ioCoroutineDispatcher Dispatcher used to execute all scanning operations.
 *
 * @see LocalBarcodeScanner
 * @see DeviceScanner
 */
internal class LocalBarcodeScannerImpl(
    private val deviceScanner: DeviceScanner,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : LocalBarcodeScanner {

    private val log = Logging("LocalBarcodeScannerImpl")

    /**
     * Captured once when this object is built, not re-read from the device scanner on each access.
     */
    override val supportedScanModes: Set<SupportedScanMode> = deviceScanner.supportedScanModes

    override fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource> {
        // flowOn only moves the device scanner's flow; the catch stage added after it runs in the
        // collector's context.
        return deviceScanner.oneTimeScan(scanParams)
            .flowOn(ioCoroutineDispatcher)
            .mapExceptions()
    }

    override fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource> {
        return deviceScanner.continuousScan(scanParams)
            .flowOn(ioCoroutineDispatcher)
            .mapExceptions()
    }

    /**
     * Called directly with no dispatcher switch, so it runs on the caller's thread.
     */
    override fun stopScan() {
        deviceScanner.stopScan()
    }

    /**
     * catch sees only upstream errors, so an exception thrown by the collector still propagates;
     * after the catch emits, the flow completes, e.g. a ScanTimeoutException ends the stream with
     * a single Failure.Timeout.
     */
    private fun Flow<ScanResource>.mapExceptions(): Flow<ScanResource> {
        return this
            .catch { e ->
                log {
                    Event.Error.Verbose(
                        error = e,
                        message = "Scan error: ",
                    )
                }
                // ScanFailed and GeneralError drop their cause, while any unlisted throwable is
                // kept inside General(e).
                when (e) {
                    is EndedByUserException -> emit(ScanResource.EndedByUser)
                    is ScanTimeoutException -> emit(ScanResource.Failure.Timeout)
                    is InvalidParamException -> emit(ScanResource.Failure.InvalidParam)
                    is InvalidResultException -> emit(ScanResource.Failure.InvalidResult)
                    is ScannerDeviceEngineUnavailableException -> emit(ScanResource.Failure.ScannerUnavailable)
                    is ScanFailedException,
                    is GeneralErrorException,
                        -> emit(ScanResource.Failure.General())
                    else -> emit(ScanResource.Failure.General(e))
                }
            }
    }
}
