package app.theme

import androidx.compose.ui.graphics.Brush

/**
 * What the app's colours are derived from: the theme colour (ARGB), the team gradient (team themes
 * only), night mode and the alpha of the tinted backgrounds.
 */
data class ThemeState(
    val backgroundColor: Long,
    val backgroundGradient: Brush?,
    val isNightMode: Boolean,
    val backgroundAlpha: Float,
)
