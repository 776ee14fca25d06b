/*
 * What the settings screen shows for a theme: a label, a color, and an optional secondary color
 * and logo.
 */
package app.settings

import androidx.compose.ui.graphics.Color

data class ThemeData(
    val label: String,
    val color: Color,
    val secondaryColor: Color?,
    val logo: Int?,
)
