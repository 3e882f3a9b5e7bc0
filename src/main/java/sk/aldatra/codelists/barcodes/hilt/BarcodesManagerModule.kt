package sk.aldatra.codelists.barcodes.hilt

import dagger.Binds
import dagger.Module
import sk.aldatra.codelists.barcodes.manager.BarcodesManager
import sk.aldatra.codelists.barcodes.manager.BarcodesManagerImpl

@Module
abstract class BarcodesManagerModule {

    /**
     * Supplies BarcodesManagerImpl wherever BarcodesManager is injected; it is unscoped, so each
     * injection gets a new instance.
     */
    @Binds
    abstract fun bindBarcodesManager(
        barcodesManager: BarcodesManagerImpl
    ): BarcodesManager
}
