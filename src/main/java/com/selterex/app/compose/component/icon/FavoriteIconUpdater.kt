package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import team.screen.FavoriteState

// Recomposition updater for FavoriteIcon
internal class FavoriteIconUpdater(
    private val state: FavoriteState,
    private val modifier: Modifier,
    private val onTeamFavoriteTap: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-enters FavoriteIcon. defaultFlags is passed on unchanged, and changed goes through updateChangedFlags
     * with bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        FavoriteIcon(
            state = state,
            modifier = modifier,
            onTeamFavoriteTap = onTeamFavoriteTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaultFlags = defaultFlags,
        )
    }
}
