/*
 * Adds a blank row sized from the item's size: the size goes through w0_2.d on Modifier, the
 * result goes through b_2.a with the item scope, and the final modifier goes to a_2.c with the
 * composer.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LazySpacerItemLambda(private val item: ScheduleListItem) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope: androidx.compose.foundation.lazy.b_2 = p1 as androidx.compose.foundation.lazy.b_2
        val composer: Composer = p2 as Composer
        val changed: Int = (p3 as Number).toInt()
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            androidx.compose.foundation.layout.a_2.c(
                androidx.compose.foundation.lazy.b_2.a(
                    scope,
                    androidx.compose.foundation.layout.w0_2.d(Modifier, (item as ScheduleSpacerState).size)
                ),
                composer
            )
        }
        return Unit
    }
}
