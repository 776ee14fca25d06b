package colors

import androidx.compose.ui.graphics.Color

// Text colours outside composition, by theme lightness: the same as the theme's AppColors.text.

fun primaryTextColor(light: Boolean): Color = if (light) Color(0xFF1A1A1A) else Color(0xFFECECEC)

fun secondaryTextColor(light: Boolean): Color = if (light) Color(0xFF666666) else Color(0xFFA0A0A0)
