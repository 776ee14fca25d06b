/*
 * Stores every argument of a TabsBar call, including changed and defaults, so that the call can be
 * replayed against a new composer.
 */
package com.selterex.app.compose.component.tabs

import kotlinx.collections.immutable.ImmutableList
import ui.pager.tabs.TabItem
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

internal class TabsBarRecompose(
    private val tabs: ImmutableList<TabItem>,
    private val pagerState: PagerState,
    private val height: Float,
    private val fontSize: TextUnit,
    private val scrollable: Boolean,
    private val background: Color,
    private val indicatorColor: Color,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is unused. Defaults passes through unchanged, while only changed gets bit 1
     * set, so changed 0x4 becomes 0x5 before updateChangedFlags.
     */
    override fun invoke(composer: Composer, unused: Int) {
        // Re-runs TabsBar with the force-recompose bit set
        TabsBar(
            tabs, pagerState, height, fontSize, scrollable, background, indicatorColor,
            composer, updateChangedFlags(changed or 1), defaults
        )
    }
}
