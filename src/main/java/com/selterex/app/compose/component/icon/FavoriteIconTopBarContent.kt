/*
 * Draws the favorite star at top-bar size by handing a fixed 28 dp modifier to FavoriteIconBase.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import team.screen.FavoriteState

// FavoriteIconTopBar content lambda
// Delegates to FavoriteIconBase with inTopBar=true
internal class FavoriteIconTopBarContent(
    private val state: FavoriteState,
    private val onTeamFavoriteTap: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Mask 11 is binary 1011: the call skips only when the masked flags are exactly 2 and the
        // composer is skipping; flags 3 masks to 3 and draws.
        if ((flags and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = Modifier.size(28.dp)
        FavoriteIconBase(
            state = state,
            modifier = modifier,
            inTopBar = true,
            onFavoriteTeamTap = onTeamFavoriteTap,
            composer = composer,
            changed = 432,
        )
    }
}
