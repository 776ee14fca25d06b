package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an enum entry as its wire code, the entry's @SerialName (an entry without one, such as
 * Unknown, writes its name). Reading maps an unknown code to the entry named Unknown where the enum
 * has one; an enum without it rejects unknown codes.
 */
open class CodedEnumSerializer<E : Enum<E>>(enumClass: Class<E>) : KSerializer<E> {

    private val entries: Array<E> = enumClass.enumConstants

    private val codes: Map<E, String> = entries.associateWith { entry ->
        enumClass.getField(entry.name).getAnnotation(SerialName::class.java)?.value ?: entry.name
    }

    private val byCode: Map<String, E> = codes.entries.associate { (entry, code) -> code to entry }

    private val unknown: E? = entries.firstOrNull { it.name == "Unknown" }

    /** The wire code of [value]. */
    fun code(value: E): String = codes.getValue(value)

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(enumClass.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(codes.getValue(value))

    override fun deserialize(decoder: Decoder): E {
        val code = decoder.decodeString()
        return byCode[code] ?: unknown ?: throw SerializationException("Unknown code '$code' for ${descriptor.serialName}")
    }
}
