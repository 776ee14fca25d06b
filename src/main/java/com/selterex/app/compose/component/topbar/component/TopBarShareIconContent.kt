/*
 * Draws the top bar's share button by passing onShareTap and the share icon to
 * TopBarButtons.TopBarIconButton, except when the composer may skip.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class TopBarShareIconContent(
    private val onShareTap: () -> Unit,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Example: 0x12 masks to 0x10 and may skip, while 0x51 stays 0x51 and draws.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        TopBarButtons.TopBarIconButton(
            onShareTap,
            null,
            false,
            TopBarIconComposables.shareIcon,
            composer,
            3072,
            6
        )
    }
}
