/*
 * Captures the state, both scroll callbacks and the caller's changed flags for one state-based
 * GamePlaysTab call. Compose can then replay that call unchanged when the scope is invalidated.
 */
package com.selterex.app.compose.screen.game.plays

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Re-runs the state-driven GamePlaysTab when its recompose scope is invalidated.
internal class GamePlaysTabScrollableContent(
    private val state: GamePlaysState,
    private val onScroll: (Boolean) -> Unit,
    private val onScrollChange: (Boolean) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Ignores the supplied Int and passes the saved flags with the lowest bit set through
     * updateChangedFlags, as GamePlaysTabContent does.
     */
    override fun invoke(composer: Composer, unused: Int) =
        GamePlaysTab(state, onScroll, onScrollChange, composer, updateChangedFlags(changed or 1))
}
