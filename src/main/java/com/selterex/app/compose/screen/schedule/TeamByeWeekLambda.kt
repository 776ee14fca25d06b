/*
 * Calls TeamByeWeek again with the modifiers, week, spacer flag and right box width it captured,
 * taking the Composer from its first argument and ignoring the second.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.schedule.ScheduleRows.TeamByeWeek
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

class TeamByeWeekLambda(
    private val modifier: Modifier,
    private val innerModifier: Modifier,
    private val week: String,
    private val includeSpacer: Boolean,
    private val rightBoxWidth: Float,
    private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer
        // The captured flags are reused with their lowest bit set by changed or 1, then passed
        // through updateChangedFlags.
        TeamByeWeek(
            modifier,
            innerModifier,
            week,
            includeSpacer,
            rightBoxWidth,
            composer,
            updateChangedFlags(changed or 1)
        )
        return Unit
    }
}
