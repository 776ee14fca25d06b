/*
 * Re-invokes GameTopBarComposables.BririRoTopBar with the stored state, menu callback and flags,
 * ignoring the incoming i.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.j_2
import androidx.compose.runtime.p_2

import id.o_2

import state.StatLeadersTopBarState

import kotlin.jvm.internal.Lambda

import rd.a_2
import rd.e_2

internal class BririRoTopBarContent(
    private val state: StatLeadersTopBarState,
    private val onMenuTap: a_2<o_2>,
    private val changed: Int,
) : Lambda<o_2>(2), e_2<j_2?, Int, o_2> {
    override fun invoke(composer: j_2?, i: Int): o_2 {
        // changed or 1 sets the lowest bit first, so 6 becomes 7.
        GameTopBarComposables.BririRoTopBar(state, onMenuTap, composer, p_2.x(changed or 1))
        return o_2.a
    }
}
