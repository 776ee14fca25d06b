package app.ui.theme

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeState

@Immutable
class TopBarColors(val background: Color, val content: Color, val divider: Color?)

@Immutable
class CardColors(val background: Color)

@Immutable
class IconColors(val tint: Color, val secondary: Color, val accent: Color)

@Immutable
class SurfaceColors(val primary: Color)

@Immutable
class AccentColors(val favorite: Color)

@Immutable
class TextColors(val primary: Color, val secondary: Color, val accent: Color)

@Immutable
class BackgroundColors(val primary: Color, val secondary: Color, val sectionHeader: Color, val accent: Color)

/**
 * The app's colours, derived from the theme state: the top bar takes the theme colour, the rest
 * follows night mode.
 */
@Immutable
class AppColors(
    val isDark: Boolean,
    val topBar: TopBarColors,
    val card: CardColors,
    val icons: IconColors,
    val text: TextColors,
    val background: BackgroundColors,
    val surface: SurfaceColors,
    val accent: AccentColors,
    val divider: Color,
    val headerDivider: Color,
) {
    /** Second names of [icons], [text] and [background]. */
    val icon: IconColors get() = icons
    val textColors: TextColors get() = text
    val backgroundColors: BackgroundColors get() = background

    /** The drop-down menus' colours (a card's). */
    val menu: CardColors get() = card

    companion object {
        /** The app's default dark blue (the splash background). */
        val DefaultBackground = Color(0xFF1B3A5C)

        fun of(state: ThemeState): AppColors {
            val themeColor = Color(state.backgroundColor)
            val dark = state.isNightMode
            // Tinted backgrounds take the theme colour at the state's alpha.
            val tint = themeColor.copy(alpha = 1f - state.backgroundAlpha)
            return AppColors(
                isDark = dark,
                // Team themes (with a gradient) set their bar off with a divider line.
                topBar = TopBarColors(themeColor, Color.White, if (state.backgroundGradient != null) Color(0xFFD4AF37) else null),
                card = CardColors(if (dark) Color(0xFF1E1E1E) else Color.White),
                icons = IconColors(
                    tint = Color.White,
                    secondary = if (dark) Color(0xFFA0A0A0) else Color(0xFF757575),
                    accent = if (dark) Color.White else themeColor,
                ),
                text = TextColors(
                    primary = if (dark) Color(0xFFECECEC) else Color(0xFF1A1A1A),
                    secondary = if (dark) Color(0xFFA0A0A0) else Color(0xFF666666),
                    accent = if (dark) Color.White else themeColor,
                ),
                background = BackgroundColors(
                    primary = if (dark) Color(0xFF121212) else Color(0xFFF2F2F2),
                    secondary = if (dark) Color(0xFF1E1E1E) else Color.White,
                    sectionHeader = tint,
                    accent = tint,
                ),
                surface = SurfaceColors(if (dark) Color(0xFF1E1E1E) else Color.White),
                accent = AccentColors(favorite = Color(0xFFFFC107)),
                divider = if (dark) Color(0xFF333333) else Color(0xFFDDDDDD),
                headerDivider = if (dark) Color(0xFF555555) else Color(0xFFBBBBBB),
            )
        }
    }
}

val LocalAppColors = compositionLocalOf<AppColors> { error("no LocalAppColors") }

/** Second name of [LocalAppColors]. */
val LocalAppTheme = LocalAppColors

/** Ripple of the top bar actions, light on the theme-coloured bar. */
@OptIn(ExperimentalMaterial3Api::class)
val LocalAppActionIndication = compositionLocalOf<RippleConfiguration?> { RippleConfiguration(color = Color.White) }

val titleTextColor: Color
    @Composable @ReadOnlyComposable get() = LocalAppColors.current.text.primary

/** Provides the colours of [state] to [content]. */
@Composable
fun AppTheme(state: ThemeState, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAppColors provides AppColors.of(state), content = content)
}
