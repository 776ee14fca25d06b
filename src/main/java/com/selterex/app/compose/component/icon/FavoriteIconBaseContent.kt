package com.selterex.app.compose.component.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selterex.app.compose.theme.AppThemeLocal
import com.sports.schedules.football.ncaa.R
import team.screen.FavoriteState

// FavoriteIconBase icon content
// Renders a filled star or a star border, tinted by favorite state and placement
internal class FavoriteIconBaseContent(
    private val state: FavoriteState,
    private val inTopBar: Boolean,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Favorite: filled star; otherwise the star border (the library builds each vector once)
        val imageVector = if (state.isFavorite) Icons.Filled.Star else Icons.Filled.StarBorder
        val icon: @Composable () -> Unit = {
            // There are four tints. A favorite uses topBar or highlight, and a non-favorite uses
            // topBarMuted or muted; inTopBar picks between each pair.
            val colors = AppThemeLocal.current.iconColors
            val tint = if (state.isFavorite) {
                if (inTopBar) colors.topBar else colors.highlight
            } else {
                if (inTopBar) colors.topBarMuted else colors.muted
            }
            // The description names the action a tap performs: remove when already a favorite, add
            // otherwise.
            val contentDesc = stringResource(
                if (state.isFavorite) R.string.team_favorite_cd_remove else R.string.team_favorite_cd_add,
            )
            Icon(imageVector, contentDesc, modifier, tint)
        }
        @Suppress("UNCHECKED_CAST")
        (icon as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
