package com.selterex.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Enum serializer by the entries' [SerialName]s (the entry name where none is set). A value that
 * matches no entry decodes to [unknown]; where the enum has none, decoding it fails.
 */
open class UnknownFallbackSerializer<E : Enum<E>>(
    private val entries: List<E>,
    private val unknown: E?,
) : KSerializer<E> {
    private val names: Map<E, String> = entries.associateWith { e ->
        e.declaringJavaClass.getField(e.name).getAnnotation(SerialName::class.java)?.value ?: e.name
    }
    private val byName: Map<String, E> = names.entries.associate { (e, name) -> name to e }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(entries.first().declaringJavaClass.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): E {
        val value = decoder.decodeString()
        return byName[value] ?: unknown
            ?: throw SerializationException("$value is not a valid ${descriptor.serialName}")
    }

    override fun serialize(encoder: Encoder, value: E) {
        encoder.encodeString(names.getValue(value))
    }
}
