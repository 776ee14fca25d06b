package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.j_2
import androidx.compose.runtime.p_2

import id.o_2

import state.ScheduleTopBarState

import kotlin.jvm.internal.Lambda

import rd.a_2
import rd.e_2

internal class ScheduleTopBarContent(
    private val state: ScheduleTopBarState,
    private val onMenuTap: a_2<o_2>,
    private val changed: Int,
) : Lambda<o_2>(2), e_2<j_2?, Int, o_2> {
    override fun invoke(composer: j_2?, i: Int): o_2 {
        // The incoming i is ignored. The captured changed value is passed on with bit 0 forced on,
        // e.g. 6 becomes 7.
        GameTopBarComposables.ScheduleTopBar(state, onMenuTap, composer, p_2.x(changed or 1))
        return o_2.a
    }
}
