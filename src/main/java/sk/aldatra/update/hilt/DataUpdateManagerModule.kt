package sk.aldatra.update.hilt

import dagger.Binds
import dagger.Module
import sk.aldatra.update.manager.DataUpdateManager
import sk.aldatra.update.manager.DataUpdateManagerImpl

@Module
internal abstract class DataUpdateManagerModule {

    /**
     * Requests for DataUpdateManager receive the injected DataUpdateManagerImpl.
     */
    @Binds
    abstract fun provideDataUpdateManager(dataUpdateManager: DataUpdateManagerImpl): DataUpdateManager
}
