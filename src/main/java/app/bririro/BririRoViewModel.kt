/*
 * Shows one leaderboard, of players or teams, as a list of rows in uiState. The route's tab and
 * section indices choose which leaderboard. On resume, loadBririRo reads the saved filter and type
 * and starts collecting the matching repository flow. buildPlayerSections or buildTeamSections
 * turns each emission into header and row items. onPause cancels that collection and onResume
 * starts a new one, so job holds at most one live collection. An empty-state message is set only
 * when no rows are shown, either when a collection ends or when the connectivity callback fires.
 */
package app.bririro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics2.AnalyticsDispatcher
import a9.resolveTeamNameForConfig
import app.events.AppInfo
import app.leaders.BigHeaderItem
import app.leaders.PlayerLink
import app.leaders.PlayerHeaderItem
import app.leaders.PlayerLeaderTable
import app.leaders.TeamHeaderItem
import app.leaders.TeamBririRo
import app.lifecycle.PauseResumeObserver
import app.repository.LeadersRepository
import app.repository.TeamRepository
import app.repository.TeamSeasonStatsRepository
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
import app.scores.ConnectivityAlerter
import app.scores.TeamLogoResolver
import com.selterex.app.navigation.Route
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.config.BririRoFilter.Filter
import com.selterex.domain.model.config.BririRoFilter.Type
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.model.stats.season.bririRoConfig
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Implementing PauseResumeObserver lets the screen's pause and resume start and stop loading. The
 * dispatcher is where the flow's upstream work and item building run.
 */
class BririRoViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val appInfo: AppInfo,
    private val tracker: AnalyticsDispatcher,
    private val playerBririRoRepository: LeadersRepository,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppViewModel,
    internal val messaging: ConnectivityAlerter,
    private val teamResources: TeamLogoResolver,
    private val dispatcher: CoroutineDispatcher
) : ViewModel(), PauseResumeObserver {

    /**
     * first() throws if the app lists no leagues, so at least one league is required.
     */
    private val leagueId = appInfo.app.leagues.first().id
    /**
     * Holds the current repository collection. loadBririRo replaces it and onPause cancels it.
     */
    private var job: Job? = null

    /**
     * tabIndex picks the section and sectionIndex picks the stat inside it. Both are read once
     * from the route and never change.
     */
    private val tabIndex: Int
    private val sectionIndex: Int

    /**
     * Starts with an empty title, no items, both flags false and no empty message, until the first
     * emission or empty check.
     */
    internal val mutableUiState = MutableStateFlow(BririRoDetailState("", persistentListOf(), false, false, null))
    val uiState = mutableUiState.asStateFlow()

    init {
        // Decodes the navigation arguments kept in the saved state, so the same leaderboard comes
        // back after process recreation.
        val details = savedStateHandle.toRoute<Route.Screen.BririRoDetails>()
        tabIndex = details.tabIndex
        sectionIndex = details.sectionIndex

        // Each connectivity callback passes false, so it sets the team empty message, and only
        // while no rows are shown.
        connectivityObserver.observe(viewModelScope) {
            updateEmptyMessage(false)
        }
    }

    /**
     * Does nothing when items exist, so a message never replaces rows that are already shown.
     */
    private fun updateEmptyMessage(isPlayer: Boolean) {
        if (uiState.value.items.isEmpty()) {
            mutableUiState.value = uiState.value.copy(
                emptyState = if (isPlayer) R.string.stat_leaders_player_empty else R.string.stat_leaders_team_empty
            )
        }
    }

    /**
     * If the section at tabIndex or the stat at sectionIndex is missing, items stays empty and the
     * earlier rows are kept. For three leaders it builds five items: big header, header, then
     * player-0 to player-2.
     */
    internal suspend fun buildPlayerSections(playerBririRo: PlayerBririRo) {
        // The same value decides headshots here and is stored as the state's fourth flag.
        val showHeadshots = appConfig.refreshStandings()
        val items = buildList {
            playerBririRo.sections.getOrNull(tabIndex)?.stats?.getOrNull(sectionIndex)?.let { stat ->
                add(BigHeaderItem("big-header", stat.label, stat.condition))
                add(PlayerHeaderItem("header", stat.abbreviation))
                // findTeam is called once per leader. A leader with an unknown team gets empty
                // team text and no logo, headshot team or link.
                stat.players.mapIndexed { index, leader ->
                    val team = teamRepository.findTeam(leader.teamId)

                    PlayerLeaderTable(
                        id = "player-$index",
                        rank = leader.rank,
                        name = leader.fullName,
                        info = listOfNotNull(leader.jersey, leader.position).joinToString(" "),
                        stat = leader.stat,
                        teamAbbreviation = team?.shortName ?: "",
                        teamDetails = team?.let { resolveTeamNameForConfig(it, appConfig, shortName = true).text(false) } ?: "",
                        showIcon = index == 0,
                        logo = team?.let { teamResources.resolveLogo(it, false, false) },
                        headshot = if (showHeadshots) leader.headshotUrl(team) else null,
                        playerLink = leader.takeIf {
                            // A link is made only when the app supports player details, the leader
                            // has a non-blank id and the team was found. These checks are what
                            // make the !! below hold.
                            appInfo.app.hasPlayerDetails && !leader.id.isNullOrBlank() && team != null
                        }?.let { PlayerLink(it.id!!, team!!.id) },
                        teamId = team?.id
                    )
                }.let {
                    addAll(it)
                }
            }
        }

        // Keep the items already shown when the new data yields nothing
        mutableUiState.value = BririRoDetailState(
            playerBririRo.sections.getOrNull(tabIndex)?.label ?: "",
            items.ifEmpty { uiState.value.items }.toImmutableList(),
            appConfig.isPremiumActive(),
            showHeadshots,
            null
        )
    }

    /**
     * Builds team rows for the section at tabIndex, ranked by the rank stored at sectionIndex. A
     * missing section leaves items empty, and the earlier rows stay.
     */
    internal suspend fun buildTeamSections(teamStats: List<TeamSeasonStatsSection>) {
        val showLogos = appConfig.refreshStandings()
        val section = teamStats.getOrNull(tabIndex)
        // With no config at sectionIndex, both headers get an empty label.
        val sectionConfig = section?.bririRoConfig?.getOrNull(sectionIndex)
        val items = buildList {
            // Teams with no rank at this index sort last; ranks 3, null, 1 sort to 1, 3, null.
            // Those teams show "-" as their rank.
            section?.teamStats?.sortedBy { it.ranks?.getOrNull(sectionIndex) ?: Int.MAX_VALUE }?.let {
                add(BigHeaderItem("big-header", sectionConfig?.label ?: "", null))
                add(TeamHeaderItem("header", sectionConfig?.abbreviation ?: ""))
                it.mapIndexed { index, teamStat ->
                    val team = teamRepository.findTeam(teamStat.teamId)

                    TeamBririRo(
                        id = "player-$index",
                        rank = teamStat.ranks?.getOrNull(sectionIndex)?.toString() ?: "-",
                        name = team?.let {
                            // The row name uses the full team name, while teamDetails uses the
                            // short form.
                            resolveTeamNameForConfig(team, appConfig).run {
                                // Only the first row passes true to text.
                                if (index == 0) text(true) else text(false)
                            }
                        } ?: "",
                        stat = teamStat.stats.getOrNull(sectionIndex).orEmpty(),
                        teamAbbreviation = team?.shortName ?: "",
                        teamDetails = team?.let { resolveTeamNameForConfig(it, appConfig, shortName = true).text(false) } ?: "",
                        showIcon = index == 0,
                        logo = team?.let { teamResources.resolveLogo(it, false, false) },
                        teamId = team?.id
                    )
                }.let {
                    addAll(it)
                }
            }
        }

        // Keep the items already shown when the new data yields nothing
        mutableUiState.value = BririRoDetailState(
            section?.name.orEmpty().ifBlank { "Team" },
            items.ifEmpty { uiState.value.items }.toImmutableList(),
            appConfig.isPremiumActive(),
            showLogos,
            null
        )
    }

    /**
     * Filter.All maps to null, so no division is passed and the repository gets no division limit.
     */
    private suspend fun loadBririRo() {
        val collegeDivision = when (appConfig.loadBririRo().filter) {
            Filter.FBS -> CollegeDivision.FBS
            Filter.FCS -> CollegeDivision.FCS
            Filter.All -> null
        }

        // Stop collecting the previous selection before starting a new one
        job?.cancel()

        // Each call reads the config again, so a type or filter changed while paused takes effect
        // on the next resume. distinctUntilChanged skips equal emissions so unchanged data is not
        // rebuilt.
        job = when (appConfig.loadBririRo().type) {
            Type.Player -> playerBririRoRepository.getBririRo(
                leagueId = leagueId,
                collegeDivision = collegeDivision
            ).distinctUntilChanged()
                .onEach {
                    buildPlayerSections(it)
                }
                .onCompletion {
                    // onCompletion also runs when onPause cancels the job, so an empty list can
                    // get its message then.
                    updateEmptyMessage(true)
                }
                .flowOn(dispatcher)
                .launchIn(viewModelScope)

            Type.Team -> teamSeasonStatsRepository.getTeamSeasonStats(
                leagueId = leagueId,
                collegeDivision = collegeDivision
            ).distinctUntilChanged()
                .onEach {
                    buildTeamSections(it)
                }
                .onCompletion {
                    updateEmptyMessage(false)
                }
                .flowOn(dispatcher)
                .launchIn(viewModelScope)
        }
    }

    /**
     * Only stops collecting; the last state stays in uiState.
     */
    override fun onPause() {
        job?.cancel()
    }

    /**
     * Runs inside viewModelScope, so loading can call the suspend config reads and stops when the
     * ViewModel is cleared.
     */
    override fun onResume() {
        viewModelScope.launch {
            loadBririRo()
        }
    }
}
