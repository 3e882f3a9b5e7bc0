/*
 * Wraps the device's callback-based barcode scanner in Kotlin flows for one-shot and continuous
 * scanning. Both public scans first emit InProgress, then suspend until the scanner engine reports
 * its init result, and only after that start the scanner. Listener result codes become either
 * scanned strings wrapped in Success or the module's scan exceptions, which reach the collector as
 * flow errors. Stopping the hardware happens in listeners, on cancellation, or when the continuous
 * flow closes.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import android.content.Context
import com.dorvovan.oaf.apiv3.APIProxy
import com.dorvovan.oaf.apiv3.device.scanner.Scanner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode
import sk.aldatra.kit.provider.scanning.local.barcode.data.EndedByUserException
import sk.aldatra.kit.provider.scanning.local.barcode.data.GeneralErrorException
import sk.aldatra.kit.provider.scanning.local.barcode.data.InvalidParamException
import sk.aldatra.kit.provider.scanning.local.barcode.data.InvalidResultException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScanFailedException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScanTimeoutException
import sk.aldatra.kit.provider.scanning.local.barcode.data.ScannerDeviceEngineUnavailableException

class DorvoVanDeviceScanner(private val context: Context) : DeviceScanner {

	override val supportedScanModes: Set<SupportedScanMode> =
		setOf(SupportedScanMode.OneTime, SupportedScanMode.Continuous)

	/**
	 * Failures from engine init or from the scan are not emitted as a resource; they end the flow
	 * with an exception.
	 */
	override fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource> = flow {
		emit(ScanResource.InProgress)
		val scanner = initScannerEngine(scanParams)
		val scanCode = scanOnce(scanner, scanParams.scanTimeout)
		emit(ScanResource.Success(scanCode))
	}

	/**
	 * Each code from the inner continuous flow is forwarded as its own Success, so one collection
	 * can yield many results.
	 */
	override fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource> = channelFlow {
		trySend(ScanResource.InProgress)
		val scanner = initScannerEngine(
			scanParams = scanParams,
			continuousMode = true
		)
		continuousScan(
			scanner = scanner,
			timeout = scanParams.scanTimeout
		).collect {
			send(ScanResource.Success(it))
		}
	}

	override fun stopScan() {
		// Scans are stopped by their own listeners or when the scan flow closes.
	}

	/**
	 * Resumes exactly once: immediately when no engine or scanner is available, otherwise from
	 * onInitResult, where only code 0 counts as success. Because suspendCoroutine is not
	 * cancellable, cancelling the caller does not abandon a pending init.
	 */
	private suspend fun initScannerEngine(
		scanParams: ScanParams,
		continuousMode: Boolean = false
	): Scanner = suspendCoroutine { continuation ->
		val scanner = APIProxy.getDeviceEngine(context)?.scanner
		if (scanner == null) {
			continuation.resumeWithException(ScannerDeviceEngineUnavailableException(device.name))
		} else {
			scanner.initScanner(
				scanParams.toScannerCfgEntity(continuousMode),
				object : DorvoVanScannerListener {
					override fun onInitResult(resultCode: Int) {
						when (resultCode) {
							0 -> continuation.resume(scanner)
							else -> continuation.resumeWithException(ScannerDeviceEngineUnavailableException(device.name))
						}
					}
				}
			)
		}
	}

	/**
	 * Timeout is passed in whole seconds, so 2.9 seconds becomes 2.
	 */
	private suspend fun scanOnce(
		scanner: Scanner,
		timeout: Duration
	): String = suspendCancellableCoroutine { continuation ->
		continuation.invokeOnCancellation { scanner.stopScan() }
		scanner.startScan(
			timeout.toInt(DurationUnit.SECONDS),
			object : DorvoVanScannerListener {
				override fun onScannerResult(
					resultCode: Int,
					scanCode: String?
				) {
					// Stops the scanner on every result code before resuming, so a one-time scan
					// never keeps reading.
					scanner.stopScan()
					when (resultCode) {
						0 ->
							if (scanCode != null) continuation.resume(scanCode)
							else continuation.resumeWithException(InvalidResultException)

						-2001 -> continuation.resumeWithException(
							EndedByUserException
						)

						-3 -> continuation.resumeWithException(
							ScanTimeoutException
						)

						-2 -> continuation.resumeWithException(
							InvalidParamException
						)

						-1 -> continuation.resumeWithException(
							ScanFailedException
						)

						else -> continuation.resumeWithException(GeneralErrorException)
					}
				}
			}
		)
	}

	private fun continuousScan(
		scanner: Scanner,
		timeout: Duration
	): Flow<String> = callbackFlow {
		scanner.startScan(
			timeout.toInt(DurationUnit.SECONDS),
			object : DorvoVanScannerListener {
				override fun onScannerResult(
					resultCode: Int,
					scanCode: String?
				) {
					// The listener stays active across reads; user ending closes the channel with
					// EndedByUserException, while the other failure codes cancel the producer with
					// their exception.
					when (resultCode) {
						-2001 -> channel.close(
							EndedByUserException
						)

						-3 -> cancel(ScanTimeoutException)

						-2 -> cancel(
							InvalidParamException
						)

						-1 -> cancel(ScanFailedException)

						// A successful code with a null value is skipped rather than ending the
						// scan, and trySend is used because this callback cannot suspend.
						0 -> if (scanCode != null) trySend(
							scanCode
						)

						else -> cancel(GeneralErrorException)
					}
				}
			}
		)
		// Suspends until the channel closes or the collector cancels, then stops the scanner;
		// callbackFlow requires this call.
		awaitClose {
			scanner.stopScan()
		}
	}
}
