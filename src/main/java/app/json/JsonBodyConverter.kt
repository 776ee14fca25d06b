/*
 * Decodes an OkHttp response body as JSON into a value of the type described by kType. It looks up
 * a serializer for that type at runtime and decodes with one shared Json instance configured in
 * the companion.
 */
package app.json

import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody

class JsonBodyConverter(
    private val kType: KType,
) : BodyConverter<ResponseBody?> {
    /**
     * The body is closed once it has been read, and a null body gives null instead of a decoded
     * value.
     */
    override fun convert(body: ResponseBody?): Any? = body.use { responseBody ->
        responseBody?.string()?.let { source ->

            val serializer = Json.serializersModule.serializer(kType) as KSerializer<*>
            json.decodeFromString(serializer, source)
        }
    }

    companion object {
        private val json = Json {
            c = true
            a = true
            b = false
            f = true
        }
    }
}
