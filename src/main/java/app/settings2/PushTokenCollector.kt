/*
 * Turns each LoadResult it receives into a push value and passes it downstream. Kind 0 wraps the
 * string under tokenKey in a PushToken, and any other kind turns the Long under tokenRetrievedKey
 * into an Instant; a missing value gives null.
 */
package app.settings2

import app.locale.LoadResult
import com.selterex.domain.model.push.PushToken
import java.time.Instant

internal class PushTokenCollector(
    private val downstream: FlowCollector2,
    private val store: TokenStore,
    private val kind: Int,
) : FlowCollector2 {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val str = (value as LoadResult).get(store.tokenKey) as String?
                val result = if (str != null) PushToken(str) else null
                downstream.emit(result)
            }
            else -> {
                val epochMillis = (value as LoadResult).get(store.tokenRetrievedKey) as Long?
                val result = if (epochMillis != null) {
                    // The millis count from the epoch, so 1500 gives an Instant 1.5 seconds after
                    // it.
                    Instant.ofEpochMilli(epochMillis)
                } else {
                    null
                }
                downstream.emit(result)
            }
        }
    }
}
