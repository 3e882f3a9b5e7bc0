package sk.aldatra.kit.provider.scanning.local.barcode.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.scanning.local.barcode.data.LocalBarcodeScannerImpl
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.DeviceScanner
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.LandiDeviceScanner
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.DorvoVanDeviceLaserScanner
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.DorvoVanDeviceScanner
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.OtherDeviceScanner
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerController
import sk.aldatra.kit.provider.scanning.local.barcode.domain.LocalBarcodeScanner

@InstallIn(SingletonComponent::class)
@Module
object BarcodeScannerModule {

    /**
     * This wraps whichever DeviceScanner provideDeviceScanner picked, together with the injected
     * dispatcher.
     */
    @Provides
    @Singleton
    fun provideLocalBarcodeScanner(
        deviceScanner: DeviceScanner,
        @IO ioCoroutineDispatcher: CoroutineDispatcher
    ): LocalBarcodeScanner {
        return LocalBarcodeScannerImpl(
            deviceScanner = deviceScanner,
            ioCoroutineDispatcher = ioCoroutineDispatcher
        )
    }

    @Provides
    @Singleton
    fun provideDeviceScanner(
        @ApplicationContext
        context: Context,
        otherDeviceScannerController: OtherDeviceScannerController
    ): DeviceScanner {
        // This runs once per process, since the provider is @Singleton. DorvoVan devices get a laser
        // or non-laser scanner, Landi gets its own, and every other device falls back to
        // OtherDeviceScanner driven by the shared controller.
        return when (device) {
            is Device.DorvoVan -> {
                // The laser check is reached only on DorvoVan hardware, never on Landi or other
                // devices.
                if (DorvoVanDeviceLaserScanner.isLaserScannerDevice) {
                    DorvoVanDeviceLaserScanner()
                } else {
                    DorvoVanDeviceScanner(context)
                }
            }

            is Device.Landi -> LandiDeviceScanner(context)
            else -> OtherDeviceScanner(context, otherDeviceScannerController)
        }
    }
}
