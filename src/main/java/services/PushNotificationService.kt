/*
 * Declares a suspending update of the push alarms for a league, given the push token, an optional
 * debug id and the alarms; it returns a non-null Boolean.
 */
package services

import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.request.NotificationRequest

interface PushNotificationService {
    suspend fun updateNotifications(pushToken: String?, leagueId: Int, debugId: String?, alarms: Collection<Alarm>): Boolean
}
