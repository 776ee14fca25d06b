/*
 * Calls ScheduleScreen again with the captured view model and top bar callback, using the new
 * Composer and the captured flags with the lowest bit set.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

class ScheduleScreenLambda(
    private val viewModel: ScheduleViewModel,
    private val onTopBarStateChange: (Int) -> Unit,
    private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer
        ScheduleScreen(viewModel, onTopBarStateChange, composer, updateChangedFlags(changed or 1))
        return Unit
    }
}
