/*
 * Captures a modifier, a BaseballState and the flag words of a BaseballField call, then replays
 * that call with the Composer it receives; p1 is ignored.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import state.BaseballState
import kotlin.jvm.internal.Lambda

// Restarts BaseballField when its scope is recomposed.
internal class BaseballFieldScope(
    private val modifier: Modifier,
    private val state: BaseballState,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // The same state object is passed on every replay, and default is left unmodified, unlike
        // changed.
        BaseballField(
            modifier = modifier,
            state = state,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
            default = default,
        )
    }
}
