/*
 * Derives UI colors, drawables and tint lists from the stored theme data, and falls back to a blue
 * theme when ThemeRepository has none. Every method re-reads the theme through getThemeData at
 * call time, so no color is cached and each result follows the latest stored theme. Most values
 * are the theme's primary color with an alpha percentage applied through percentToAlpha. The
 * percentage depends on dark or night mode and on the theme color, and the team variants use a
 * TeamColorMapper color instead when one exists.
 */
package com.selterex.app.provider

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import colors.TeamColorMapper
import com.selterex.app.ui.global.ThemeState
import com.selterex.app.ui.views.TabColors
import com.selterex.app.ui.views.ThemeStyle
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.theme.ThemeColor
import com.selterex.domain.model.theme.ThemeData
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import extensions.getPrimaryColor
import extensions.getThemeName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.ThemeRepository
import repository.getCurrentTheme
import util.isDarkTheme
import util.isNightMode
import util.percentToAlpha

class ThemeProvider(
    private val context: Context,
    private val appConfigProvider: AppConfigProvider,
    private val themeRepository: ThemeRepository,
    private val teamProvider: TeamProvider,
) {

    /**
     * Each emission from the theme data flow triggers getUiTheme, which ignores the emitted value
     * and reads the current theme from the repository instead.
     */
    val themeFlow: Flow<ThemeState> = themeRepository.getThemeDataFlow().map { getUiTheme() }

    private val defaultTheme = ThemeData(ThemeColor.Blue)

    private fun colorWithAlpha(percent: Int): Int {
        return androidx.core.graphics.a_2.k(getPrimaryColor(), percent.percentToAlpha())
    }

    // Alpha percent of the selected color, tuned per theme color
    private fun getBackgroundAlpha(): Int {
        // The dark theme uses 70 for Orange and Black and 65 otherwise, while the light theme
        // ranges from 50 to 70. Example: a light Teal theme gives the primary color at 50 percent,
        // and a dark Teal theme gives 65.
        return if (context.isDarkTheme()) {
            when (getThemeData().themeColor) {
                ThemeColor.Orange, ThemeColor.Black -> 70
                else -> 65
            }
        } else {
            when (getThemeData().themeColor) {
                ThemeColor.Orange -> 70
                ThemeColor.Black -> 70
                ThemeColor.Red, ThemeColor.Teal -> 50
                ThemeColor.Green, ThemeColor.Brown, ThemeColor.Purple, ThemeColor.Gold -> 55
                else -> 60
            }
        }
    }

    private fun getSelectedColor(): Int = colorWithAlpha(getBackgroundAlpha())

    private fun getOverlayColor(): Int {
        val isNightMode = context.isNightMode()
        val alpha = when {
            isNightMode -> 28
            else -> 10
        }
        // Night mode gives 28 percent of the primary color, otherwise 10.
        return androidx.core.graphics.a_2.k(getPrimaryColor(), alpha.percentToAlpha())
    }

    private fun getThemeData(): ThemeData {
        return themeRepository.getCurrentTheme() ?: defaultTheme
    }

    fun getPrimaryColor(): Int {
        return getThemeData().getPrimaryColor(context, teamProvider)
    }

    fun getThemeName(): String {
        return getThemeData().getThemeName(context, teamProvider, appConfigProvider.getAppName())
    }

    fun createRippleDrawable(): Drawable {
        val alpha = when {
            context.isNightMode() -> 14
            else -> 5
        }
        val rippleColor = ColorStateList.valueOf(androidx.core.graphics.a_2.k(getPrimaryColor(), alpha.percentToAlpha()))
        val bgColor = ContextCompat.getColor(context, if (context.isNightMode()) R.color.background_game_item_dark else R.color.background_game_item_light)
        // The ripple is the primary color at 14 percent in night mode or 5 percent otherwise. It
        // is drawn over the game item background color, with no mask layer.
        return RippleDrawable(rippleColor, ColorDrawable(bgColor), null)
    }

    fun getTabState(): TabColors {
        // The arguments are a 21 percent ripple tint, the selected color from getBackgroundAlpha
        // and the full primary color. getTeamColor and getTeamTabState fall back to these fields.
        return TabColors(
            ColorStateList.valueOf(colorWithAlpha(21)),
            getSelectedColor(),
            getPrimaryColor(),
        )
    }

    fun createCheckableTint(): ThemeStyle {
        // The checked state shows the selected color and every other state is transparent, while
        // the third list uses the selected color for both states.
        val csl = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            ),
            intArrayOf(
                getSelectedColor(),
                ContextCompat.getColor(context, android.R.color.transparent),
            ),
        )
        return ThemeStyle(
            csl,
            ColorStateList.valueOf(colorWithAlpha(21)),
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked),
                ),
                intArrayOf(
                    getSelectedColor(), getSelectedColor(),
                ),
            ),
        )
    }

    fun createToggleTint(): ThemeStyle {
        // Reverses the checkable pattern: checked uses the toggle_toolbar_background_selected
        // resource, and unchecked uses the theme's selected color.
        val csl = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.toggle_toolbar_background_selected),
                getSelectedColor(),
            ),
        )
        return ThemeStyle(
            csl,
            ColorStateList.valueOf(colorWithAlpha(21)),
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked),
                ),
                intArrayOf(
                    getSelectedColor(), getSelectedColor(),
                ),
            ),
        )
    }

    fun getUiTheme(): ThemeState {
        return ThemeState(getPrimaryColor(), createRippleDrawable(), getOverlayColor())
    }

    fun createStateDrawable(drawable: Drawable?): Drawable {
        val alpha = when {
            context.isNightMode() -> 20
            else -> 10
        }
        // setTint is applied to the passed drawable itself, at 20 percent of the primary color in
        // night mode and 10 otherwise. A null drawable skips tinting, and null is then registered
        // for every state.
        drawable?.setTint(androidx.core.graphics.a_2.k(getPrimaryColor(), alpha.percentToAlpha()))
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), drawable)
            addState(intArrayOf(android.R.attr.state_activated), drawable)
            // The empty state set matches any state, and entries are matched in order, so it must
            // stay last. Here all three entries share one drawable.
            addState(intArrayOf(), drawable)
        }
    }

    fun Team?.getTeamColor(): Int {
        // A null team, or a team that TeamColorMapper has no color for, falls back to the tab
        // background color. Otherwise the team color gets the getBackgroundAlpha percentage, such
        // as 55 percent for a light Green theme.
        val team = this ?: return getTabState().backgroundColor
        return TeamColorMapper.getColor(team.id, team.colorHexCode)
            ?.let { androidx.core.graphics.a_2.k(it, getBackgroundAlpha().percentToAlpha()) }
            ?: getTabState().backgroundColor
    }

    fun Team?.getTeamTabState(): TabColors {
        val team = this
        // Team tabs use a ripple of the team color at 21 percent, a transparent background and the
        // unchanged team color as the indicator. Each team-derived value falls back to the
        // matching field of getTabState.
        return TabColors(
            team?.let { TeamColorMapper.getColor(it.id, it.colorHexCode) }
                ?.let { ColorStateList.valueOf(androidx.core.graphics.a_2.k(it, 21.percentToAlpha())) }
                ?: getTabState().ripple,
            ContextCompat.getColor(context, android.R.color.transparent),
            team?.let { TeamColorMapper.getColor(it.id, it.colorHexCode) } ?: getTabState().indicatorColor,
        )
    }
}
