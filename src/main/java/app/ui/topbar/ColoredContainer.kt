/*
 * Builds a composable top bar container. It is a full-width box of fixed height, padded for the
 * top and horizontal system bars and filled with the given color, with the caller's content drawn
 * over it. A bottom divider is added only when one is requested and the color equals the theme's
 * top bar background. Even then, the theme must supply a divider color.
 */
package app.ui.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors

fun coloredContainer(
    backgroundColor: Color,
    showBottomDivider: Boolean,
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
            .fillMaxWidth()
            .height(TopBarHeight)
            .background(backgroundColor, RectangleShape)
    ) {
        // The divider is drawn only over the theme's own top bar background.
        val matchesTopBar = if (showBottomDivider) {
            // Colors are compared by exact equality, so a background that is only close to the
            // theme's top bar color gets no divider.
            backgroundColor == LocalAppColors.current.topBar.background
        } else {
            false
        }
        if (matchesTopBar) {
            val dividerColor = LocalAppColors.current.topBar.divider
            // A theme with a null divider color draws no divider, even when the background
            // matches.
            if (dividerColor != null) {
                HorizontalDivider(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    thickness = 3.dp,
                    color = dividerColor
                )
            }
        }
        // Content is emitted after the divider, so it draws on top of it.
        content()
    }
}
