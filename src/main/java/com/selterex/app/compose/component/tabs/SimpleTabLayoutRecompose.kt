/*
 * Captures the arguments of a SimpleTabLayout call so that the composer can restart the call
 * later. On restart it passes the stored changed flags with bit 1 ORed in, through
 * updateChangedFlags.
 */
package com.selterex.app.compose.component.tabs

import kotlinx.collections.immutable.ImmutableList
import ui.pager.tabs.TabItem
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class SimpleTabLayoutRecompose(
    private val tabs: ImmutableList<TabItem>,
    private val pagerState: PagerState,
    private val ad: @Composable () -> Unit,
    private val page: @Composable (index: Int) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The second argument is ignored, and only the captured changed value feeds the flags.
     */
    override fun invoke(composer: Composer, unused: Int) {
        // Re-runs SimpleTabLayout with the force-recompose bit set
        SimpleTabLayout(tabs, pagerState, ad, page, composer, updateChangedFlags(changed or 1))
    }
}
