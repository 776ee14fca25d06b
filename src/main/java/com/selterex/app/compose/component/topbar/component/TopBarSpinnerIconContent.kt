/*
 * Draws a small progress spinner inside a top bar box, sized from the captured modifier and tinted
 * from the theme colours read through the composer.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import kotlin.jvm.internal.Lambda

internal class TopBarSpinnerIconContent(
    private val modifier: Modifier,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Example: changed 0x10 may skip, which keeps the spinner from the earlier pass, while
        // 0x11 draws it again.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The 18.dp size is added after whatever the caller's modifier already holds.
            val sizeModifier = modifier.size(18.dp)
            // The colours are read from the AppThemeLocal.colors composition local, so the spinner
            // follows the theme given above it.
            val colors: AppThemeColors = composer.consume(AppThemeLocal.colors)
            // Faded tint of the theme colour
            val iconColor = colors.palette.onSurface.copy(alpha = 0.3f)
            // The spinner gets a 2.dp stroke and is run through its (Composer, Int) form with
            // changed 0, in the same composer this method received.
            val spinner: @Composable () -> Unit = { CircularProgressIndicator(sizeModifier, iconColor, strokeWidth = 2.dp) }
            @Suppress("UNCHECKED_CAST")
            (spinner as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
