/*
 * Reads and writes CollegeDivisionSetting as a structure with one required element holding a
 * CollegeDivision, and delegates that element to CollegeDivisionSerializer. The descriptor carries
 * a DiscriminatorAnnotation with "type" as a class annotation. The same descriptor is passed to
 * every begin, element and end call, so encoder and decoder agree on the single index 0.
 */
package app.scores

import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.league.CollegeDivisionSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CollegeDivisionWrapperSerializer : GeneratedSerializer<CollegeDivisionSetting> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("collegeDivision", this, 1).also {
            it.addElement("collegeDivision", isOptional = false)
            it.pushClassAnnotation(DiscriminatorAnnotation("type"))
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        CollegeDivisionSerializer
    )

    override fun deserialize(decoder: Decoder): CollegeDivisionSetting {
        val dec = decoder.beginStructure(descriptor)
        var collegeDivision: CollegeDivision? = null
        var done = false
        // Bit 0x1 records that element 0 was seen; the mask is also passed to the
        // CollegeDivisionSetting constructor.
        var bitMask0 = 0
        while (!done) {
            // Any index other than 0 or DECODE_DONE raises UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // If the key appears twice, the decoder receives the value decoded earlier as
                    // previousValue.
                    collegeDivision = dec.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = CollegeDivisionSerializer,
                        previousValue = collegeDivision
                    )
                    bitMask0 = bitMask0 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // The element is required, so a missing one is reported like the generated constructor does
        if (bitMask0 and 0x1 != 0x1) {
            throwMissingFieldException(bitMask0, 0x1, descriptor)
        }
        // The bit check above guarantees the element was assigned before this non-null assertion.
        return CollegeDivisionSetting(bitMask0, collegeDivision!!)
    }

    override fun serialize(encoder: Encoder, value: CollegeDivisionSetting) {
        val enc = encoder.beginStructure(descriptor)
        // The element is always written, since it is required and has no default.
        enc.encodeSerializableElement(descriptor, 0, CollegeDivisionSerializer, value.collegeDivision)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
