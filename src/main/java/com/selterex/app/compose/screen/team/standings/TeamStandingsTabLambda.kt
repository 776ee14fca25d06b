/*
 * Calls the TeamStandingsTab overload that takes a view model, passing the captured pager state
 * and scroll callback. changed is ORed with 1 through p_2.x, and unlike the content lambda,
 * defaultMask is forwarded unchanged.
 */
package com.selterex.app.compose.screen.team.standings

import androidx.compose.foundation.pager.v
import androidx.compose.runtime.j_2
import androidx.compose.runtime.p_2
import kotlin.jvm.internal.Lambda

internal class TeamStandingsTabLambda(
    private val viewModel: TeamStandingsViewModel,
    private val pagerState: v,
    private val onScroll: (Int) -> Unit,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, intValue: Int) {
        TeamStandingsTab(
            viewModel,
            pagerState,
            onScroll,
            composer,
            p_2.x(changed or 1),
            defaultMask,
        )
    }
}
