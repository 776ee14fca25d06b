/*
 * Turns a JSON string into an Instant by trying several date and time parsers in turn, and writes
 * an Instant back as the string from formatForJson. Each failed attempt is passed to logSevere
 * before the next parser is tried.
 */
package app.serializers

import dates.formatForJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import logging.logSevere
import logging.logger
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Custom serializer for Instant that handles various timestamp formats.
 *
 * Supports formats:
 * - instants accepted by Instant.parse
 * - offset date-times
 * - ten-character dates (converted to start of day in local timezone)
 */
object InstantSerializer : KSerializer<Instant> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): Instant {
    val value = decoder.decodeString()
    return try {
      // A ten-character string is read as a calendar date at midnight in the device's default
      // zone, so the same text gives different instants in different zones.
      if (value.length == 10) {
        LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
          .atStartOfDay(ZoneId.systemDefault())
          .toInstant()
      } else {
        Instant.parse(value)
      }
    } catch (e: Throwable) {
      // Any failure, including a ten-character string that is not a date, moves on to an offset
      // date-time parse and then to a zoned parse with the ISO offset format.
      logSevere("InstantSerializer.fromJson: $value", e, logger(this), true)
      try {
        OffsetDateTime.parse(value).toInstant()
      } catch (e: Throwable) {
        logSevere("InstantSerializer.fromJson: $value", e, logger(this), true)
        try {
          ZonedDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .toInstant()
        } catch (e: Throwable) {
          logSevere("InstantSerializer.fromJson: $value", e, logger(this), true)
          logSevere("InstantSerializer.deserialize: $value", RuntimeException("Unable to parse Instant from: $value"), logger(this), true)
          // Repeating the parse that already failed throws its error out of deserialize.
          Instant.parse(value)
        }
      }
    }
  }

  override fun serialize(encoder: Encoder, value: Instant) {
    encoder.encodeString(value.formatForJson())
  }
}
