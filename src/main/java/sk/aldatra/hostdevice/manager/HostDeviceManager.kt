/*
 * Declares the operations for storing, updating, activating and querying host devices. Queries can
 * filter by usage mode and by active state. On the write methods that take isActive, it defaults
 * to true, so a caller that omits it marks the device active.
 */
package sk.aldatra.hostdevice.manager

import kotlinx.coroutines.flow.Flow
import sk.aldatra.hostdevice.model.HostDevice

interface HostDeviceManager {
    fun addHostDevice(device: HostDevice, isActive: Boolean = true)
    fun updateHostDevice(
        id: Long,
        ordinalNumber: Long,
        name: String,
        usageModes: Set<HostDevice.UsageMode>,
        isActive: Boolean = true,
    )

    fun updateHostDevice(device: HostDevice, isActive: Boolean = true)
    fun setAllHostDevicesActive(active: Boolean)
    fun setHostDeviceActive(id: Long, active: Boolean)
    /**
     * Returns null when no device has the given id.
     */
    fun getHostDeviceById(id: Long): HostDevice?
    fun getHostDevices(
        usageMode: HostDevice.UsageMode = HostDevice.UsageMode.ALL,
        activeOnly: Boolean = false
    ): List<HostDevice>

    fun getHostDevicesFlow(
        usageMode: HostDevice.UsageMode = HostDevice.UsageMode.ALL,
        activeOnly: Boolean = false
    ): Flow<List<HostDevice>>
}
