/*
 * Keeps the flags, modifier and spin value of a TopBarButtons.TopBarSpinnerIcon call, so invoking
 * it makes the same call again.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TopBarSpinnerIconRestart(
    private val changed: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val spin: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // The flags come before the composer in this call, and only changed gets bit 0x1.
        TopBarButtons.TopBarSpinnerIcon(updateChangedFlags(changed or 0x1), defaultFlags, composer, modifier, spin)
    }
}
