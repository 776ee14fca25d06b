package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import ic.FavoriteState

// Recomposition updater for FavoriteIconTopBar
internal class FavoriteIconTopBarUpdater(
    private val state: FavoriteState,
    private val onTeamFavoriteTap: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-enters FavoriteIconTopBar and ignores the incoming Int. changed goes through p_2.x with
     * bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        FavoriteIconTopBar(
            state = state,
            onTeamFavoriteTap = onTeamFavoriteTap,
            composer = composer,
            changed = p_2.x(changed or 1),
        )
    }
}
