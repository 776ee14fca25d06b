/*
 * Captures the arguments of an EmptyText call given plain text and replays them into EmptyText on
 * each invoke; the Int argument p1 is never read.
 */
package com.selterex.app.compose.component.empty

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts EmptyText for plain text when its scope is recomposed.
internal class EmptyTextStringScope(
    private val text: String,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // The possibly null Composer is forwarded as is, and only changed is altered, with bit 0
        // forced on.
        EmptyText(
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
            default = default,
            modifier = modifier,
            text = text,
        )
    }
}
