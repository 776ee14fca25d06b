/*
 * Draws one game row: the captured item, cast to ScheduleGameState, goes to ScheduleGameItem
 * together with the shared item modifier, the result of nextItemOrNull for the following entry,
 * and the game and alarm tap callbacks.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.compose.model.AlarmState
import com.selterex.app.compose.screen.schedule.components.ScheduleGameItem

class LazyGameItemLambda(
    private val itemModifier: Modifier,
    private val item: ScheduleListItem,
    private val state: ScheduleListState,
    private val index: Int,
    private val onGameTap: (Int) -> Unit,
    private val onAlarmTap: (AlarmState.Key) -> Unit
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope: androidx.compose.foundation.lazy.b_2 = p1 as androidx.compose.foundation.lazy.b_2
        val composer: Composer = p2 as Composer
        val changed: Int = (p3 as Number).toInt()
        // If changed carries no scope bits (changed and 0xe is 0), composer.changed(scope) decides
        // them: 4 when the scope differs from the last composition, 2 when it does not.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ScheduleGameItem(
                androidx.compose.foundation.lazy.b_2.a(scope, Modifier),
                itemModifier,
                item as ScheduleGameState,
                nextItemOrNull(state.items.getOrNull(index + 1)),
                onGameTap,
                onAlarmTap,
                106f,
                composer,
                1572864,
                0
            )
        }
        return Unit
    }
}
