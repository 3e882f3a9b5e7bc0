/*
 * Chooses a barcode scanner and a scan mode from remote settings each time the returned flow is
 * collected, then forwards that scanner's results. Settings are read on the IO dispatcher inside a
 * cold flow, so nothing runs until collection, and each new collection reads the settings again.
 * The scanner input option decides both the implementation and the camera type. The scanning mode
 * decides between continuous and one-time scanning unless the caller forces one-time. An outer map
 * can play a sound for each result.
 */
package sk.aldatra.kit.provider.scanning.preferred.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.scanning.common.barcode.domain.BarcodeScanner
import sk.aldatra.kit.provider.scanning.common.barcode.domain.ScannerSoundPlayer
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScannerType
import sk.aldatra.kit.provider.scanning.local.barcode.domain.LocalBarcodeScanner
import sk.aldatra.kit.provider.scanning.nativeprotocol.domain.NativeProtocolBarcodeScanner
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * An abstraction layer hiding multiple details:
 * 1. the input source is chosen at runtime from the remote settings
 * 2. the scanning mode is chosen at runtime from the remote settings
 * Optionally a sound is played for each scan result.
 * ***/
public class PreferredScanUseCase(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val localBarcodeScanner: LocalBarcodeScanner,
    private val nativeProtocolBarcodeScanner: NativeProtocolBarcodeScanner,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val scannerSoundPlayer: ScannerSoundPlayer,
) {

    /**
     * forceOneTimeScan overrides a CONTINUOUS setting. playSound enables sounds for Success and
     * Failure results.
     */
    public operator fun invoke(
        forceOneTimeScan: Boolean = false,
        playSound: Boolean = false
    ): Flow<ScanResource> {

        val flow = flow {
            // Only the read moves to the IO dispatcher. Once withContext returns, emission
            // continues in the collector's context, as the flow builder requires.
            val scannerInput: RemoteSettingKey.ScannerInput.Option = withContext(ioCoroutineDispatcher) {
                remoteSettingsRepository.scannerInput
            }

            // MANAGER routes to the native-protocol scanner, while REAR and FRONT both use the
            // local scanner. Because this when is an expression, any new option needs a branch
            // here.
            val scanner: BarcodeScanner = when (scannerInput) {
                RemoteSettingKey.ScannerInput.Option.MANAGER -> nativeProtocolBarcodeScanner
                RemoteSettingKey.ScannerInput.Option.REAR,
                RemoteSettingKey.ScannerInput.Option.FRONT -> localBarcodeScanner
            }

            // MANAGER also passes BACK_CAMERA, so the native-protocol scanner receives a camera
            // type too. Only FRONT selects the front camera.
            val scannerType: ScannerType = when (scannerInput) {
                RemoteSettingKey.ScannerInput.Option.REAR,
                RemoteSettingKey.ScannerInput.Option.MANAGER -> ScannerType.BACK_CAMERA

                RemoteSettingKey.ScannerInput.Option.FRONT -> ScannerType.FRONT_CAMERA
            }

            val scanningMode: RemoteSettingKey.ScanningMode.Option = withContext(ioCoroutineDispatcher) {
                remoteSettingsRepository.scanningMode
            }

            // For example, CONTINUOUS with forceOneTimeScan false gives a continuous scan. Any
            // other mode, or forceOneTimeScan true, gives a one-time scan.
            val scanFlow: Flow<ScanResource> =
                if (!forceOneTimeScan && scanningMode == RemoteSettingKey.ScanningMode.Option.CONTINUOUS)
                    scanner.continuousScan(
                        scanParams = ScanParams.Continuous(scannerType = scannerType)
                    )
                else
                    scanner.oneTimeScan(
                        scanParams = ScanParams.OneTime(scannerType = scannerType)
                    )

            emitAll(scanFlow)
        }

        // The sound plays as a side effect before each item is passed on downstream. InProgress
        // and EndedByUser play nothing.
        return flow.map { scanResource ->
            if (playSound) when (scanResource) {
                is ScanResource.Success -> scannerSoundPlayer.playValidScan()
                is ScanResource.InProgress -> Unit
                is ScanResource.EndedByUser -> Unit
                is ScanResource.Failure -> scannerSoundPlayer.playInvalidScan()
            }

            scanResource
        }
    }

}
