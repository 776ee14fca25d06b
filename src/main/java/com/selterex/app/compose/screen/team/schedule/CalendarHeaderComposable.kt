/*
 * Two-argument function object that calls CalendarHeader again with the captured header item and
 * the composer it receives, forcing the lowest bit of the captured changed value.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.runtime.j_2
import kotlin.jvm.internal.Lambda

internal class CalendarHeaderComposable(
    private val state: CalendarHeaderItem,
    private val changed: Int
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        CalendarHeader(state, composer, androidx.compose.runtime.p_2.x(0b0001 or changed))
    }
}
