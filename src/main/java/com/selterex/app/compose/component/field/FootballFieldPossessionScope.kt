/*
 * Captures a modifier, a FootballState and changed flags, and on invoke calls FootballField with
 * them; its body is the same as FootballFieldScope's.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import state.FootballState
import kotlin.jvm.internal.Lambda

// Restarts FootballField from within its possession content.
internal class FootballFieldPossessionScope(
    private val modifier: Modifier,
    private val state: FootballState,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // No default flags are captured here, so none are passed, and changed gains bit 0, e.g. 6
        // becomes 7.
        FootballField(
            modifier = modifier,
            state = state,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
        )
    }
}
