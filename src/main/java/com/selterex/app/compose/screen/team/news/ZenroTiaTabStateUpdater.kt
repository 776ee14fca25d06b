package com.selterex.app.compose.screen.team.news

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class ZenroTiaTabStateUpdater(
    private val state: ZenroTiaState, private val onScroll: (Int) -> Unit,
    private val onArticleTap: (String) -> Unit, private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Recomposes ZenroTiaTabContent with the captured state and callbacks; p2 is unused and
     * changed gets its lowest bit set.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ZenroTiaTabContent(state, onScroll, onArticleTap, p1, updateChangedFlags(changed or 1))
    }
}
