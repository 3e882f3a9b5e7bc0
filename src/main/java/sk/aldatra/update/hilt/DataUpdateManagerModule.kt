/*
 * Makes DataUpdateManagerImpl the DataUpdateManager that ViewModels receive.
 */
package sk.aldatra.update.hilt

import dagger.hilt.android.components.ViewModelComponent

import dagger.hilt.InstallIn

import dagger.Binds
import dagger.Module
import sk.aldatra.update.manager.DataUpdateManager
import sk.aldatra.update.manager.DataUpdateManagerImpl

@InstallIn(ViewModelComponent::class)
@Module
internal abstract class DataUpdateManagerModule {

    @Binds
    abstract fun provideDataUpdateManager(dataUpdateManager: DataUpdateManagerImpl): DataUpdateManager
}
