/*
 * Captures the arguments of an EmptyText call given a string resource id, and replays them into
 * EmptyText whenever this two-argument function is invoked with a Composer.
 */
package com.selterex.app.compose.component.empty

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts EmptyText for a string resource when its scope is recomposed.
internal class EmptyTextResourceScope(
    private val resource: Int,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // Bit 0 of changed is set before updateChangedFlags, so 4 becomes 5, while default passes
        // through exactly as captured.
        EmptyText(
            resource = `resource`,
            modifier = `modifier`,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
            default = default,
        )
    }
}
