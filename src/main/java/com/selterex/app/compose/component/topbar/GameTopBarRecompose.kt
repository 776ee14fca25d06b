/*
 * Stores the state and both callbacks of one GameTopBar call and, when invoked, calls GameTopBar
 * with them. The stored changed value, with bit 0 set, is passed through p_2.x.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import kotlin.jvm.internal.Lambda
import model.AlarmItem
import model.GameTopBarState

internal class GameTopBarRecompose(
    private val state: GameTopBarState,
    private val onBackTap: () -> Unit,
    private val onAlarmTap: (AlarmItem) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * The changedFlags argument is ignored.
     */
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        GameTopBar(
            state,
            onBackTap,
            onAlarmTap,
            composer,
            p_2.x(changed or 1)
        )
    }
}
