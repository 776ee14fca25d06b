package favorite

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.main.LocalTeamFavorites
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.launch
import team.screen.FavoriteState

/**
 * A team's favourite star: filled when it is a favourite; a tap adds or removes it (through [onClick] where given).
 * [tint] defaults to the favourite colour for a favourite and the muted icon colour otherwise.
 */
@Composable
fun AdStateIcon(
    state: FavoriteState,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    onClick: (() -> Unit)? = null,
) {
    val favorites = LocalTeamFavorites.current
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    IconButton(onClick = onClick ?: { scope.launch { favorites.toggleFavorite(state.assetId) }; Unit }, modifier = modifier) {
        Icon(
            if (state.isFavorite) Icons.Filled.Star else Icons.Filled.StarBorder,
            contentDescription = stringResource(if (state.isFavorite) R.string.team_favorite_cd_remove else R.string.team_favorite_cd_add),
            tint = tint ?: if (state.isFavorite) colors.accent.favorite else colors.icons.secondary,
        )
    }
}
