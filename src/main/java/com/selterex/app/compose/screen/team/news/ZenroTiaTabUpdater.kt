package com.selterex.app.compose.screen.team.news

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class ZenroTiaTabUpdater(
    private val viewModel: ZenroTiaViewModel, private val onScroll: (Int) -> Unit,
    private val changed: Int, private val default: Int,
) : (Composer, Int) -> Unit {
    /**
     * Recomposes ZenroTiaTab with the captured arguments; p2 is unused and changed gets its lowest
     * bit set.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ZenroTiaTab(viewModel, onScroll, p1, updateChangedFlags(changed or 1), default)
    }
}
