package sk.aldatra.kit.tool.common

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * @param choices List of [Enum] objects to serialize/deserialize. Must be Enum objects because of defaultChoice param.
 * @param defaultChoice default choice of the [Enum] object, it is returned when the deserialized value cannot be matched with the values of [choices].
 */
open class CommonEnumStringSerializer<T>(
    name: String,
    private val choices: List<T>,
    private val defaultChoice: T,
) : KSerializer<T> where T : Enum<T>, T : StringEnum {

    /**
     * Encoded as a bare STRING primitive, so the wire carries value rather than the enum
     * constant's name.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    init {
        // Duplicate values would make decoding ambiguous because find returns the first match.
        // Construction fails with IllegalArgumentException instead.
        require(choices.distinctBy { it.value }.size == choices.size) { "There must be no duplicates in choices." }
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): T {
        val decodedString = decoder.decodeString()
        // An unmatched string decodes to defaultChoice instead of throwing. The match is exact and
        // case-sensitive.
        return choices.find { it.value == decodedString } ?: defaultChoice
    }
}
