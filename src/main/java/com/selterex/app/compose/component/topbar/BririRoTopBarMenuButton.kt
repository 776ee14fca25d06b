package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.selterex.app.compose.component.topbar.component.TopBarButtons

import id.o_2

import kotlin.jvm.internal.Lambda

import rd.a_2
import rd.e_2

internal class BririRoTopBarMenuButton(
    private val onMenuTap: a_2<o_2>,
) : Lambda<o_2>(2), e_2<j_2?, Int, o_2> {
    override fun invoke(composer: j_2?, i: Int): o_2 {
        // This is the same test as the schedule menu button: i and 0xB must equal 2 before B() is
        // consulted.
        if ((i and 0xB) == 2 && (composer as n_2).B()) {
            composer.P()
        } else {
            TopBarButtons.MenuButton(onMenuTap, composer, 0)
        }
        return o_2.a
    }
}
