/*
 * Backs the team screen by looking up the team whose id comes from saved state and turning it into
 * a header state, a tab list and colors. The header is held in a StateFlow built once during
 * construction. After that it changes only when an app notification about this team arrives: alarm
 * and favorite notifications replace just their part, and any other matching notification rebuilds
 * the whole header. The team is never cached; every member asks TeamProvider again through
 * getTeam.
 */
package com.selterex.app.viewmodel.team

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.activities.TeamTab
import com.selterex.app.ui.views.AlarmState
import com.selterex.app.ui.views.FavoriteState
import com.selterex.app.ui.views.TabColors
import com.selterex.domain.model.settings.AlarmNotification
import com.selterex.domain.model.settings.TeamFavoritesNotification
import com.selterex.domain.model.settings.isForTeam
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.ConferenceProvider
import com.selterex.domain.usecase.DivisionProvider
import com.selterex.domain.usecase.EventTracker
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import config.ConfigHolder
import format.ConferenceFilter
import format.TeamFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AlarmRepository
import repository.LeagueRepository
import util.ConferenceNameFormatter
import util.IntentUtils

class TeamViewModel(
    savedStateHandle: SavedStateHandle,
    messageProvider: MessageProvider,
    appNotification: AppNotificationSource,
    private val alarmRepository: AlarmRepository,
    private val resourceProvider: ResourceProvider,
    private val settingsProvider: SettingsProvider,
    private val leagueRepository: LeagueRepository,
    private val appConfigProvider: AppConfigProvider,
    private val connectivityObserver: ConnectivityObserver,
    private val teamFavorites: TeamFavorites,
    private val teamProvider: TeamProvider,
    private val divisionProvider: DivisionProvider,
    private val conferenceProvider: ConferenceProvider,
    private val themeProvider: ThemeProvider,
    eventTracker: EventTracker,
) : ViewModel() {
    /**
     * Falls back to -1 when saved state has no "tid" entry, and getTeam then queries the provider
     * with that value.
     */
    val teamId: Int = savedStateHandle["tid"] ?: -1
    private val initialTab: TeamTab? = savedStateHandle["showTab"]

    val messages = messageProvider.messages

    /**
     * Must stay declared after teamId, because property initializers run in order and buildUiState
     * reads teamId through getTeam.
     */
    private val uiStateFlow = MutableStateFlow(buildUiState())
    val uiState: StateFlow<TeamHeaderState> = uiStateFlow.asStateFlow()

    /**
     * Computed once at construction, so they keep whatever the lookup returned then, even if the
     * team later changes.
     */
    val teamColor: Int = resourceProvider.getTeamColor(getTeam())
    val teamStyle: TabColors = themeProvider.getTeamTabState(getTeam())

    // The News tab is only shown for teams listed in the app config.
    val tabs = if (!appConfigProvider.newsTeamIds.contains(teamId)) {
        listOf(TeamTab.Schedule, TeamTab.Standings, TeamTab.Stats, TeamTab.PlayerStats, TeamTab.Roster)
    } else {
        listOf(TeamTab.Schedule, TeamTab.Standings, TeamTab.News, TeamTab.Stats, TeamTab.PlayerStats, TeamTab.Roster)
    }

    /**
     * Defaults to 0, which is Schedule, the first entry of both tab lists.
     */
    var selectedTabIndex = 0
        private set

    init {
        if (initialTab != null) {
            val index = tabs.indexOf(initialTab)
            // indexOf returns -1 for a tab missing from the list, such as News for a team outside
            // newsTeamIds, leaving the index at 0. The index 0 case needs no assignment.
            if (index > 0) {
                selectedTabIndex = index
            }
        }

        // flowOn applies to the operators above it, so the onEach body, including the state
        // rebuilds, runs on Dispatchers.IO while collection lives as long as viewModelScope.
        appNotification.notifications
            .onEach { event ->
                val team = getTeam() ?: return@onEach
                // Events are dropped when the team cannot be found or the event does not concern
                // it.
                if (!event.isForTeam(team)) return@onEach
                // Partial updates copy the current value so that the other header fields stay as
                // they were.
                uiStateFlow.value = when (event) {
                    is AlarmNotification -> uiStateFlow.value.copy(alarmState = buildAlarmState(team))
                    is TeamFavoritesNotification -> uiStateFlow.value.copy(favoriteState = buildFavoriteState())
                    else -> buildUiState()
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Tracked once per ViewModel instance, and only when the team lookup succeeds.
        getTeam()?.let { eventTracker.trackTeamViewed(it) }
    }

    fun hasTeam(): Boolean = getTeam() != null
    /**
     * Recomputed on every read, and empty when there is no team.
     */
    val teamTitle: String
        get() = getTeam()?.let { buildTeamName(it) } ?: ""

    fun isSettingEnabled(): Boolean {
        return settingsProvider.isKeepScreenOn
    }

    // Record, then recent form and conference rank on their own lines.
    private fun buildSubtitle(): String {
        val team = getTeam() ?: return ""
        var subtitle = ""
        // A blank record yields an empty subtitle. A record of "0-0" or "0-0-0" shows the record
        // alone, with no streak or rank line.
        if (TeamFormatter.getRecord(team).isNotBlank()) {
            subtitle += TeamFormatter.getRecord(team)
            if (TeamFormatter.getRecord(team) != "0-0" && TeamFormatter.getRecord(team) != "0-0-0") {
                val gamesPlayed = TeamFormatter.getGamesPlayed(team)
                // Strictly greater: with recentGameCount 10, a team with exactly 10 games played
                // gets no streak line.
                if (gamesPlayed > ConfigHolder.recentGameCount) {
                    val record = TeamFormatter.getStreak(team)
                    if (record != null) {
                        subtitle += "\n" + record + " Last " + ConfigHolder.recentGameCount
                    }
                }
                val rank = TeamFormatter.getConferenceRank(team)
                if (rank != null) {
                    val teamRank = rank.toInt()
                    val conference = conferenceProvider.getConference(team.conferenceId)
                    // With no conference found, the subtitle built so far (record plus any streak
                    // line) is returned unchanged.
                    val possibleConf = conference ?: return subtitle
                    // Conferences ConferenceFilter classes as other get no rank line.
                    if (!ConferenceFilter.isOther(possibleConf)) {
                        val rankStr = ConferenceNameFormatter.formatRank(teamRank)
                        subtitle += "\n$rankStr ${possibleConf.shortName}"
                    }
                }
            }
        }
        return subtitle
    }

    private fun buildTeamName(team: Team): String {
        val teamName = TeamFormatter.getTeamDisplayName(team, appConfigProvider.leagueName)
        val rank = TeamFormatter.getRank(team)
        // With rank 5, the result is "5 " followed by the display name.
        return if (rank != null) "$rank $teamName" else teamName
    }

    private fun buildAlarmState(team: Team): AlarmState {
        // Reads the repository's current flag for the team's alarmId each time it is built.
        return AlarmState(team.alarmId, alarmRepository.isAlarmSet(team.alarmId), false)
    }

    private fun buildFavoriteState(): FavoriteState {
        // Passes getTeam's result straight through, so a missing team reaches isFavoriteTeam as
        // null.
        return FavoriteState(teamFavorites.isFavoriteTeam(getTeam()), false)
    }

    private fun createBackground(): Drawable {
        // Fades from the team color at the top to the theme's gradient color at the bottom.
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(resourceProvider.getTeamColor(getTeam()), themeProvider.getTeamGradientColor(getTeam()))
        )
    }

    private fun buildUiState(): TeamHeaderState {
        val team = getTeam() ?: return TeamHeaderState.empty()

        // The header uses getTeamName, while teamTitle uses getTeamDisplayName plus the rank.
        val name = TeamFormatter.getTeamName(team, appConfigProvider.leagueName)
        val subtitle = buildSubtitle()
        // Logo is null whenever the show-logos setting is off.
        val logo = if (settingsProvider.isShowLogos) resourceProvider.getTeamLogo(team) else null
        val alarm = buildAlarmState(team)
        val favorite = buildFavoriteState()
        val rank = TeamFormatter.getRank(team)
        val background = createBackground()
        val intent: Intent = IntentUtils.createTeamIntent(team, leagueRepository.getLeagues())

        return TeamHeaderState(
            background = background,
            name = name,
            rank = rank,
            subtitle = subtitle,
            logo = logo,
            shareIntent = intent,
            alarmState = alarm,
            favoriteState = favorite
        )
    }

    fun toggleFavorite() {
        // Does not touch uiStateFlow. The header's favorite state changes only when a
        // TeamFavoritesNotification for this team is handled.
        viewModelScope.launch {
            teamFavorites.toggleFavorite(getTeam())
        }
    }

    fun getTeam(): Team? {
        return teamProvider.getTeamById(teamId)
    }
}
