/*
 * Keeps the modifier, image vector, optional content description and both flag words of a
 * TopBarButtons.TopBarIcon call, so invoking it makes the same call with the given composer.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.jvm.internal.Lambda

internal class TopBarIconUpdate(
    private val modifier: Modifier,
    private val imageVector: ImageVector,
    private val contentDescription: String?,
    private val changed: Int,
    private val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // Only changed is given bit 0x1 and passed through updateChangedFlags, and defaultFlags
        // goes through unchanged.
        TopBarButtons.TopBarIcon(
            modifier,
            imageVector,
            contentDescription,
            composer,
            updateChangedFlags(changed or 0x1),
            defaultFlags
        )
    }
}
