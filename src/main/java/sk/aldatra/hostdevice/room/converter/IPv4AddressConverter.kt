/*
 * Room type converter that stores an IPv4Address as one ip:port text column.
 */
package sk.aldatra.hostdevice.room.converter

import androidx.room.TypeConverter
import com.zallador.a3pos.models.IPv4Address

class IPv4AddressConverter {

    /**
     * Reverses fromIPv4Address: "192.168.1.10:9100" gives ip 192.168.1.10 and port 9100.
     */
    @TypeConverter
    fun toIPv4Address(value: String?): IPv4Address? =
        value?.let { IPv4Address(it.substringBeforeLast(":"), it.substringAfterLast(":").toInt()) }

    /**
     * The port must stay after the last colon, where toIPv4Address looks for it.
     */
    @TypeConverter
    fun fromIPv4Address(value: IPv4Address?): String? = value?.let { "${it.ip}:${it.port}" }
}
