package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material3.y_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.r_2
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import kotlin.jvm.internal.Lambda

/**
 * Slot content that draws the spinner from the captured modifier. It holds no spin flag of its
 * own.
 */
internal class TopBarSpinnerIconContent(
    private val modifier: Modifier,
) : Lambda<Unit>(3), Function3<o_2, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: o_2,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val sizeModifier = w0_2.h(modifier, 18)
            // The colours are read from the theme composition local, so the tint follows whichever
            // theme is provided.
            val colors: AppThemeColors = composer.consume(AppThemeLocal.localThemeColors)
            // Faded tint of the theme colour
            val iconColor = r_2.b(colors.palette.onSurface, 0.3f)
            y_2.a(sizeModifier, iconColor, 2, 0L, 0, composer, 0x180, 0x18)
        }
    }
}
