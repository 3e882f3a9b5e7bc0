/*
 * Plays a raw resource once as a notification sound. Each call creates its own MediaPlayer, marks
 * it with notification-event usage and starts it. The player releases itself from its completion
 * listener, so callers keep no reference to it.
 */
package sk.aldatra.kit.provider.common.soundplayer.data

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import sk.aldatra.kit.provider.common.soundplayer.domain.SoundDesc
import sk.aldatra.kit.provider.common.soundplayer.domain.SoundPlayer

internal class SoundPlayerImpl(private val context: Context) : SoundPlayer {
    override fun playNotificationSound(soundDesc: SoundDesc) {
        MediaPlayer.create(context, soundDesc.rawRes).apply {
            setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build())
            setOnCompletionListener { player -> player.release() }
            start()
        }
    }
}
