/*
 * Applies a theme picked as an option and reports it to analytics. run turns the option into a
 * Theme and applies it through the owner's appConfig. It then resolves a display label and sets it
 * as the tracker's "theme" string property.
 */
package app.settings

import a9.resolveTeamNameForConfig
import app.ui.theme.nameResId
import com.selterex.domain.model.theme.Theme
import com.sports.schedules.football.ncaa.R

internal class ThemeLabelCoroutine(
    private val source: OptionValue,
    private val owner: FavoriteTeamsViewModel,
) {
    suspend fun run() {
        // Any option that is not a ThemeColorOption is cast to ThemeOptionTeam, so another
        // OptionValue type throws ClassCastException.
        val theme: Theme = when (source) {
            is ThemeColorOption -> Theme.Color(source.toThemeColor())
            else -> Theme.Team((source as ThemeOptionTeam).teamId)
        }
        val appConfig = owner.appConfig
        appConfig.applyTheme(theme)
        val resources = owner.resources.resources
        val teamRepository = owner.teamRepository
        val label = when (theme) {
            is Theme.Color -> resources.getString(theme.color.nameResId())
            is Theme.Team -> {
                val team = teamRepository.findTeam(theme.teamId)
                if (team != null) {
                    // Uses the short team name, while the settings view model asks for the
                    // secondary name.
                    val name = resolveTeamNameForConfig(team, appConfig, shortName = true)
                    name.text(false)
                } else {
                    // A missing team falls back to the light_blue label.
                    resources.getString(R.string.light_blue)
                }
            }
        }
        val tracker = owner.tracker
        // Reported as the "theme" property with the resolved label, not the raw theme value.
        tracker.setStringProperty("theme", label)
    }
}
