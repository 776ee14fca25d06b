package com.selterex.app.compose.screen.team.schedule

import androidx.compose.runtime.j_2
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda for TeamScheduleTab.
 */
internal class TeamScheduleTabComposable(
    private val viewModel: TeamScheduleViewModel,
    private val teamColor: Long,
    private val onScroll: (Int) -> Unit,
    private val changed: Int,
    private val defaults: Int
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    /**
     * Bit 0 is set on the captured changed, and defaults passes through unchanged.
     */
    override fun invoke(composer: j_2, flags: Int) {
        TeamScheduleTab(
            viewModel = viewModel,
            teamColor = teamColor,
            onScroll = onScroll,
            composer = composer,
            changed = androidx.compose.runtime.p_2.x(0b0001 or changed),
            defaultsValue = defaults
        )
    }
}
