package app.ui.scores

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import team.ui.TicketState

/**
 * The team's ticket icon; none without a state. The ticket link it opens is built from the team's
 * key by a part that is not in the checkout, so the icon does not open one.
 */
@Composable
fun TicketIcon(state: TicketState?, modifier: Modifier = Modifier) {
    if (state == null) return
    Icon(Icons.Filled.ConfirmationNumber, null, modifier.padding(12.dp), tint = LocalAppColors.current.icons.secondary)
}
