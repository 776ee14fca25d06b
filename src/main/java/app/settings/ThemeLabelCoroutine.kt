package app.settings

import app.names.nameForConfig
import app.ui.theme.toNameRes
import com.selterex.domain.model.theme.Theme
import com.sports.schedules.football.ncaa.R

class ThemeLabelCoroutine(
    private val source: ThemeOption,
    private val owner: FavoriteTeamsViewModel,
) {
    suspend fun run() {
        val theme: Theme = when (source) {
            is ThemeColorOption -> Theme.Color(source.toThemeColor())
            is ThemeOptionTeam -> Theme.Team(source.teamId)
        }
        val appConfig = owner.appConfig
        // The theme is saved before the label is worked out, so tracking never blocks the save.
        appConfig.saveTheme(theme)
        val resources = owner.resources.resources
        val teamRepository = owner.teamRepository
        val label = when (theme) {
            is Theme.Color -> resources.getString(theme.color.toNameRes())
            is Theme.Team -> {
                val team = teamRepository.findTeam(theme.teamId)
                if (team != null) {
                    val name = team.nameForConfig(appConfig, abbrevFirst = true)
                    // A missing team or a name that resolves to null both fall back to the
                    // light_blue label.
                    name.resolve(false) ?: resources.getString(R.string.light_blue)
                } else {
                    resources.getString(R.string.light_blue)
                }
            }
        }
        val tracker = owner.tracker
        // Reported under the "theme" prompt with the resolved label, not the raw theme value.
        tracker.trackPromptAction("theme", label)
    }
}
