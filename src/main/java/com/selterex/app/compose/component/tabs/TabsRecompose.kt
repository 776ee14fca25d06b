/*
 * Captures the tabs, font size, pager state, click callback and changed flags of a Tabs call. When
 * invoked, it replays that call with changed or 1 passed through updateChangedFlags.
 */
package com.selterex.app.compose.component.tabs

import kotlinx.collections.immutable.ImmutableList
import ui.pager.tabs.TabItem
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.unit.TextUnit

internal class TabsRecompose(
    private val tabs: ImmutableList<TabItem>,
    private val fontSize: TextUnit,
    private val pagerState: PagerState,
    private val onClick: (Int) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The Int argument of invoke is ignored.
     */
    override fun invoke(composer: Composer, unused: Int) {
        // Re-runs Tabs with the force-recompose bit set
        Tabs(tabs, fontSize, pagerState, onClick, composer, updateChangedFlags(changed or 1))
    }
}
