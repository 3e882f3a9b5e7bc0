/*
 * Room type converter that stores a HostDevice.Protocol as its integer value and restores it with
 * Protocol.from on read.
 */
package sk.aldatra.hostdevice.room.converter

import androidx.room.TypeConverter
import sk.aldatra.hostdevice.model.HostDevice

class ProtocolConverter {
    @TypeConverter
    fun toProtocol(value: Int) = HostDevice.Protocol.from(value)

    @TypeConverter
    fun fromProtocol(value: HostDevice.Protocol) = value.value
}
