/*
 * Turns a team's player season stats into table sections and publishes them, or a message, through
 * uiState. observeStats collects the repository flow for the team id from the route. Each non-null
 * value goes through showStats, which builds sections from the roster and stats and adds a legend
 * row. Empty results, and a flow that ends without a value, both lead to refreshTeamData.
 * Collection restarts on resume and on connectivity callbacks while not paused, and stops on
 * pause; refreshJob holds the one running collection.
 */
package app.tasks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selterex.app.navigation.Route
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.model.stats.season.PlayerSeasonStats
import com.selterex.domain.model.stats.season.PlayerSeasonStatsSection
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.team.Team
import com.selterex.domain.response.LegendKey
import com.sports.schedules.football.ncaa.R
import app.scores.AppViewModel
import app.scores.AppStrings
import app.scores.ConnectivityObserver
import app.scores.ConnectivityAlerter
import app.events.AppInfo
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import legends.legendRowState
import links.PlayerScreenLink
import a9.toHandType
import app.repository.LegendsRepository
import app.repository.PlayerStatsRepository
import app.repository.TeamRepository
import app.lifecycle.PauseResumeObserver
import app.table2.Header
import app.table2.PlayerLink
import app.table2.PlayerRow
import app.table2.Row
import app.table2.HorizontalScrollSectionState
import app.table2.TextItem

class StatsViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val appConfig: AppViewModel,
    private val statsRepository: PlayerStatsRepository,
    private val teamRepository: TeamRepository,
    private val messaging: ConnectivityAlerter,
    private val resources: AppStrings,
    private val appInfo: AppInfo,
    private val legendsRepository: LegendsRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {
    /**
     * Read once from the navigation route arguments; every fetch and every player link uses this
     * id.
     */
    private val teamId: Int = savedStateHandle.toRoute<Route.Screen.Team>().id
    /**
     * Fixed key passed with the team's league id to look up the legend row.
     */
    private val legendKey: LegendKey = LegendKey("ts")

    /**
     * The running stats collection, cancelled before each restart and on pause so at most one
     * runs.
     */
    private var refreshJob: Job? = null

    /**
     * Starts as a message with an empty string resource; refreshTeamData only replaces a
     * MessageState, so stats already shown stay in place when a later result is empty.
     */
    private val uiStateFlow = MutableStateFlow<ScreenState>(MessageState(R.string.empty_string))
    val uiState: StateFlow<ScreenState> = uiStateFlow.asStateFlow()

    /**
     * Set by onPause and cleared by onResume; while true, connectivity callbacks do not restart
     * collection.
     */
    private var paused = false

    init {
        connectivityObserver.observe(viewModelScope) {
            if (!paused) observeStats()
        }
    }

    private suspend fun showStats(stats: PlayerStats) {
        val team = teamRepository.findTeam(teamId)
        val sections = buildSections(team, stats)
        // When there are no sections or every section has empty stats, falls back to
        // refreshTeamData instead of publishing an empty table.
        if (sections.isEmpty()) {
            refreshTeamData()
            return
        }
        uiStateFlow.value = StatsScreenState(
            sections = sections.toImmutableList(),
            legendRowState = legendsRepository.legendRowState(team?.leagueId, legendKey),
        )
    }

    private suspend fun buildSections(team: Team?, stats: PlayerStats): List<HorizontalScrollSectionState> =
        stats.sections.mapIndexedNotNull { index, section ->
            if (section.stats.isEmpty()) return@mapIndexedNotNull null
            // Keys use the index in the full list, so a skipped section leaves a gap: with section
            // 1 empty, the keys are section-ps-0 and section-ps-2.
            val key = "section-ps-$index"
            // Called again for each section; its result is passed to create as that section's
            // showLegend.
            val showLegend = appConfig.refreshStandings()
            HorizontalScrollSectionState.create(
                resources,
                key,
                Header(
                    "header-ps-$index",
                    persistentListOf(section.label.uppercase()),
                    section.headers.toImmutableList(),
                    null,
                ),
                buildSectionRows(section, team, stats),
                showLegend,
            )
        }

    /**
     * Each stats entry points into the roster by playerIndex; entries are dropped when the roster
     * is null or the index is out of range, so a section can end up with no rows.
     */
    private fun buildSectionRows(section: PlayerSeasonStatsSection, team: Team?, stats: PlayerStats): List<Row> =
        section.stats.mapNotNull { playerStats ->
            stats.roster?.getOrNull(playerStats.playerIndex)?.let { player ->
                buildPlayerRow(player, playerStats, team)
            }
        }

    private fun buildPlayerRow(player: RosterPlayer, stats: PlayerSeasonStats, team: Team?): Row {
        val playerId = player.id
        val hand = player.hand
        // A link is made only when the app has player details and the id is non-null and not
        // blank; otherwise the row has no link.
        val link = if (appInfo.app.hasPlayerDetails && playerId != null && !playerId.isBlank()) {
            PlayerScreenLink(playerId, teamId)
        } else {
            null
        }
        // The player cell's second text joins jersey and position with a space and drops nulls:
        // jersey 12 and position QB give "12 QB", a null jersey gives "QB". Each stat string
        // becomes one text cell.
        return Row(
            link?.let { PlayerLink(it) },
            persistentListOf(
                PlayerRow(
                    player.firstInitialLast,
                    listOfNotNull(player.jersey, player.position).joinToString(" "),
                    player.headshotUrl(team),
                    null,
                    hand?.let { toHandType(it) },
                    false,
                ),
            ),
            stats.stats.map { content ->
                TextItem(content)
            }.toImmutableList(),
            null,
        )
    }

    suspend fun refreshTeamData() {
        // Only a screen still showing a message switches to the no-player-stats message; displayed
        // stats are left alone. The offline alert is requested either way.
        if (uiStateFlow.value is MessageState) {
            uiStateFlow.value = MessageState(R.string.game_empty_team_player_stats)
        }
        messaging.showNoInternetIfOffline()
    }

    private fun observeStats() {
        // Cancelling first keeps restarts from resume and connectivity callbacks from running in
        // parallel.
        refreshJob?.cancel()
        // Null values are skipped; flowOn moves the fetch and the operators above it, including
        // showStats and refreshTeamData, onto the dispatcher, while launchIn ties the job to the
        // view model scope.
        refreshJob = statsRepository.fetchPlayerStats(teamId)
            .filterNotNull()
            .onEach { stats ->
                showStats(stats)
            }
            // Offline with nothing stored, the repository ends without a value.
            .onEmpty { refreshTeamData() }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    override fun onPause() {
        paused = true
        // With collection stopped, no state updates arrive while paused.
        refreshJob?.cancel()
    }

    override fun onResume() {
        paused = false
        // Calls the repository again through observeStats, replacing any previous job.
        observeStats()
    }
}
