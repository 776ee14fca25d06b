/*
 * Decodes a value of the given class straight from a buffered source with a Moshi adapter. Any
 * error thrown while decoding is logged for the calling scope and turned into a null result.
 */
package com.selterex.data.serialization

import com.selterex.app.compose.screen.team.logError
import com.selterex.app.compose.screen.team.loggerFor
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import okio.BufferedSource

suspend fun <T : Any>  CoroutineScope.fromJsonSource(
    moshi: Moshi,
    cls: Class<T>,
    source: BufferedSource,
    ): T? {
    return try {
        moshi.adapter(cls).fromJson(source)
    } catch (t: Throwable) {
        loggerFor(this).logError(t, "fromJson source")
        null
    }
}
