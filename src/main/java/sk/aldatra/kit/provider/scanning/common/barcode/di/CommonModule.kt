/*
 * Hilt module that supplies one app-wide ScannerSoundPlayer, choosing either the silent or the
 * sound-playing implementation from isTablet.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.kit.provider.common.soundplayer.domain.SoundPlayer
import sk.aldatra.kit.provider.device.data.isTablet
import sk.aldatra.kit.provider.scanning.common.barcode.data.DisabledScannerSoundPlayer
import sk.aldatra.kit.provider.scanning.common.barcode.data.EnabledScannerSoundPlayer
import sk.aldatra.kit.provider.scanning.common.barcode.domain.ScannerSoundPlayer

@InstallIn(SingletonComponent::class)
@Module
object CommonModule {

    /**
     * Because of Singleton scope, isTablet is read only when the player is first requested, and a
     * later change does not swap the implementation. SoundPlayer is injected even when the silent
     * player is returned.
     */
    @Provides
    @Singleton
    fun provideScannerSoundPlayer(
        soundPlayer: SoundPlayer,
    ): ScannerSoundPlayer {
        // Scanner sounds are disabled on tablets
        return if (isTablet) {
            DisabledScannerSoundPlayer()
        } else {
            EnabledScannerSoundPlayer(soundPlayer)
        }
    }
}
