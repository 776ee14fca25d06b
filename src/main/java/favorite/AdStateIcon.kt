package favorite

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R
import team.screen.FavoriteState

/**
 * The favourite star: filled for a favourite team, an outline otherwise; tappable when [onClick]
 * is given. [tint] defaults to the favourite colour for a favourite and the muted icon colour
 * otherwise.
 */
@Composable
fun AdStateIcon(
    state: FavoriteState,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    onClick: (() -> Unit)? = null,
) {
    val colors = LocalAppColors.current
    Icon(
        imageVector = if (state.isFavorite) Icons.Filled.Star else Icons.Filled.StarBorder,
        contentDescription = stringResource(R.string.favorite_team),
        modifier = modifier
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(8.dp)
            .size(24.dp),
        tint = tint ?: if (state.isFavorite) colors.accent.favorite else colors.icons.secondary,
    )
}
