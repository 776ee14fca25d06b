package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier
import ic.FavoriteState

// Recomposition updater for FavoriteIcon
internal class FavoriteIconUpdater(
    private val state: FavoriteState,
    private val modifier: Modifier,
    private val onTeamFavoriteTap: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-enters FavoriteIcon. defaultFlags is passed on unchanged, and changed goes through p_2.x
     * with bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        FavoriteIcon(
            state = state,
            modifier = modifier,
            onTeamFavoriteTap = onTeamFavoriteTap,
            composer = composer,
            changed = p_2.x(changed or 1),
            defaultFlags = defaultFlags,
        )
    }
}
