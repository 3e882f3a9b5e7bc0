/*
 * Binds the BarcodesManager interface to BarcodesManagerImpl in the activity-retained scope, so
 * anything that asks for the interface gets the injectable implementation.
 */
package sk.aldatra.codelists.barcodes.hilt

import dagger.hilt.android.components.ActivityRetainedComponent

import dagger.hilt.InstallIn

import dagger.Binds
import dagger.Module
import sk.aldatra.codelists.barcodes.manager.BarcodesManager
import sk.aldatra.codelists.barcodes.manager.BarcodesManagerImpl

@InstallIn(ActivityRetainedComponent::class)
@Module
abstract class BarcodesManagerModule {

    @Binds
    abstract fun bindBarcodesManager(
        barcodesManager: BarcodesManagerImpl
    ): BarcodesManager
}
