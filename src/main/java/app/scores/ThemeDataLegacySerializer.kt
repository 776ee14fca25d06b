/*
 * Serializes ThemeDataLegacy as a structure with two optional nullable elements, teamId and
 * themeColor. The color's serializer comes from slot 1 of ThemeDataLegacy.typeSerializers, and the
 * same lookup feeds the descriptor, childSerializers, deserialize and serialize. Absent fields
 * decode to null and null fields are normally left out on encode, so a round trip keeps missing
 * and null values equal.
 */
package app.scores

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ThemeDataLegacySerializer : GeneratedSerializer<ThemeDataLegacy> {
    /**
     * Element order fixes the indices used below: teamId is 0 and themeColor is 1. Both are
     * optional, matching their null defaults.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.selterex.app.provider.ThemeDataLegacy") {
            element("teamId", Int.serializer().nullable.descriptor, isOptional = true)
            element(
                "themeColor",
                (ThemeDataLegacy.typeSerializers[1]!!.value as KSerializer<ThemeColorLegacy>).nullable.descriptor,
                isOptional = true,
            )
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerializers = ThemeDataLegacy.typeSerializers
        return arrayOf<KSerializer<*>>(
            Int.serializer().nullable,
            (typeSerializers[1]!!.value as KSerializer<ThemeColorLegacy>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): ThemeDataLegacy {
        val dec = decoder.beginStructure(descriptor)
        val typeParams = ThemeDataLegacy.typeSerializers
        var teamId: Int? = null
        var themeColor: ThemeColorLegacy? = null
        var done = false
        // Reads fields in whatever order the decoder reports them until DECODE_DONE; an index
        // outside 0 and 1 throws SerializationException.
        while (!done) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    teamId = dec.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = Int.serializer(),
                        previousValue = teamId
                    )
                }
                1 -> {
                    themeColor = dec.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = typeParams[1]!!.value as KSerializer<ThemeColorLegacy>,
                        previousValue = themeColor
                    )
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        dec.endStructure(descriptor)
        // A field that is never seen keeps its null initial value, so an empty object yields
        // ThemeDataLegacy(null, null).
        return ThemeDataLegacy(teamId, themeColor)
    }

    override fun serialize(encoder: Encoder, value: ThemeDataLegacy) {
        val localThemeColor = value.themeColor
        val localTeamId = value.teamId
        val enc = encoder.beginStructure(descriptor)
        val typeParams = ThemeDataLegacy.typeSerializers
        // A null field is skipped unless the format asks for defaults to be encoded. For example,
        // teamId 5 with a null color writes only teamId, while a format that encodes defaults
        // writes both, with an explicit null.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || localTeamId != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), localTeamId)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || localThemeColor != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, typeParams[1]!!.value as KSerializer<ThemeColorLegacy>, localThemeColor)
        }
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
