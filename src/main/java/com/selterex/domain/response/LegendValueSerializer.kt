/*
 * Converts a LegendItem to and from a plain list of strings by handing the list work to a
 * string-list serializer. Serialize always writes exactly two entries, while deserialize accepts a
 * list of any length.
 */
package com.selterex.domain.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes a [LegendItem] as a list of strings: label first, description last.
 */
object LegendValueSerializer : KSerializer<LegendItem> {

    /**
     * Both directions share this serializer, so the wire form is a bare string list.
     */
    private val delegateSerializer = ListSerializer(String.serializer())

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.selterex.domain.response.LegendItem",
        PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: LegendItem) {
        encoder.encodeSerializableValue(
            serializer = delegateSerializer,
            value = listOf(value.label, value.description)
        )
    }

    override fun deserialize(decoder: Decoder): LegendItem {
        val list = decoder.decodeSerializableValue(delegateSerializer)
        // Any middle entries are dropped. For example, ["a","b","c"] gives label "a" and
        // description "c", ["a"] gives "a" for both, and an empty list gives two empty strings.
        return LegendItem(
            label = list.firstOrNull().orEmpty(),
            description = list.lastOrNull().orEmpty()
        )
    }
}
