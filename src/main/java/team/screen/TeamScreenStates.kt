package team.screen

import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.event.EventScreen

/** The alarm key a screen's bell opens the notification settings for. */
data class AlarmKeys(val key: AlarmKey) {
    companion object {
        fun of(key: AlarmKey): AlarmKeys = AlarmKeys(key)
    }
}

/** A bell: which alarm it is for and whether that alarm is set. */
data class AlarmState(
    val key: AlarmKeys,
    val enabled: Boolean,
)

/** A heart: the team (asset) it marks, whether it is a favourite, and the screen it is on. */
data class FavoriteState(
    val assetId: Int,
    val isFavorite: Boolean,
    val source: EventScreen,
)
