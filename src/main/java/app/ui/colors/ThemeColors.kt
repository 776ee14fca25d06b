package app.ui.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeState
import app.ui.theme.AppColors
import app.ui.theme.LocalAppColors

/**
 * A snapshot of the theme state, and the ARGB values of the colour themes.
 */
class ThemeColors(val state: ThemeState) {
    /** A row marked out in the theme's colour, faint enough to read its text on. */
    val highlight: Color get() = Color(state.backgroundColor).copy(alpha = 0.15f)

    companion object {
        const val Blue: Long = 0xFF0D2B5E
        const val LightBlue: Long = 0xFF1E88E5
        const val Black: Long = 0xFF212121
        const val Red: Long = 0xFFC62828
        const val Purple: Long = 0xFF5E35B1
        const val Pink: Long = 0xFFD81B60
        const val Green: Long = 0xFF2E7D32
        const val Orange: Long = 0xFFEF6C00
        const val Teal: Long = 0xFF00796B
        const val Gold: Long = 0xFFB8860B
        const val Brown: Long = 0xFF5D4037
        const val Default: Long = Blue

        /** The app colours in effect where this is read. */
        val current: AppColors
            @Composable @ReadOnlyComposable get() = LocalAppColors.current
    }
}
