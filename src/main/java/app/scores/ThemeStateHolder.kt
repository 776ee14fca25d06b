/*
 * Keeps a StateFlow of ThemeState for drawing the app background, recomputed from the current
 * config. createThemeStyle reads appConfig.theme and isDarkMode, asks the theme for its color and
 * gradient through the team repository, and picks an alpha from a table. The init block recomputes
 * the state in the given background scope on every emission from any of three flows. getThemeState
 * wraps the latest value in ThemeColors.
 */
package app.scores

import app.repository.TeamRepository
import app.theme.ThemeState
import app.ui.colors.ThemeColors
import app.ui.theme.toBrush
import app.ui.theme.toColorLong
import com.selterex.domain.model.theme.Theme
import com.selterex.domain.model.theme.ThemeColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * State holder that computes theme display state from theme source.
 */
class ThemeStateHolder(
    private val appConfig: AppConfig,
    private val resources: AppStrings,
    private val teamRepository: TeamRepository,
    applicationBackgroundScope: CoroutineScope
) {
    /**
     * Seeded synchronously at construction, so readers have a value before any of the merged flows
     * emits.
     */
    private val mutableBackgroundState = MutableStateFlow(createThemeStyle())

    val backgroundState: StateFlow<ThemeState> = mutableBackgroundState.asStateFlow()

    init {
        // Recomputes the theme state whenever the theme, the mode or the teams change
        merge(
            appConfig.scoreSetting,
            appConfig.teamSetting,
            teamRepository.teamsStateFlow
        ).onEach {
            // The emitted values are ignored and the state is rebuilt from the current config.
            // MutableStateFlow skips notifying collectors when the new state equals the old one.
            mutableBackgroundState.value = createThemeStyle()
        }.launchIn(applicationBackgroundScope)
    }

    /**
     * Get the current theme direct colors state.
     * Returns a snapshot of the current theme properties.
     */
    fun getThemeState(): ThemeColors {
        return ThemeColors(backgroundState.value)
    }

    private fun createThemeStyle(): ThemeState {
        val theme = appConfig.theme

        val isNightMode = resources.isDarkMode()
        val backgroundColor = theme.toColorLong(teamRepository)
        val backgroundGradient = theme.toBrush(teamRepository)

        // Both when blocks on theme.color must list every ThemeColor because they are used as
        // expressions. For example, Red gives 0.5f by day and 0.65f by night, Black and Orange
        // stay at 0.7f in either mode, and a team theme uses 0.65f or 0.60f.
        val backgroundAlpha = when (theme) {
            is Theme.Team -> if (isNightMode) 0.65f else 0.60f
            is Theme.Color -> if (isNightMode) when (theme.color) {
                ThemeColor.Black -> 0.7f
                ThemeColor.LightBlue -> 0.65f
                ThemeColor.Blue -> 0.65f
                ThemeColor.Red -> 0.65f
                ThemeColor.Purple -> 0.65f
                ThemeColor.Pink -> 0.65f
                ThemeColor.Green -> 0.65f
                ThemeColor.Teal -> 0.65f
                ThemeColor.Orange -> 0.7f
                ThemeColor.Gold -> 0.65f
                ThemeColor.Brown -> 0.65f
            } else when (theme.color) {
                ThemeColor.Black -> 0.7f
                ThemeColor.LightBlue -> 0.6f
                ThemeColor.Blue -> 0.6f
                ThemeColor.Red -> 0.5f
                ThemeColor.Purple -> 0.55f
                ThemeColor.Pink -> 0.6f
                ThemeColor.Green -> 0.55f
                ThemeColor.Teal -> 0.5f
                ThemeColor.Orange -> 0.7f
                ThemeColor.Gold -> 0.55f
                ThemeColor.Brown -> 0.55f
            }
        }

        return ThemeState(
            backgroundColor = backgroundColor,
            backgroundGradient = backgroundGradient,
            isNightMode = isNightMode,
            backgroundAlpha = backgroundAlpha
        )
    }
}
