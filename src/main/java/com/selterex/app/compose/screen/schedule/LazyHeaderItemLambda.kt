/*
 * Draws a sticky date header from the item's title through ScheduleDateHeader.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.schedule.components.ScheduleDateHeader

class LazyHeaderItemLambda(private val item: ScheduleListItem) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer: Composer = p2 as Composer
        val changed: Int = (p3 as Number).toInt()
        // Skips when the flags masked with 0x51 (bits 1, 16 and 64) equal 16 and the composer is
        // skipping; the scope argument is never read.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ScheduleDateHeader(6, 0, composer, Modifier, (item as ScheduleHeaderState).title)
        }
        return Unit
    }
}
