/*
 * Replays a FootballField call with the captured modifier and FootballState and the Composer
 * handed to invoke, ignoring the Int argument.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import state.FootballState
import kotlin.jvm.internal.Lambda

// Restarts FootballField when its scope is recomposed.
internal class FootballFieldScope(
    private val modifier: Modifier,
    private val state: FootballState,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // The state reference is reused as captured, and changed gets bit 0 set, so 10 becomes 11.
        FootballField(
            modifier = modifier,
            state = state,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
        )
    }
}
