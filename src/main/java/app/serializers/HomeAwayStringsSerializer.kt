/*
 * Converts HomeAwayStrings to and from a JSON array of the away string then the home string, so
 * serialized output deserializes unchanged. Both methods cast to the JSON decoder or encoder, so
 * only the JSON format can use this serializer.
 */
package app.serializers

import com.selterex.domain.model.stats.HomeAwayStrings
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Custom serializer for HomeAwayStrings that deserializes from an array [away, home].
 */
object HomeAwayStringsSerializer : KSerializer<HomeAwayStrings> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("HomeAwayStrings", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): HomeAwayStrings {
    val input = decoder as JsonDecoder
    val element = input.decodeJsonElement()
    // Input that is not a JSON array makes jsonArray throw, so a malformed value fails the decode
    // instead of falling back to empty strings.
    val array = element.jsonArray

    // A missing element or a JSON null becomes an empty string
    fun getString(el: JsonElement?): String {
      return el?.jsonPrimitive?.contentOrNull ?: ""
    }

    // Reading the first and last elements means ["Lions"] gives the same string for both sides,
    // and a number such as 12 is taken as its text "12".
    val away = getString(array.firstOrNull())
    val home = getString(array.lastOrNull())
    return HomeAwayStrings(away, home)
  }

  override fun serialize(encoder: Encoder, value: HomeAwayStrings) {
    val output = encoder as JsonEncoder
    val array = JsonArray(listOf(JsonPrimitive(value.away), JsonPrimitive(value.home)))
    output.encodeJsonElement(array)
  }
}
