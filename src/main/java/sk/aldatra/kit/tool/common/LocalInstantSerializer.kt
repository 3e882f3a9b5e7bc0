/*
 * Converts kotlinx Instant values to local wall-clock text shaped as "yyyy-MM-dd HH:mm:ss.SSS" and
 * parses that form back. Both directions use the system default time zone and the text carries no
 * offset, so a value round-trips only when both sides run under the same zone setting.
 */
package sk.aldatra.kit.tool.common

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalInstantSerializer : KSerializer<Instant> {

    /**
     * The pattern is not anchored at the end, so text after the three millisecond digits is
     * ignored; every field needs its exact digit count.
     */
    private val dateTimeRegex = "^([0-9]{4})-([0-9]{2})-([0-9]{2}) ([0-9]{2}):([0-9]{2}):([0-9]{2})\\.([0-9]{3})".toRegex()
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) {
        // Formats the instant in the system time zone as "yyyy-MM-dd HH:mm:ss.SSS"
        val localTime = value.toLocalDateTime(TimeZone.currentSystemDefault())
        val dateString = "${localTime.year}-${localTime.monthNumber.padDateValue()}-${localTime.dayOfMonth.padDateValue()}"
        val timeString = "${localTime.hour.padDateValue()}:${localTime.minute.padDateValue()}:${localTime.second.padDateValue()}.${localTime.milliseconds.padDateValue(3)}"

        encoder.encodeString("$dateString $timeString")
    }

    override fun deserialize(decoder: Decoder): Instant {
        val dateTimeString = decoder.decodeString()

        val matchResult = dateTimeRegex.find(dateTimeString) ?: throw IllegalArgumentException("[LocalInstantSerializer] Invalid date")

        // Extracting date and time components
        val (year, month, day, hour, minute, second, milliseconds) = matchResult.destructured

        // The fraction is rebuilt from whole milliseconds, e.g. "250" gives 250,000,000 ns;
        // LocalDateTime throws on out-of-range fields such as month 13.
        return LocalDateTime(
            year = year.toInt(),
            monthNumber = month.toInt(),
            dayOfMonth = day.toInt(),
            hour = hour.toInt(),
            minute = minute.toInt(),
            second = second.toInt(),
            nanosecond = milliseconds.toInt().toDuration(DurationUnit.MILLISECONDS).inWholeNanoseconds.toInt()
        )
            .toInstant(TimeZone.currentSystemDefault())
    }
}
