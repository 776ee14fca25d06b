/*
 * Maps each alarm to a notification item, serializes them with the push token and debug id, and
 * sends the result as a plain-text body for one league, reporting whether the server confirmed
 * success.
 */
package com.selterex.network.service

import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.request.NotificationRequest
import app.api.ScoresApi as ApiService
import mapping.AlarmMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.serialization.Serializer
import services.PushNotificationService

class PushNotificationNetworkService(
    private val apiService: ApiService, private val serializer: Serializer
) : PushNotificationService {

    override suspend fun updateNotifications(
        pushToken: String?, leagueId: Int, debugId: String?, alarms: Collection<Alarm>
    ): Boolean {
        val notifications = alarms.map {
            AlarmMapper.toNotificationItem(it)
        }
        val request = NotificationRequest(pushToken, debugId, notifications)
        // A null serialization result returns false before any network call is made.
        val json = serializer.serialize(request, NotificationRequest::class.java)
            ?: return false
        val body = json.toRequestBody("text/plain; charset=utf-8".toMediaType())
        val response = apiService.updateNotifications(leagueId, body).body()
        // A missing body or an absent or false success flag all yield false.
        return response?.success == true
    }
}
