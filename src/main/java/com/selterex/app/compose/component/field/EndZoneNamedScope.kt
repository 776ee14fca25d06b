/*
 * Holds the modifier, name, color, rotation and changed flags of an EndZone call that takes a
 * name, and replays it with the supplied Composer; p1 is not used.
 */
package com.selterex.app.compose.component.field

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

// Restarts the named EndZone when its scope is recomposed.
internal class EndZoneNamedScope(
    private val modifier: Modifier,
    private val name: String,
    private val color: Color,
    private val rotate: Float,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    public override fun invoke(p0: Composer?, p1: Int) {
        // Bit 0 of changed is forced on, so 8 becomes 9, while name, color and rotate are passed
        // unchanged.
        EndZone(
            modifier = modifier,
            name = name,
            color = color,
            rotate = rotate,
            composer = p0,
            changed = updateChangedFlags(changed or 0x1),
        )
    }
}
