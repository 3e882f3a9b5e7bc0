/*
 * Plays short scanner feedback sounds. The valid-scan sound plays only when
 * DeviceTypeUtils.canPlayScannerSound() allows it, while the invalid sound always plays. Each call
 * creates its own MediaPlayer with notification-event audio usage.
 */
package sk.aldatra.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

import androidx.annotation.RawRes

import com.zallador.a3pos.R

import kotlin.jvm.JvmStatic

object MediaPlayerUtil {
    @JvmStatic
    fun playValidScanSoundIfCan(context: Context) {
        if (!DeviceTypeUtils.canPlayScannerSound()) return
        playScannerSound(context, R.raw.scanner_valid)
    }

    @JvmStatic
    fun playInvalidScanSound(context: Context) {
        playScannerSound(context, R.raw.scanner_invalid)
    }

    private fun playScannerSound(context: Context, @RawRes rawRes: Int) {
        MediaPlayer.create(context, rawRes).apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build()
            )
            // No reference to the player is kept, so releasing it on completion is what frees its
            // resources.
            setOnCompletionListener {
                it.release()
            }
            start()
        }
    }
}
