package team.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.LocalAppColors

/** The alarm bell of [state]: filled while the alarm is set; a tap opens its settings. */
@Composable
fun AlarmState(state: AlarmState, onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            if (state.enabled) Icons.Filled.Notifications else Icons.Outlined.Notifications,
            contentDescription = null,
            tint = LocalAppColors.current.icons.tint,
        )
    }
}
