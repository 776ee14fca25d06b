/*
 * Draws the top bar's back button by handing the captured onBackTap and the back icon to
 * TopBarButtons.TopBarIconButton, unless the composer may skip this pass.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class TopBarBackIconButtonContent(
    private val onBackTap: () -> Unit,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Nothing to redraw while the inputs are unchanged
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        TopBarButtons.TopBarIconButton(
            onBackTap,
            null,
            false,
            TopBarIconComposables.backIcon,
            composer,
            3072,
            6
        )
    }
}
