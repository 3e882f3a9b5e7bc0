/*
 * Plays scan feedback through the shared SoundPlayer as a notification sound. It uses one raw
 * resource for valid scans and another for invalid ones.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.data

import sk.aldatra.kit.provider.common.soundplayer.domain.SoundDesc
import sk.aldatra.kit.provider.common.soundplayer.domain.SoundPlayer
import sk.aldatra.kit.provider.scanning.common.R
import sk.aldatra.kit.provider.scanning.common.barcode.domain.ScannerSoundPlayer

class EnabledScannerSoundPlayer(
    private val soundPlayer: SoundPlayer
) : ScannerSoundPlayer {
    /**
     * A fresh SoundDesc is built on each call.
     */
    override fun playValidScan() = soundPlayer.playNotificationSound(
        SoundDesc.from(
            R.raw.scanner_valid
        )
    )

    override fun playInvalidScan() = soundPlayer.playNotificationSound(
        SoundDesc.from(
            R.raw.scanner_invalid
        )
    )
}
