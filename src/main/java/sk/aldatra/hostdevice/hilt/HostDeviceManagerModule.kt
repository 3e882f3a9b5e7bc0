package sk.aldatra.hostdevice.hilt

import dagger.Binds
import dagger.Module
import sk.aldatra.hostdevice.manager.HostDeviceManager
import sk.aldatra.hostdevice.manager.HostDeviceManagerImpl

@Module
abstract class HostDeviceManagerModule {

    @Binds
    abstract fun bindHostDeviceManager(impl: HostDeviceManagerImpl): HostDeviceManager
}
