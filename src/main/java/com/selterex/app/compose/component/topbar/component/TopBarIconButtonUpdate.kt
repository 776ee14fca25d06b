/*
 * Keeps every argument of one TopBarButtons.TopBarIconButton call, including both flag words, and
 * on invoke repeats that call with the composer it is given.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TopBarIconButtonUpdate(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val content: Function2<Composer, Int, Unit>,
    private val changed: Int,
    private val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // Only the first flag word gains bit 0x1 and goes through updateChangedFlags, while
        // defaultFlags is passed as captured.
        TopBarButtons.TopBarIconButton(onClick, modifier, enabled, content, composer, updateChangedFlags(changed or 0x1), defaultFlags)
    }
}
