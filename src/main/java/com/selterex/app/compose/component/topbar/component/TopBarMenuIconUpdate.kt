/*
 * Holds onMenuTap and flags, so invoking it calls TopBarButtons.TopBarMenuIcon again with them.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class TopBarMenuIconUpdate(
    private val onMenuTap: () -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // Captured 0x6 becomes 0x7.
        TopBarButtons.TopBarMenuIcon(onMenuTap, composer, updateChangedFlags(changed or 0x1))
    }
}
