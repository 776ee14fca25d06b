package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

/**
 * Runs TopBarIconContainer again with the icon slot it captured and the stored flags, with the
 * lowest bit set.
 */
internal class TopBarIconContainerUpdate(
    private val icon: Function3<o_2, Composer, Int, Unit>,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        TopBarButtons.TopBarIconContainer(icon, composer, updateChangedFlags(changed or 0x1))
    }
}
