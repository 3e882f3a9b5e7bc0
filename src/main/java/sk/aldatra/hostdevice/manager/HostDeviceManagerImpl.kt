/*
 * Implements host device storage on top of the Room DAO, converting between HostDevice domain
 * objects and HostDeviceConfigurationEntity rows. Writes convert the domain object with
 * toDatabaseEntity and attach the active flag the caller passes. Reads convert back with
 * toHostDevice, which passes no active flag, so returned devices do not carry it. List queries
 * hand activeOnly to the DAO and apply usage-mode filtering in memory, both for the one-shot list
 * and for the Flow. Every call goes straight to the DAO on the caller's thread.
 */
package sk.aldatra.hostdevice.manager

import com.zallador.a3pos.models.IPv4Address
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.hostdevice.room.HostDeviceConfigurationDatabase
import sk.aldatra.hostdevice.room.entity.HostDeviceConfigurationEntity

class HostDeviceManagerImpl @Inject constructor(
    private val hostDeviceConfigurationDatabase: HostDeviceConfigurationDatabase,
) : HostDeviceManager {

    override fun addHostDevice(device: HostDevice, isActive: Boolean) {
        hostDeviceConfigurationDatabase
            .hostDeviceConfigurationDao()
            .insert(device.toDatabaseEntity(isActive))
    }

    override fun updateHostDevice(
        id: Long,
        ordinalNumber: Long,
        name: String,
        usageModes: Set<HostDevice.UsageMode>,
        isActive: Boolean,
    ) {
        // Reads the current device first, so its type, protocol and address are kept and only
        // ordinal number, name and usage modes are replaced. An unknown id does nothing. The
        // active flag comes from isActive rather than from the stored row, so omitting it makes
        // the device active.
        getHostDeviceById(id)?.let { hostDevice ->
            hostDeviceConfigurationDatabase.hostDeviceConfigurationDao().update(
                hostDevice
                    .toDatabaseEntity(isActive)
                    .copy(
                        ordinalNumber = ordinalNumber,
                        name = name,
                        usageModes = usageModes,
                    )
            )
        }
    }

    override fun updateHostDevice(
        device: HostDevice,
        isActive: Boolean,
    ) {
        hostDeviceConfigurationDatabase.hostDeviceConfigurationDao().update(
            device.toDatabaseEntity(isActive)
        )
    }

    override fun setAllHostDevicesActive(active: Boolean) {
        hostDeviceConfigurationDatabase.hostDeviceConfigurationDao().setAllActive(active)
    }

    override fun setHostDeviceActive(id: Long, active: Boolean) {
        hostDeviceConfigurationDatabase
            .hostDeviceConfigurationDao()
            .setActiveById(id, active)
    }

    override fun getHostDeviceById(id: Long): HostDevice? {
        return hostDeviceConfigurationDatabase
            .hostDeviceConfigurationDao()
            .getById(id)
            ?.toHostDevice()
    }

    /**
     * activeOnly is applied by the DAO query, and usage mode is applied afterwards on the returned
     * list.
     */
    override fun getHostDevices(usageMode: HostDevice.UsageMode, activeOnly: Boolean) =
        hostDeviceConfigurationDatabase
            .hostDeviceConfigurationDao()
            .getAll(activeOnly = activeOnly)
            .filterByUsageMode(usageMode)
            .map { entity ->
                entity.toHostDevice()
            }

    /**
     * Each list the DAO Flow emits is filtered and converted again, so collectors always see the
     * filtered form of the latest emission.
     */
    override fun getHostDevicesFlow(
        usageMode: HostDevice.UsageMode,
        activeOnly: Boolean
    ): Flow<List<HostDevice>> = hostDeviceConfigurationDatabase
        .hostDeviceConfigurationDao()
        .getAllFlow(activeOnly = activeOnly)
        .map { list ->
            list
                .filterByUsageMode(usageMode)
                .map { it.toHostDevice() }
        }
}

private fun HostDeviceConfigurationEntity.toHostDevice(): HostDevice = when (communicationType) {
    HostDevice.CommunicationType.TEST -> HostDevice.TEST(
        id = id,
        ordinalNumber = ordinalNumber,
        name = name,
        usageModes = usageModes,
        protocol = protocol
    )

    // A stored IP row with no address maps to IPv4Address.invalid instead of null.
    HostDevice.CommunicationType.IP -> HostDevice.IP(
        id = id,
        name = name,
        ordinalNumber = ordinalNumber,
        usageModes = usageModes,
        protocol = protocol,
        ipv4address = ipv4address ?: IPv4Address.invalid
    )

    HostDevice.CommunicationType.USB -> HostDevice.USB(
        id = id,
        ordinalNumber = ordinalNumber,
        name = name,
        usageModes = usageModes,
        protocol = protocol
    )
}

private fun HostDevice.toDatabaseEntity(isActive: Boolean): HostDeviceConfigurationEntity {
    // Only IP devices have an address to store. Other types persist null, and toHostDevice never
    // reads the address for them.
    val ipv4address: IPv4Address? = when (this) {
        is HostDevice.IP -> this.ipv4address
        is HostDevice.TEST,
        is HostDevice.USB -> null
        else -> null
    }

    return HostDeviceConfigurationEntity(
        id = this.id,
        ordinalNumber = this.ordinalNumber,
        name = this.name,
        communicationType = this.communicationType,
        protocol = this.protocol,
        usageModes = this.usageModes,
        ipv4address = ipv4address,
        active = isActive
    )
}

// Devices configured for ALL match every requested usage mode.
private fun List<HostDeviceConfigurationEntity>.filterByUsageMode(
    requestedUsageMode: HostDevice.UsageMode
): List<HostDeviceConfigurationEntity> = this.filter {
    // Example: requesting ALL returns every row. Requesting mode X keeps rows whose set is {ALL}
    // or contains X, and drops a row whose set holds only some other mode.
    requestedUsageMode == HostDevice.UsageMode.ALL ||
            it.usageModes.contains(HostDevice.UsageMode.ALL) ||
            it.usageModes.contains(requestedUsageMode)
}
