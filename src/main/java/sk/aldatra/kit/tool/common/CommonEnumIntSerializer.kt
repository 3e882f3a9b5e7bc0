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
open class CommonEnumIntSerializer<T>(
    name: String,
    private val choices: List<T>,
    private val defaultChoice: T,
) : KSerializer<T> where T : Enum<T>, T : IntEnum {

    /**
     * Encoded as a bare INT primitive, so the wire carries the enum's number, not its name.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(name, PrimitiveKind.INT)

    init {
        // Duplicate numbers would make decoding ambiguous because find returns the first match.
        // Construction fails with IllegalArgumentException instead.
        require(choices.distinctBy { it.number }.size == choices.size) { "There must be no duplicates in choices." }
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeInt(value.number)
    }

    override fun deserialize(decoder: Decoder): T {
        val decodeInt = decoder.decodeInt()
        // An unmatched number decodes to defaultChoice instead of throwing.
        return choices.find { it.number == decodeInt } ?: defaultChoice
    }
}
