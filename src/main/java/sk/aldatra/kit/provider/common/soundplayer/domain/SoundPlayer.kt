/*
 * Contract for playing the notification sound that a SoundDesc names.
 */
package sk.aldatra.kit.provider.common.soundplayer.domain

interface SoundPlayer {
    fun playNotificationSound(soundDesc: SoundDesc)
}
