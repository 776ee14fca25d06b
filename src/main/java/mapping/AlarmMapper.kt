package mapping

import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.request.NotificationItem

object AlarmMapper {

    /** The request item for [alarm]; [key], where known, names the game or team it is for. */
    fun toNotificationItem(alarm: Alarm, key: AlarmKey? = null): NotificationItem = NotificationItem(
        id = key?.notificationItemId,
        kind = key?.let { if (it.isGame) "game" else "team" },
        gameStart = alarm.gameStart,
        score = alarm.score,
        gameEnd = alarm.gameEnd,
        periodEnd = alarm.periodEnd,
        periodStart = alarm.periodStart,
        overtime = alarm.overtime,
        closeGame = alarm.closeGame,
        leadChange = alarm.leadChange,
        redZone = alarm.redZone,
        penalty = alarm.penalty,
    )
}
