/*
 * Converts a DivisionSetting to and from a structure that holds one int element, divisionId. The
 * descriptor built here drives both directions. serialize writes element 0 between beginStructure
 * and endStructure. deserialize reads indices until the decoder reports -1 and records the
 * elements it has seen in a bitmask.
 */
package app.scores

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DivisionSerializer : GeneratedSerializer<DivisionSetting> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("division", this, 1).apply {
            // Element 0 is registered as required, and serialize and deserialize both address it
            // by that index.
            addElement("divisionId", false)
            pushClassAnnotation(DiscriminatorAnnotation("type"))
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(IntSerializer)
    }

    override fun deserialize(decoder: Decoder): DivisionSetting {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)

        // If the input has no divisionId, the value and the bitmask both stay 0 and are passed on
        // unchanged.
        var divisionId = 0
        var index = 0

        loop@ while (true) {
            val canRead = input.decodeElementIndex(descriptor)
            when (canRead) {
                -1 -> break@loop

                0 -> {
                    divisionId = input.decodeIntElement(descriptor, 0)
                    // Bit 0 marks element 0 as read; a repeated element keeps the mask at 1 and
                    // the last value read.
                    index = index or 0b1
                }

                else -> {
                    // Any index other than 0 or -1 is rejected, e.g. index 1 raises
                    // UnknownFieldException(1).
                    throw UnknownFieldException(canRead)
                }
            }
        }

        input.endStructure(descriptor)

        // The seen mask comes first and the value second, e.g. input with divisionId 7 yields
        // DivisionSetting(1, 7).
        return DivisionSetting(index, divisionId)
    }

    override fun serialize(encoder: Encoder, value: DivisionSetting) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.divisionId)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
