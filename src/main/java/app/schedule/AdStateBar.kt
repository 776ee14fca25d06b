package app.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scores.FeedItem
import app.scores.TipState
import app.ui.colors.ThemeColors
import com.sports.schedules.football.ncaa.R

/**
 * The tip bar at the bottom of a screen: the first tip [tip] does not hold as seen, until it is
 * tapped. Nothing shows before the tip state has loaded or once every tip is seen.
 */
@Composable
fun AdStateBar(tip: TipState?, onTipTapped: (FeedItem) -> Unit) {
    val state = tip ?: return
    val item = FeedItem.entries.firstOrNull { it !in state.actions } ?: return
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Text(
            stringResource(item.tipText()),
            Modifier
                .fillMaxWidth()
                .background(ThemeColors.current.surface.primary)
                .clickable { onTipTapped(item) }
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            ThemeColors.current.text.primary,
            15.sp,
        )
    }
}

private fun FeedItem.tipText(): Int = when (this) {
    FeedItem.TeamLogo -> R.string.tip_team_logo
}
