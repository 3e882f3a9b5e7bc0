/*
 * Binds the HostDeviceManager interface to HostDeviceManagerImpl in the ViewModel component, so
 * each ViewModel scope gets a manager backed by the shared singleton database.
 */
package sk.aldatra.hostdevice.hilt

import dagger.hilt.android.components.ViewModelComponent

import dagger.hilt.InstallIn

import dagger.Binds
import dagger.Module
import sk.aldatra.hostdevice.manager.HostDeviceManager
import sk.aldatra.hostdevice.manager.HostDeviceManagerImpl

@InstallIn(ViewModelComponent::class)
@Module
abstract class HostDeviceManagerModule {

    @Binds
    abstract fun bindHostDeviceManager(impl: HostDeviceManagerImpl): HostDeviceManager
}
