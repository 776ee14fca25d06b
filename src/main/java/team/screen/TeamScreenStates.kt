package team.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import com.selterex.domain.model.alarm.AlarmKey
import com.sports.schedules.football.ncaa.R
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

/** The bell of [state]: ringing when its alarm is set, an outline otherwise; a tap calls [onClick]. */
@Composable
fun AlarmState(state: AlarmState, onClick: () -> Unit, modifier: Modifier = Modifier, tint: Color? = null) {
    val colors = LocalAppColors.current
    Icon(
        imageVector = if (state.enabled) Icons.Filled.NotificationsActive else Icons.Outlined.NotificationsNone,
        contentDescription = stringResource(R.string.notification_settings_text),
        modifier = modifier.clickable(onClick = onClick).padding(8.dp).size(24.dp),
        tint = tint ?: if (state.enabled) colors.icons.accent else colors.icons.secondary,
    )
}
