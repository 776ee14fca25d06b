/*
 * Regroups one AppColors into the nested colour holders that the compose components read. It
 * accepts either a ready AppColors or a ThemeState, which goes through AppColors.of. Each holder
 * is built once per instance from appColors, and several share values: the half-alpha top-bar
 * content colour serves as onTopBarMuted, disabledTint and topBarMuted, and one TextColors object
 * is exposed as textColors, texts and statColors.
 */
package com.selterex.app.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeState
import app.ui.theme.AppColors

/**
 * The theme colours in the grouping the compose components read them, taken from the app's
 * colours ([AppColors]) for the same theme state.
 */
@Immutable
class AppThemeColors(val appColors: AppColors) {
    /**
     * The colours for the state are resolved first, so the primary constructor is the only place
     * where the holders get filled.
     */
    constructor(themeState: ThemeState) : this(AppColors.of(themeState))

    class Mode(val isDark: Boolean)

    class Palette(
        val mode: Mode,
        val accent: Color,
        val onTopBar: Color,
        val onTopBarMuted: Color,
        val onSurface: Color,
    )

    class IconColors(
        val tint: Color,
        val disabledTint: Color,
        val topBar: Color,
        val topBarMuted: Color,
        val highlight: Color,
        val muted: Color,
        val apparel: Color,
    )

    class TextColors(val primary: Color, val secondary: Color, val footer: Color)

    class Backgrounds(val header: Color, val highlight: Color)

    class Surfaces(val surface: Color)

    class OnSurfaces(val primary: Color)

    class Dialog(val background: Color)

    class SearchBar(val iconTint: Color)

    class ScheduleColors(val background: Color)

    class TabColors(val selected: Color, val unselected: Color)

    /** Content on the top bar, dimmed where it stands for an inactive state. */
    private val topBarMuted = appColors.topBar.content.copy(alpha = 0.5f)

    /**
     * The accent here is the same icons.accent entry that iconColors uses for apparel.
     */
    val palette = Palette(
        mode = Mode(appColors.isDark),
        accent = appColors.icons.accent,
        onTopBar = appColors.topBar.content,
        onTopBarMuted = topBarMuted,
        onSurface = appColors.text.primary,
    )
    /**
     * The highlight comes from the favourite accent rather than the icons' accent, and the muted
     * colour and the search bar's icon tint share icons.secondary.
     */
    val iconColors = IconColors(
        tint = appColors.icons.tint,
        disabledTint = topBarMuted,
        topBar = appColors.topBar.content,
        topBarMuted = topBarMuted,
        highlight = appColors.accent.favorite,
        muted = appColors.icons.secondary,
        apparel = appColors.icons.accent,
    )
    /**
     * footer repeats the secondary colour, so footer text and secondary text always match.
     */
    val textColors = TextColors(appColors.text.primary, appColors.text.secondary, appColors.text.secondary)
    val texts: TextColors get() = textColors
    val statColors: TextColors get() = textColors
    val backgrounds = Backgrounds(header = appColors.background.sectionHeader, highlight = appColors.background.accent)
    val system = Surfaces(appColors.surface.primary)
    val onSystem = OnSurfaces(appColors.text.primary)
    val dialog = Dialog(appColors.card.background)
    val searchBar = SearchBar(appColors.icons.secondary)
    val scheduleColors = ScheduleColors(appColors.background.primary)
    /** Tab labels: the program's pager tabs show the current page in the secondary text colour. */
    val tabColors = TabColors(selected = appColors.text.secondary, unselected = appColors.text.primary)
    /**
     * Read through appColors on each access, unlike the holders above, which keep the values taken
     * at construction.
     */
    val divider: Color get() = appColors.divider
    val dividerColor: Color get() = appColors.divider
    val headerDivider: Color get() = appColors.headerDivider
}
