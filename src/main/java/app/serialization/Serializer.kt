package app.serialization

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The app's one JSON codec: the API converter, the caches and the request bodies use it. Unknown
 * keys are skipped, missing nullable keys read as null, defaults are written.
 */
class Serializer {

    private val json = Json {
        encodeDefaults = true
        explicitNulls = false
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    fun json(): Json = json

    fun jsonCodec(): Json = json

    /** Null when [text] does not decode as [T]. */
    inline fun <reified T> decode(text: String): T? =
        runCatching { jsonCodec().decodeFromString(jsonCodec().serializersModule.serializer<T>(), text) }.getOrNull()

    /** Encodes [value] off the calling thread; null when it cannot be encoded. */
    suspend inline fun <reified T> encodeCoroutine(value: T): String? = withContext(Dispatchers.IO) {
        runCatching { jsonCodec().encodeToString(jsonCodec().serializersModule.serializer<T>(), value) }.getOrNull()
    }

    /** Encodes [value] as the declared [type]; null when it cannot be encoded. */
    @Suppress("UNCHECKED_CAST")
    fun serialize(value: Any?, type: Class<*>): String? =
        runCatching { json.encodeToString(json.serializersModule.serializer(type) as KSerializer<Any?>, value) }.getOrNull()

    /** Decodes [text] as [type]; null when it does not decode. */
    @Suppress("UNCHECKED_CAST")
    fun <T> deserialize(text: String, type: Class<T>): T? =
        runCatching { json.decodeFromString(json.serializersModule.serializer(type), text) as T }.getOrNull()
}
