package sk.aldatra.hostdevice.room.converter

import androidx.room.TypeConverter
import sk.aldatra.hostdevice.model.HostDevice

class SetOfUsageModeConverter {

    /**
     * Reverses fromSetOfUsageMode: "1,3" gives the modes with values 1 and 3.
     */
    @TypeConverter
    fun toSetOfUsageMode(value: String): Set<HostDevice.UsageMode> {
        // Split the string by the delimiter, and convert each part to a UsageMode
        return value.split(",").filter { it.isNotEmpty() }.map {
            HostDevice.UsageMode.from(
                it.toInt()
            )
        }.toSet()
    }

    /**
     * Element order follows the set's iteration order.
     */
    @TypeConverter
    fun fromSetOfUsageMode(value: Set<HostDevice.UsageMode>): String {
        // Join all enum values by a comma
        return value.joinToString(",") { it.value.toString() }
    }
}
