/*
 * Holds the back button's onBackTap and flags, so invoking it calls
 * TopBarButtons.TopBarBackIconButton again with them.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class TopBarBackIconButtonUpdate(
    private val onBackTap: () -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // Bit 0x1 is set first, so captured 0x6 becomes 0x7.
        TopBarButtons.TopBarBackIconButton(onBackTap, composer, updateChangedFlags(changed or 0x1))
    }
}
