/*
 * Room type converter that stores a HostDevice.CommunicationType as its integer value and rebuilds
 * it through CommunicationType.from when reading.
 */
package sk.aldatra.hostdevice.room.converter

import androidx.room.TypeConverter
import sk.aldatra.hostdevice.model.HostDevice

class CommunicationTypeConverter {
    @TypeConverter
    fun toCommunicationType(value: Int) = HostDevice.CommunicationType.from(value)

    @TypeConverter
    fun fromCommunicationType(value: HostDevice.CommunicationType) = value.value
}
