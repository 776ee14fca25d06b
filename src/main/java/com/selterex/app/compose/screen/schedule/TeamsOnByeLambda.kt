/*
 * Calls TeamsOnBye again with its captured modifiers, spacer flag and text, using the Composer
 * from the first argument; the second argument is ignored.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.schedule.ScheduleRows.TeamsOnBye
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

class TeamsOnByeLambda(
    private val modifier: Modifier,
    private val innerModifier: Modifier,
    private val includeSpacer: Boolean,
    private val text: String,
    private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // This local changed shadows the field: it is the field's value with the 1 bit set, after
        // updateChangedFlags.
        val changed = updateChangedFlags(changed or 1)
        TeamsOnBye(modifier, innerModifier, includeSpacer, text, composer, changed)
        return Unit
    }
}
