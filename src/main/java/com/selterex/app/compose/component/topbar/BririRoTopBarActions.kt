/*
 * Draws the stat leaders top bar actions: the primary action button always, and the secondary one
 * only while showSecondaryAction is true.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.foundation.layout.u0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.selterex.app.compose.component.topbar.component.TopBarButtons

import id.o_2

import state.StatLeadersTopBarState

import kotlin.jvm.internal.Lambda

import rd.f_2

internal class BririRoTopBarActions(
    private val state: StatLeadersTopBarState,
) : Lambda<o_2>(3), f_2<u0_2, j_2?, Int, o_2> {
    override fun invoke(scope: u0_2, composer: j_2?, i: Int): o_2 {
        // Both conditions must hold to take the P() path; with i = 17, i and 0x51 is 17, so the
        // buttons are drawn instead.
        if ((i and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            val primary = state.primaryAction
            TopBarButtons.PrimaryActionButton(0, 2, composer, null, primary)
            if (state.showSecondaryAction) {
                val secondary = state.secondaryAction
                TopBarButtons.SecondaryActionButton(secondary, composer, 0)
            }
        }
        return o_2.a
    }
}
