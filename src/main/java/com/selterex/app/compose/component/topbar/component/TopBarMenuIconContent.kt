/*
 * Draws the top bar's menu button and keeps one remembered click handler per onMenuTap value, so
 * the button gets the same handler object across passes until onMenuTap changes.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class TopBarMenuIconContent(
    private val onMenuTap: () -> Unit,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Remembered click handler, rebuilt only when onMenuTap changes
            composer.startReplaceableGroup(365340846)
            // The changed check and the remembered value are read in this order inside the group,
            // and that order must stay the same on every pass.
            val invalid = composer.changed(onMenuTap)
            var onClick = composer.rememberedValue()
            // On the first pass nothing is stored yet, so rememberedValue is Composer.Empty and a
            // handler is created.
            if (invalid || onClick == Composer.Empty) {
                onClick = TopBarMenuIconTap(onMenuTap)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            // The cast holds because the stored value is only ever a TopBarMenuIconTap.
            TopBarButtons.TopBarIconButton(
                onClick as () -> Unit,
                null,
                false,
                TopBarIconComposables.menuIcon,
                composer,
                3072,
                6
            )
        }
    }
}
