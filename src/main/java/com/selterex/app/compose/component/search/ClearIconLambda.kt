/*
 * Renders the search bar's clear icon as a composable body that can be skipped when nothing has
 * changed. The vector image is built once from a single filled path. It is kept in the file-level
 * clearIcon and reused on later compositions. Each run shows it as a 20 dp Material icon described
 * as "clear search", tinted with the search bar icon colour from the current app theme.
 */
package com.selterex.app.compose.component.search

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.theme.AppThemeLocal
import kotlin.jvm.internal.Lambda

// Built on first use and reused afterwards.
private var clearIcon: ImageVector? = null

internal class ClearIconLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked changed bits equal 2, the caller reports no change. If the composer is
        // also skipping, the previous output is kept and the body does not run again.
        if ((changed and 0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The elvis on clearIcon builds the 24 by 24 vector only while the cache is empty. The
            // also call stores the result, so later compositions reuse it.
            val icon: @Composable () -> Unit = { Icon(
                imageVector = (clearIcon ?: ImageVector
                    .Builder(
                        name = "Outlined.Clear",
                        defaultWidth = 24.0.dp,
                        defaultHeight = 24.0.dp,
                        viewportWidth = 24.0f,
                        viewportHeight = 24.0f,
                    ).apply {
                        // The black fill does not show on screen because Icon applies its tint.
                        // Stroke is null, so the stroke settings have no visible effect.
                        path(
                            fill = SolidColor(Color.Black),
                            stroke = null,
                            strokeLineWidth = 0.0f,
                            strokeLineCap = StrokeCap.Butt,
                            strokeLineJoin = StrokeJoin.Miter,
                            strokeLineMiter = 4.0f,
                            pathFillType = PathFillType.NonZero,
                        ) {
                            moveTo(19.0f, 6.41f)
                            lineTo(17.59f, 5.0f)
                            lineTo(12.0f, 10.59f)
                            lineTo(6.41f, 5.0f)
                            lineTo(5.0f, 6.41f)
                            lineTo(10.59f, 12.0f)
                            lineTo(5.0f, 17.59f)
                            lineTo(6.41f, 19.0f)
                            lineTo(12.0f, 13.41f)
                            lineTo(17.59f, 19.0f)
                            lineTo(19.0f, 17.59f)
                            lineTo(13.41f, 12.0f)
                            lineTo(19.0f, 6.41f)
                            close()
                        }
                    }.build().also { clearIcon = it }),
                contentDescription = "clear search",
                modifier = Modifier.size(20.0.dp),
                tint = AppThemeLocal.current.searchBar.iconTint,
            ) }
            // The composable lambda is invoked directly in the current composer with a changed
            // mask of 0.
            @Suppress("UNCHECKED_CAST")
            (icon as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
