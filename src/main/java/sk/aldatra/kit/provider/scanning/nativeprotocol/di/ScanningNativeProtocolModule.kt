/*
 * Hilt module in the singleton component that binds NativeProtocolBarcodeScanner to
 * NativeProtocolBarcodeScannerImpl, built around the NativeProtocolClient taken from the graph.
 */
package sk.aldatra.kit.provider.scanning.nativeprotocol.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.scanning.nativeprotocol.data.NativeProtocolBarcodeScannerImpl
import sk.aldatra.kit.provider.scanning.nativeprotocol.domain.NativeProtocolBarcodeScanner

@InstallIn(SingletonComponent::class)
@Module
internal object ScanningNativeProtocolModule {

    /**
     * No scope annotation, so Hilt calls this for each injection and each site gets its own
     * scanner wrapper.
     */
    @Provides
    fun provideNativeProtocolBarcodeScanner(
        nativeProtocolClient: NativeProtocolClient
    ): NativeProtocolBarcodeScanner {
        return NativeProtocolBarcodeScannerImpl(
            nativeProtocolClient = nativeProtocolClient
        )
    }

}
