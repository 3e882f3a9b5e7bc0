/*
 * Ranks logging levels by an integer, from Off (lowest) to All (highest), and serializes each
 * level as that integer. compareTo subtracts the values, so callers can filter an event by
 * checking that its quantity is not above a threshold. The nested serializer writes the value and
 * reads it back through fromValueOrNull.
 */
package sk.aldatra.kit.tool.logging

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = LogQuantity.Companion.LogQualitySerializer::class)
sealed class LogQuantity private constructor(internal val value: Int) {

    object Off : LogQuantity(0)
    object Critical : LogQuantity(1)
    object Verbose : LogQuantity(2)
    object All : LogQuantity(3)

    /**
     * Result is negative, zero or positive; for example, Critical (1) against All (3) gives -2, so
     * Critical < All.
     */
    operator fun compareTo(other: LogQuantity): Int {
        return value - other.value
    }

    /**
     * Prints the number, so Verbose shows as 2 and not as the object's name.
     */
    override fun toString(): String {
        return value.toString()
    }

    companion object {

        /**
         * Maps each of 0 to 3 back to its object and returns null for any other number.
         */
        internal fun fromValueOrNull(value: Int): LogQuantity? {
            return when (value) {
                Off.value -> Off
                Critical.value -> Critical
                Verbose.value -> Verbose
                All.value -> All
                else -> null
            }
        }

        object LogQualitySerializer: KSerializer<LogQuantity> {
            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor("LogQuantity", PrimitiveKind.INT)

            override fun serialize(encoder: Encoder, value: LogQuantity) {
                encoder.encodeInt(value.value)
            }

            /**
             * Values outside 0 to 3 make decoding fail with IllegalArgumentException instead of
             * falling back to a default.
             */
            override fun deserialize(decoder: Decoder): LogQuantity {
                return fromValueOrNull(decoder.decodeInt())
                    ?: throw IllegalArgumentException("[LogQualitySerializer] Unknown log quality value!")
            }
        }
    }
}
