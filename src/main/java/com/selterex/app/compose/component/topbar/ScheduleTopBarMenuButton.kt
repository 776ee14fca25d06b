package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.selterex.app.compose.component.topbar.component.TopBarButtons

import id.o_2

import kotlin.jvm.internal.Lambda

import rd.a_2
import rd.e_2

internal class ScheduleTopBarMenuButton(
    private val onMenuTap: a_2<o_2>,
) : Lambda<o_2>(2), e_2<j_2?, Int, o_2> {
    /**
     * Only the 0xB bits of i are tested: 2 means bit 1 is set and bits 0 and 3 are clear, e.g. i =
     * 2 or 6.
     */
    override fun invoke(composer: j_2?, i: Int): o_2 {
        // Skip when the inputs are unchanged and the composer may skip
        if ((i and 0xB) == 2 && (composer as n_2).B()) {
            composer.P()
        } else {
            // MenuButton always gets 0 as its last argument, never i.
            TopBarButtons.MenuButton(onMenuTap, composer, 0)
        }
        return o_2.a
    }
}
