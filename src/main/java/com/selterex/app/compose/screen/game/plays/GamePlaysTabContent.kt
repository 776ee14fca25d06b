/*
 * Holds the arguments of one GamePlaysTab call so Compose can replay it later with the same view
 * model and scroll callback.
 */
package com.selterex.app.compose.screen.game.plays

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Re-runs GamePlaysTab when its recompose scope is invalidated.
internal class GamePlaysTabContent(
    private val viewModel: GamePlaysViewModel,
    private val onScroll: (Boolean) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored; the saved changed flags, with the lowest bit set, go through
     * updateChangedFlags before the replayed call.
     */
    override fun invoke(composer: Composer, unused: Int) =
        GamePlaysTab(viewModel, onScroll, composer, updateChangedFlags(changed or 1))
}
