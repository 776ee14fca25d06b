package app.data.schedule

import app.analytics.AnalyticsRequest
import app.analytics.DeviceInfoRequest
import app.api.ScoresApi
import app.billing.ScoresCoroutine
import app.serialization.Serializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs each request on [dispatcher] and returns its result. */
class ResponseFetcher(
    val api: ScoresApi,
    val provider: Serializer,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * This suspends the caller until the block finishes on the dispatcher, which is IO by default,
     * so the request work stays off the calling thread.
     */
    suspend fun query(
        path: String,
        token: String,
        params: Map<String, String>,
    ): Result<Any?> = withContext(dispatcher) { QueryBlock(path, token, params, this@ResponseFetcher)() }

    /**
     * The coroutine receives this fetcher, so it can use the same api and provider.
     */
    suspend fun fetchSchedule(request: DeviceInfoRequest): Result<Any?> = withContext(dispatcher) {
        ScoresCoroutine(this@ResponseFetcher, request, 2)()
    }

    suspend fun fetch(request: AnalyticsRequest): Result<Any?> = withContext(dispatcher) {
        ScoresCoroutine(this@ResponseFetcher, request, 3)()
    }
}
