/*
 * Parses a JSON string with the supplied adapter. If parsing throws, the error is logged for the
 * calling scope and null is returned instead of an exception.
 */
package com.selterex.data.serialization

import com.selterex.app.compose.screen.team.logError
import com.selterex.app.compose.screen.team.loggerFor
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.CoroutineScope

suspend fun <T : Any> CoroutineScope.fromJsonString(adapter: JsonAdapter<T>, json: String): T? {
    return try {
        adapter.fromJson(json)
    } catch (t: Throwable) {
        loggerFor(this).logError(t, "fromJson")
        null
    }
}
