/*
 * Holds the arguments of one BannerFavoriteTeams call so that invoking it with a Composer repeats
 * that call with the same modifiers, spacer flag and tap callback.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

private class BannerFavoriteTeamsComposable(
    private val modifier: Modifier,
    private val innerModifier: Modifier,
    private val includeSpacer: Boolean,
    private val onTap: (Boolean) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * key1 is unused; changed gets its lowest bit set before updateChangedFlags, so 0x10 goes in
     * as 0x11.
     */
    override fun invoke(composer: Composer, key1: Int) =
        BannerFavoriteTeams(
            modifier = modifier,
            innerModifier = innerModifier,
            includeSpacer = includeSpacer,
            onTap = onTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}
