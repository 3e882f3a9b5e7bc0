/*
 * Registers one application-scoped OtherDeviceScannerMediator, built from the application context,
 * and exposes that same instance as both OtherDeviceScannerController and
 * OtherDeviceScannerSender, so the code that sends data and the code that controls the scanner
 * share one object.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerController
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerMediator
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerSender

@InstallIn(SingletonComponent::class)
@Module
abstract class OtherDeviceScannerModule {

    @Binds
    abstract fun bindsOtherDeviceScannerController(
        otherDeviceScannerMediator: OtherDeviceScannerMediator
    ): OtherDeviceScannerController

    @Binds
    abstract fun bindsOtherDeviceScannerSender(
        otherDeviceScannerMediator: OtherDeviceScannerMediator
    ): OtherDeviceScannerSender

    companion object {
        /**
         * The Singleton scope is what makes both bindings resolve to the same mediator; without
         * it, each injection would construct a new, unconnected instance.
         */
        @Provides
        @Singleton
        fun provideOtherDeviceScannerMediator(
            @ApplicationContext
            context: Context
        ): OtherDeviceScannerMediator {
            return OtherDeviceScannerMediator(context)
        }
    }
}
