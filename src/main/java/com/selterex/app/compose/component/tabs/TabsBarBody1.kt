/*
 * Holds a tab bar's inputs and, when invoked with a composer and changed flags, either skips or
 * composes Tabs with them.
 */
package com.selterex.app.compose.component.tabs

import kotlinx.collections.immutable.ImmutableList
import ui.pager.tabs.TabItem
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.TextUnit

internal class TabsBarBody1(
    private val tabs: ImmutableList<TabItem>,
    private val fontSize: TextUnit,
    private val pagerState: PagerState,
    private val onTabClick: (Int) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if (changed and 0x0000000B == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        Tabs(tabs, fontSize, pagerState, onTabClick, composer, 0)
    }
}
