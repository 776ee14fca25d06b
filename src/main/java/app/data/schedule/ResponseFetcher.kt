package app.data.schedule

import app.analytics.AnalyticsRequest
import app.analytics.DeviceInfoRequest
import app.api.ScoresApi
import app.serialization.Serializer
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.request.NotificationRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.AlarmMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** Runs each request on [dispatcher] and returns its result. */
class ResponseFetcher(
    val api: ScoresApi,
    val provider: Serializer,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * This suspends the caller until the block finishes on the dispatcher, which is IO by default,
     * so the request work stays off the calling thread.
     * Sends the push [token]'s whole alarm set; false when the server did not confirm it.
     */
    suspend fun query(
        token: String,
        debugId: String,
        alarms: Map<AlarmKey, Alarm>,
    ): Result<Boolean> = withContext(dispatcher) {
        runCatching {
            val request = NotificationRequest(token, debugId, alarms.map { (key, alarm) -> AlarmMapper.toNotificationItem(alarm, key) })
            val body = provider.serialize(request, NotificationRequest::class.java) ?: return@runCatching false
            api.updateNotifications(body.toTextBody())?.success == true
        }
    }

    /**
     * The coroutine receives this fetcher, so it can use the same api and provider.
     */
    internal suspend fun fetchSchedule(request: DeviceInfoRequest): Result<Boolean> = withContext(dispatcher) {
        runCatching {
            val body = provider.serialize(request, DeviceInfoRequest::class.java) ?: return@runCatching false
            api.sendDeviceInfo(body.toTextBody()).isSuccessful
        }
    }

    suspend fun fetch(request: AnalyticsRequest): Result<Boolean> = withContext(dispatcher) {
        runCatching {
            val body = provider.serialize(request, AnalyticsRequest::class.java) ?: return@runCatching false
            api.sendEvent(body.toTextBody())?.success ?: false
        }
    }

    // Request bodies go as JSON text, not through the converter.
    private fun String.toTextBody() = toRequestBody("text/plain; charset=utf-8".toMediaType())
}
