/*
 * Keeps a base number and the caller's changed flags, and on each invoke calls Base with them and
 * the given Composer.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Restarts Base when its scope is recomposed.
internal class BaseballFieldBaseScope(
    private val base: Int,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // OR with 0x1 turns 2 into 3 before updateChangedFlags.
        Base(
            base = base,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
        )
    }
}
