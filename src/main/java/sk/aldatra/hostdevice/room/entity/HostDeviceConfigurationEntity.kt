/*
 * Room entity for one row of host_device_configurations, carrying the active flag that the DAO
 * filters and toggles. Enum and set fields go through the converters named on the class, and the
 * nullable IPv4 address uses the converter registered on the database. The protocol and
 * ipv4address fields are stored under the column names connection_protocol and ipv4_address.
 */
package sk.aldatra.hostdevice.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zallador.a3pos.models.IPv4Address
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.hostdevice.room.converter.CommunicationTypeConverter
import sk.aldatra.hostdevice.room.converter.ProtocolConverter
import sk.aldatra.hostdevice.room.converter.SetOfUsageModeConverter

@Entity(
    tableName = "host_device_configurations",
)
@TypeConverters(
    ProtocolConverter::class,
    CommunicationTypeConverter::class,
    SetOfUsageModeConverter::class
)
data class HostDeviceConfigurationEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val ordinalNumber: Long,
    val name: String,
    val communicationType: HostDevice.CommunicationType,
    @ColumnInfo("connection_protocol")
    val protocol: HostDevice.Protocol,
    val usageModes: Set<HostDevice.UsageMode>,
    @ColumnInfo("ipv4_address")
    val ipv4address: IPv4Address?,
    val active: Boolean
)
