/*
 * Stores an Instant as a single string. Reading picks a parser by the shape of the text, while
 * writing always emits the full instant form, so a bound that was read from a bare date is written
 * back as its UTC midnight instant.
 */
package sk.aldatra.kit.tool.common.serializers

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * VAT group validity bounds: an ISO-8601 instant, a date-time without zone (taken as UTC) or a
 * bare date (its start in UTC).
 */
object VatGroupValidityDateSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("VatGroupValidityDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): Instant {
        val text = decoder.decodeString().trim()
        return when {
            // Exactly ten characters is taken as yyyy-MM-dd, and that day's start in UTC becomes
            // the instant.
            text.length == 10 -> LocalDate.parse(text).atStartOfDayIn(TimeZone.UTC)
            // The search for a sign starts after the first ten characters because the date part
            // itself has hyphens; a trailing Z or an offset such as +01:00 sends the text to
            // Instant.parse.
            text.endsWith("Z") || text.drop(10).contains('+') || text.drop(10).contains('-') -> Instant.parse(text)
            else -> LocalDateTime.parse(text).toInstant(TimeZone.UTC)
        }
    }
}
