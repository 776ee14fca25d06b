/*
 * Calls the TeamStandingsTab overload that takes a ready state, passing the captured pager state
 * plus scroll and row-tap callbacks. changed is ORed with 1 and run through p_2.x, and no default
 * mask is passed.
 */
package com.selterex.app.compose.screen.team.standings

import androidx.compose.foundation.pager.v
import androidx.compose.runtime.j_2
import androidx.compose.runtime.p_2
import kotlin.jvm.internal.Lambda

internal class TeamStandingsContentLambda(
    private val state: TeamStandingsUiState,
    private val pagerState: v,
    private val onScroll: (Int) -> Unit,
    private val onRowTap: (Int) -> Unit,
    private val changed: Int,
) : Lambda(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, intValue: Int) {
        TeamStandingsTab(
            state,
            pagerState,
            onScroll,
            onRowTap,
            composer,
            p_2.x(changed or 1),
        )
    }
}
