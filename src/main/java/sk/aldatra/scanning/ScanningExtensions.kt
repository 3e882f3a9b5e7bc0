/*
 * Maps remote settings to scan parameters and turns each emitted ScanResource into feedback for
 * the user. handleScanProgressWithSuccessCallback passes a success's text to the callback or shows
 * a failure message in a snackbar. It then plays the matching sound. In-progress and user-ended
 * states produce no feedback.
 */
package sk.aldatra.scanning

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.zallador.a3pos.R
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScannerType
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.utils.MediaPlayerUtil
import sk.aldatra.utils.UIUtils

fun RemoteSettingsRepository.getOneTimeScanParams() =
    ScanParams.OneTime(scannerType = getScannerType())

fun RemoteSettingsRepository.isContinuousScanEnabled() =
    scanningMode == RemoteSettingKey.ScanningMode.Option.CONTINUOUS

/**
 * Only the FRONT option selects the front camera, and any other option falls back to the back
 * camera.
 */
fun RemoteSettingsRepository.getScannerType(): ScannerType {
    return when (scannerInput) {
        RemoteSettingKey.ScannerInput.Option.FRONT -> ScannerType.FRONT_CAMERA
        else -> ScannerType.BACK_CAMERA
    }
}

@StringRes
fun ScanResource.Failure.getFailureMessage() =
    when (this) {
        ScanResource.Failure.NotSupported -> R.string.scanning_not_supported
        ScanResource.Failure.ScannerUnavailable -> R.string.scanning_not_available

        // Timeout, invalid result, invalid param and general errors share one generic message,
        // while only not-supported and unavailable get their own text.
        ScanResource.Failure.Timeout,
        ScanResource.Failure.InvalidResult,
        ScanResource.Failure.InvalidParam,
        is ScanResource.Failure.General,
        -> R.string.scanning_failed
    }

fun Activity.handleScanProgressWithSuccessCallback(scanResource: ScanResource, callback: ScanResultCallback) {
    when (scanResource) {
        ScanResource.EndedByUser,
        ScanResource.InProgress,
        -> {
            // do nothing
        }

        is ScanResource.Success -> {
            callback.onScanResult(scanResource.result)
        }

        is ScanResource.Failure -> {
            // If the activity has no view with id root_view, the whole function returns here, so
            // that failure shows no snackbar and plays no sound.
            UIUtils.showSnackbar(
                findViewById(R.id.root_view) ?: return,
                scanResource.getFailureMessage(),
                -1,
                3
            )
        }
    }

    // This runs after the when, so it is reached for every state except a failure on an activity
    // without root_view.
    playSoundByScanResource(this, scanResource)
}

private fun playSoundByScanResource(context: Context, scanResource: ScanResource) {
    when (scanResource) {
        ScanResource.EndedByUser,
        ScanResource.InProgress,
        -> {
            // do nothing
        }

        is ScanResource.Success -> {
            MediaPlayerUtil.playValidScanSoundIfCan(context)
        }

        is ScanResource.Failure -> {
            MediaPlayerUtil.playInvalidScanSound(context)
        }
    }
}
