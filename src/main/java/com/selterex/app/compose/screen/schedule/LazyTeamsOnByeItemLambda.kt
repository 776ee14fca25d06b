/*
 * Draws the teams-on-bye row: TeamsOnBye gets the shared item modifier, the result of
 * nextItemOrNull for the entry after index, and the item's text.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LazyTeamsOnByeItemLambda(
    private val index: Int,
    private val itemModifier: Modifier,
    private val item: ScheduleListItem,
    private val state: ScheduleListState
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope: androidx.compose.foundation.lazy.b_2 = p1 as androidx.compose.foundation.lazy.b_2
        val composer: Composer = p2 as Composer
        val changed: Int = (p3 as Number).toInt()
        // This is the same dirty-flag check as in the other rows: the body is skipped only when
        // the masked value is 18 and the composer is skipping.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TeamsOnBye(
                androidx.compose.foundation.lazy.b_2.a(scope, Modifier),
                itemModifier,
                nextItemOrNull(state.items.getOrNull(index + 1)),
                (item as ScheduleTeamsOnByeState).text,
                composer,
                0
            )
        }
        return Unit
    }
}
