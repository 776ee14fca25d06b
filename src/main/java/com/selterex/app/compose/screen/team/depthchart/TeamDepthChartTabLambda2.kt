/*
 * Stateless list-item content that draws a horizontal divider colored from the current AppTheme; a
 * single shared instance lives in INSTANCE.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.theme.AppTheme
import com.selterex.app.compose.theme.AppThemeLocal
import kotlin.jvm.internal.Lambda

internal class TeamDepthChartTabLambda2 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The theme is read from the AppThemeLocal composition local on each draw, so a theme
            // change gives the new divider color; the divider is 48.dp thick.
            HorizontalDivider(null, 48.dp, (composer.consume(AppThemeLocal.local) as AppTheme).divider.color, composer, 48, 1)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = TeamDepthChartTabLambda2()
    }
}
