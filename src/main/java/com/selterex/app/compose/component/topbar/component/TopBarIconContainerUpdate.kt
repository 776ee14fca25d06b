/*
 * Keeps the icon content and flags of a TopBarButtons.TopBarIconContainer call, so invoking it
 * makes the same call again.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class TopBarIconContainerUpdate(
    private val icon: Function3<BoxScope, Composer, Int, Unit>,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // Captured 0x2 becomes 0x3 before updateChangedFlags.
        TopBarButtons.TopBarIconContainer(icon, composer, updateChangedFlags(changed or 0x1))
    }
}
