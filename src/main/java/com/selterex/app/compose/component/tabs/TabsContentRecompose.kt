/*
 * Keeps the modifier, pager state, page lambda and changed flags of a TabsContent call, so that
 * the composer can restart it with bit 1 of changed set.
 */
package com.selterex.app.compose.component.tabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

internal class TabsContentRecompose(
    private val modifier: Modifier,
    private val pagerState: PagerState,
    private val page: @Composable (index: Int) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The second argument is not used, and a restart reuses exactly the stored values.
     */
    override fun invoke(composer: Composer, unused: Int) {
        // Re-runs TabsContent with the force-recompose bit set
        TabsContent(modifier, pagerState, page, composer, updateChangedFlags(changed or 1))
    }
}
