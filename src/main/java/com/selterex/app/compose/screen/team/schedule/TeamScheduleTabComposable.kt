/*
 * Holds two lambdas for the schedule tab. The first is a lazy-list item body that draws a divider
 * in the theme's divider color. The second calls TeamScheduleTab again with the view model, team
 * color, scroll callback and flags it captured.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.foundation.lazy.b_2
import androidx.compose.material3.d_2
import androidx.compose.runtime.n_2
import com.selterex.app.compose.theme.AppTheme
import com.selterex.app.compose.theme.AppThemeLocal
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.j_2

// Lazy list item that draws a divider in the theme's divider color.
internal object TeamScheduleTabComposable : Lambda(3), (b_2, androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(scope: b_2, composer: androidx.compose.runtime.j_2, changed: Int) {
        // Skip path: when changed masked with 0x51 equals exactly 16 and B() returns true, only
        // P() runs and nothing is drawn. For example, 0x10 masks to 16, while 0x11 masks to 17 and
        // always goes on to draw.
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            (composer as n_2).P()
            return
        }
        // The theme comes from AppThemeLocal through the composer and is cast to AppTheme. Only
        // its divider color is used.
        val colors = ((composer as n_2).m(AppThemeLocal) as AppTheme).colors
        d_2.c(
            null,
            0f,
            colors.divider,
            composer,
            0,
            3,
        )
    }
}

internal class TeamScheduleTabRecompose(
    private val viewModel: TeamScheduleViewModel,
    private val teamColor: Long,
    private val onScroll: (Int) -> Unit,
    private val changed: Int,
    private val defaults: Int
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        // 0b0001 or changed sets the lowest bit, the same step the other lambdas write as changed
        // or 1. The flags argument is not used.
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
