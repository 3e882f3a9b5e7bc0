/*
 * Hilt entry point on the singleton component. It lets PortalUpdateStatusWorker, which WorkManager
 * constructs without injection, fetch its three dependencies through
 * EntryPointAccessors.fromApplication.
 */
package sk.aldatra.kit.provider.synchronization.domain

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.codelists.articles.domain.GetArticlesTimestampUseCase
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PortalUpdateStatusWorkerEntryPoint {

    fun getDeviceRepository(): DeviceRepository

    fun getGetArticlesTimestampUseCase(): GetArticlesTimestampUseCase

    fun getSerialNumberRepository(): SerialNumberRepository

}
