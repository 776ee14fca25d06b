/*
 * Encodes an object as a JSON string with the supplied adapter. If encoding throws, the error is
 * logged for the calling scope and null is returned.
 */
package com.selterex.data.serialization

import com.selterex.app.compose.screen.team.logError
import com.selterex.app.compose.screen.team.loggerFor
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.CoroutineScope

suspend fun <T : Any> CoroutineScope.toJsonString(adapter: JsonAdapter<T>, obj: T): String? {
    return try {
        adapter.toJson(obj)
    } catch (t: Throwable) {
        loggerFor(this).logError(t, "toJson")
        null
    }
}
