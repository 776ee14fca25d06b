/*
 * Composable body for one team page: unless Compose can skip this call, it draws DepthChartTab and
 * passes each scroll Offset to TeamViewModel.onScroll, which collapses or expands the top bar once
 * a delta passes its threshold.
 */
package com.selterex.app.compose.screen.team

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import com.selterex.app.compose.screen.team.depthchart.DepthChartTab

internal class PageForTab7(private val viewModel: TeamViewModel) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (((changed and 11) != 2 || !composer.skipping)) {
            DepthChartTab.Content((null), ({ it: Offset ->
                viewModel.onScroll(it)
                Unit
            }), (composer), (0), (1))
        } else {
            composer.skipToGroupEnd()
        }
    }
}
