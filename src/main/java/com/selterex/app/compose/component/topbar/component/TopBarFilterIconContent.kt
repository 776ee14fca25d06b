/*
 * Draws the top bar's filter button by passing onScheduleFilterTap and the filter icon to
 * TopBarButtons.TopBarIconButton, except when the composer may skip.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class TopBarFilterIconContent(
    private val onScheduleFilterTap: () -> Unit,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Skips only when masking leaves exactly 0x10, for example 0x10 or 0x12, and the composer
        // allows skipping.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        TopBarButtons.TopBarIconButton(
            onScheduleFilterTap,
            null,
            false,
            TopBarIconComposables.filterIcon,
            composer,
            3072,
            6
        )
    }
}
