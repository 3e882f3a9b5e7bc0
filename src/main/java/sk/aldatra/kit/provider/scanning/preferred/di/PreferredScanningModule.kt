/*
 * Hilt module in the singleton component that builds PreferredScanUseCase from the IO dispatcher,
 * both scanner implementations, the remote settings repository and the sound player. The use case
 * receives both scanners so it can pick one at runtime.
 */
package sk.aldatra.kit.provider.scanning.preferred.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.scanning.common.barcode.domain.ScannerSoundPlayer
import sk.aldatra.kit.provider.scanning.local.barcode.domain.LocalBarcodeScanner
import sk.aldatra.kit.provider.scanning.nativeprotocol.domain.NativeProtocolBarcodeScanner
import sk.aldatra.kit.provider.scanning.preferred.domain.usecase.PreferredScanUseCase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
public object PreferredScanningModule {

    @Provides
    public fun providePreferredScanUseCase(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        localBarcodeScanner: LocalBarcodeScanner,
        nativeProtocolBarcodeScanner: NativeProtocolBarcodeScanner,
        remoteSettingsRepository: RemoteSettingsRepository,
        scannerSoundPlayer: ScannerSoundPlayer
    ): PreferredScanUseCase {
        return PreferredScanUseCase(
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            localBarcodeScanner = localBarcodeScanner,
            nativeProtocolBarcodeScanner = nativeProtocolBarcodeScanner,
            remoteSettingsRepository = remoteSettingsRepository,
            scannerSoundPlayer = scannerSoundPlayer
        )
    }

}
