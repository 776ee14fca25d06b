/*
 * Converts HomeAwayInts to and from a JSON array holding the away value then the home value, so
 * serialized output deserializes unchanged. Both methods cast to the JSON decoder or encoder, so
 * only the JSON format can use this serializer.
 */
package app.serializers

import com.selterex.domain.model.stats.HomeAwayInts
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Custom serializer for HomeAwayInts that deserializes from an array [away, home].
 */
object HomeAwayIntsSerializer : KSerializer<HomeAwayInts> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("HomeAwayInts", PrimitiveKind.INT)

  override fun deserialize(decoder: Decoder): HomeAwayInts {
    val input = decoder as JsonDecoder
    val element = input.decodeJsonElement()
    val array = element.jsonArray

    // Taking the first and last elements means [3, 5, 7] gives away 3 and home 7, a one-element
    // [4] gives 4 for both, and an empty array or a non-integer entry gives 0.
    val away = array.firstOrNull()?.jsonPrimitive?.intOrNull ?: 0
    val home = array.lastOrNull()?.jsonPrimitive?.intOrNull ?: 0
    return HomeAwayInts(away, home)
  }

  override fun serialize(encoder: Encoder, value: HomeAwayInts) {
    val output = encoder as JsonEncoder
    val array = JsonArray(listOf(JsonPrimitive(value.away), JsonPrimitive(value.home)))
    output.encodeJsonElement(array)
  }
}
