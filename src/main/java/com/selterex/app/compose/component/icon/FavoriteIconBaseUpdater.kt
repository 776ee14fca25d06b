/*
 * Stores one FavoriteIconBase call's arguments so the composer can repeat that call with the same
 * state, modifier, placement and callback.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import team.screen.FavoriteState

// Recomposition updater for FavoriteIconBase
internal class FavoriteIconBaseUpdater(
    private val state: FavoriteState,
    private val modifier: Modifier,
    private val inTopBar: Boolean,
    private val onFavoriteTeamTap: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The composer's Int is ignored; stored changed gets bit 0 set before updateChangedFlags,
        // so 432 becomes 433.
        FavoriteIconBase(
            state = state,
            modifier = modifier,
            inTopBar = inTopBar,
            onFavoriteTeamTap = onFavoriteTeamTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
    }
}
