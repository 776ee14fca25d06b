/*
 * Draws the schedule top bar actions, PrimaryActionButton with state.primaryAction and then
 * SecondaryActionButton with state.secondaryAction, with no flag gating the secondary one.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.foundation.layout.u0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.selterex.app.compose.component.topbar.component.TopBarButtons

import id.o_2

import state.ScheduleTopBarState

import kotlin.jvm.internal.Lambda

import rd.f_2

internal class ScheduleTopBarActions(
    private val state: ScheduleTopBarState,
) : Lambda<o_2>(3), f_2<u0_2, j_2?, Int, o_2> {
    override fun invoke(scope: u0_2, composer: j_2?, i: Int): o_2 {
        // i = 16 reaches B(); i = 0 draws both buttons.
        if ((i and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            TopBarButtons.PrimaryActionButton(0, 2, composer, null, state.primaryAction)
            TopBarButtons.SecondaryActionButton(state.secondaryAction, composer, 0)
        }
        return o_2.a
    }
}
