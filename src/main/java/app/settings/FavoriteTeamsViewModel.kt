/*
 * Builds the theme picker's rows once, during construction: favorite teams, then one row per theme
 * color, then the remaining teams, with each team group sorted by label. Team rows come from
 * createTeamItem and color rows are built inline, all as SettingsOptionTheme with a selected flag
 * read from appConfig.theme at that moment. A tap goes to onThemeSelected, which hands the option
 * to ThemeLabelCoroutine on viewModelScope.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import a9.resolveTeamNameForConfig
import androidx.compose.ui.graphics.Color
import app.repository.TeamRepository
import app.scores.AppConfig
import app.scores.FavoriteTeamsProvider
import app.scores.AppStrings
import app.scores.TeamLogoResolver
import app.teams.hexColorLong
import app.teams.primaryColorLong
import app.ui.theme.nameResId
import app.ui.theme.toColorLong
import app.util.containsTeamId
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.theme.Theme
import com.selterex.domain.model.theme.ThemeColor
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class FavoriteTeamsViewModel(
    teamFavoritesProvider: FavoriteTeamsProvider,
    val teamRepository: TeamRepository,
    private val appInfo: AppInfo,
    val appConfig: AppConfig,
    private val teamResources: TeamLogoResolver,
    val resources: AppStrings,
    val tracker: AnalyticsDispatcher,
) : ViewModel() {

    /**
     * A favorite id that the repository cannot find is dropped by mapNotNull, so it gets no row at
     * all rather than an empty one.
     */
    val items = run {
        val items = buildList {
            // Favorite teams section
            addAll(
                teamFavoritesProvider.favoriteIds
                    .mapNotNull { teamId ->
                        teamRepository.findTeam(teamId)?.let { createTeamItem(it) }
                    }.sortedBy { it.label }
            )

            // Theme colors section
            addAll(
                ThemeColorOption.entries.map { item ->
                    val color = item.toThemeColor()
                    // Color rows keep ThemeColorOption.entries order and are not sorted by label.
                    // Only the row whose color equals the current Theme.Color is selected, so no
                    // color row is selected while the theme is a team.
                    SettingsOptionTheme(
                        id = "color-${color.name}",
                        label = resources.getFormattedString(color.nameResId()),
                        value = when (color) {
                            // This when has no else, so it compiles only while it covers every
                            // ThemeColor, and each new color needs a branch mapping it back to an
                            // option.
                            ThemeColor.LightBlue -> ThemeColorOption.LightBlue
                            ThemeColor.Blue -> ThemeColorOption.Blue
                            ThemeColor.Orange -> ThemeColorOption.Orange
                            ThemeColor.Red -> ThemeColorOption.Red
                            ThemeColor.Green -> ThemeColorOption.Green
                            ThemeColor.Brown -> ThemeColorOption.Brown
                            ThemeColor.Pink -> ThemeColorOption.Pink
                            ThemeColor.Purple -> ThemeColorOption.Purple
                            ThemeColor.Teal -> ThemeColorOption.Teal
                            ThemeColor.Gold -> ThemeColorOption.Gold
                            ThemeColor.Black -> ThemeColorOption.Black
                        },
                        color = Color(color.toColorLong()),
                        secondaryColor = null,
                        logo = null,
                        selected = (appConfig.theme as? Theme.Color)?.color == color
                    )
                }
            )

            // Remaining (non-favorite) teams section
            addAll(
                (if (appInfo.app.isCollegeOnly) teamRepository.getCollegeTeams() else teamRepository.getTeams())
                    .filter {
                        // Excluding favorites keeps a team from getting two rows, and temporary
                        // teams are left out of this section. The pool is college teams only when
                        // the app is college-only.
                        !it.isTemporary && !teamFavoritesProvider.containsTeamId(it.id)
                    }
                    .map { team ->
                        createTeamItem(team)
                    }.sortedBy { it.label }
            )
        }

        // The mutable flow is not kept, so the list, including its selected flags, never changes
        // after construction.
        MutableStateFlow(items.toImmutableList()).asStateFlow()
    }

    private fun createTeamItem(team: Team): SettingsOptionTheme {
        // The team- and color- prefixes keep ids from the two kinds of row from clashing. A team
        // with no primary color gets Color.Unspecified, and the secondary color is null when the
        // team has no secondary hex code. The logo is resolved only while premium is active.
        return SettingsOptionTheme(
            id = "team-${team.id}",
            label = resolveTeamNameForConfig(team, appConfig, shortName = true).text(false),
            value = ThemeOptionTeam(team.id),
            color = team.primaryColorLong()?.let { Color(it) } ?: Color.Unspecified,
            secondaryColor = team.colorSecondaryHexCode?.let(::hexColorLong)?.let { Color(it) },
            logo = team.takeIf { appConfig.isPremiumActive() }?.let { teamResources.resolveLogo(it, false, false) },
            selected = ((appConfig.theme as? Theme.Team)?.teamId == team.id)
        )
    }

    /** A row of the theme picker was tapped: applies and stores its theme, then reports it. */
    fun onThemeSelected(option: OptionValue) {
        // The call returns at once, and the work is cancelled if the view model is cleared first.
        viewModelScope.launch { ThemeLabelCoroutine(option, this@FavoriteTeamsViewModel).run() }
    }
}
