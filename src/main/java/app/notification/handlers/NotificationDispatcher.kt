package app.notification.handlers

import app.repository.AlarmManager2
import app.repository.GameRepository
import app.repository.PushTokenRepository
import app.repository.TeamRepository
import app.scores.AppStrings
import com.google.firebase.messaging.RemoteMessage
import com.selterex.domain.model.push.PushToken

/**
 * What the FCM service hands on. A message becomes a posted notification, with the game (`gid`)
 * and team (`tid`) of its data; a new token is stored and reaches the backend with the alarm set,
 * the only way the backend learns it.
 */
class NotificationDispatcher(
    private val notificationHelper: NotificationHelper,
    private val gameRepository: GameRepository,
    private val teamRepository: TeamRepository,
    private val resources: AppStrings,
    private val pushTokenRepository: PushTokenRepository,
    private val alarmRepository: AlarmManager2,
) {
    /** A game that cannot be loaded leaves the notification without it (the team or main screen opens). */
    suspend operator fun invoke(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val game = data["gid"]?.toIntOrNull()?.let { id -> runCatching { gameRepository.loadWeek(id) }.getOrNull() }
        val team = data["tid"]?.toIntOrNull()?.let { teamRepository.findTeam(it) }
        ShowTeamNotificationAction(notificationHelper, ReceivedNotification(remoteMessage, resources, game, team))()
    }

    suspend operator fun invoke(token: String) {
        pushTokenRepository.saveToken(PushToken(token))
        alarmRepository.sendPending()
    }
}
