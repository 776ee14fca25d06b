package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import team.screen.FavoriteState

// Recomposition updater for FavoriteIconTopBar
internal class FavoriteIconTopBarUpdater(
    private val state: FavoriteState,
    private val onTeamFavoriteTap: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-enters FavoriteIconTopBar and ignores the incoming Int. changed goes through updateChangedFlags with
     * bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        FavoriteIconTopBar(
            state = state,
            onTeamFavoriteTap = onTeamFavoriteTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
    }
}
