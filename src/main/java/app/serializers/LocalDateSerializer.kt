/*
 * Reads and writes LocalDate as a JSON string, parsing with the ISO date format and writing
 * through formatDateForJson.
 */
package app.serializers

import dates.formatDateForJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import logging.logSevere
import logging.logger
import java.time.LocalDate

/**
 * Custom serializer for LocalDate.
 */
object LocalDateSerializer : KSerializer<LocalDate> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): LocalDate {
    val value = decoder.decodeString()
    return try {
      LocalDate.parse(value)
    } catch (e: Throwable) {
      logSevere("LocalDateSerializable.fromJson: $value", e, logger(this), true)
      // The input has already failed to parse, so this second parse throws the same error to the
      // caller once it has been passed to logSevere.
      LocalDate.parse(value)
    }
  }

  override fun serialize(encoder: Encoder, value: LocalDate) {
    encoder.encodeString(value.formatDateForJson())
  }
}
