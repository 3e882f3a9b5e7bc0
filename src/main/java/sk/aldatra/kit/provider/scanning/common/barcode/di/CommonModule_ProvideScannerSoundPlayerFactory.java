/*
 * Supplies a ScannerSoundPlayer to the Dagger graph. Each get() pulls a SoundPlayer from its
 * provider and passes it to CommonModule.INSTANCE.provideScannerSoundPlayer. The static create
 * builds the factory around a provider, and the static provide method calls the module without
 * needing a factory instance.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.soundplayer.domain.SoundPlayer;
import sk.aldatra.kit.provider.scanning.common.barcode.domain.ScannerSoundPlayer;

public final class CommonModule_ProvideScannerSoundPlayerFactory implements Factory<ScannerSoundPlayer> {
  private final Provider<SoundPlayer> soundPlayerProvider;

  public CommonModule_ProvideScannerSoundPlayerFactory(Provider<SoundPlayer> soundPlayerProvider) {
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public ScannerSoundPlayer get() {
    return provideScannerSoundPlayer(soundPlayerProvider.get());
  }

  public static CommonModule_ProvideScannerSoundPlayerFactory create(
      Provider<SoundPlayer> soundPlayerProvider) {
    return new CommonModule_ProvideScannerSoundPlayerFactory(soundPlayerProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws here, so the failure never
   * reaches a consumer.
   */
  public static ScannerSoundPlayer provideScannerSoundPlayer(SoundPlayer soundPlayer) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideScannerSoundPlayer(soundPlayer));
  }
}
