/*
 * Builds the stat leaders screen for one league. It loads player or team leaders for the stored
 * type and division, turns them into titled sections of header, row and footer items, and
 * publishes them on the content flow. The header flow carries the tabs, a refresh flag and an
 * optional division menu. onFilterChanged is the one loading path: connectivity callbacks, a
 * change of the stored teams, each emission of appConfig.standingsSetting and onResume all run it,
 * and it cancels the collection held in job before starting a new one. The top bar's choices only
 * write a new filter through SettingsStore and call no loader themselves.
 */
package bririro

import app.analytics2.AnalyticsDispatcher
import app.lifecycle.PauseResumeObserver
import app.repository.LeadersRepository
import app.repository.TeamRepository
import app.repository.TeamSeasonStatsRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.TeamLogoResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.AppInfo
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.app.isBasketballOnly
import com.selterex.domain.model.app.isCFB
import com.selterex.domain.model.config.BririRoFilter
import app.settings2.SettingsStore
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.model.stats.season.bririRoConfig
import com.sports.schedules.football.ncaa.R
import app.scores.ConnectivityObserver
import a9.resolveTeamNameForConfig
import app.leaders.BigHeaderItem
import app.leaders.FooterItem
import app.leaders.PlayerHeaderItem
import app.leaders.PlayerLeaderTable
import app.leaders.PlayerLink
import app.leaders.TeamBririRo
import app.leaders.TeamHeaderItem
import header.HeaderState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import java.io.IOException
import kotlinx.coroutines.launch
import tabs.TabsState

/**
 * All collection starts in init, so constructing the view model begins loading in viewModelScope,
 * and every flow started here ends when that scope is cleared.
 */
class LeaderboardViewModel(
    connectivityObserver: ConnectivityObserver,
    private val tracker: AnalyticsDispatcher,
    private val appInfo: AppInfo,
    private val playerBririRoRepository: LeadersRepository,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val teamRepository: TeamRepository,
    private val resources: AppStrings,
    private val appConfig: AppViewModel,
    private val teamResources: TeamLogoResolver,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {
    // Number of rows shown per stat before the footer button
    private val maxRows = 5

    /**
     * Holds the running leaders collection. It is cancelled and replaced on every onFilterChanged
     * and cancelled in onPause, so an older filter's results stop being collected once a newer
     * load starts.
     */
    private var job: Job? = null

    // Type of the last content shown, used to keep its sections when a reload comes back empty
    private var lastType: BririRoFilter.Type? = null

    /**
     * Id of the app's first league, fixed at construction. Only the team query reads this field;
     * the player query looks up the same first league again.
     */
    private val leagueId: Int

    /**
     * Starts as an empty state with a blank message. After that, only updateContent replaces it,
     * with either sections or an empty message for the type.
     */
    private val _content: MutableStateFlow<BririRoContent>
    val content: StateFlow<BririRoContent>

    /**
     * The tabs and division menu are rebuilt from the stored filter. The refresh flag is raised at
     * the start of each load and lowered after an emission or a failure.
     */
    private val _header: MutableStateFlow<HeaderState>
    val header: StateFlow<HeaderState>

    /**
     * Only the connectivity callback checks this flag; the teams flow and the setting flow reload
     * whether or not the screen is paused.
     */
    private var paused = false

    init {
        val app = appInfo.app
        // first() throws on an empty list, so construction needs the app to have at least one
        // league.
        leagueId = app.leagues.first().id

        // Placeholder shown until the first load publishes sections or an empty message.
        _content = MutableStateFlow<BririRoContent>(BririRoEmpty(R.string.empty_string))
        content = _content.asStateFlow()

        // The division menu is created only for college football apps. divisionMenu keeps a null
        // menu null, so this check decides once whether the menu exists. The tabs start empty with
        // index 0 until buildTabs fills them.
        _header =
            MutableStateFlow(
                HeaderState(
                    TabsState(persistentListOf(), 0),
                    false,
                    app.isBasketballOnly,
                    if (app.isCFB) DivisionFilterMenu(BririRoFilter.Filter.All) else null,
                ),
            )
        header = _header.asStateFlow()

        // Reading the stored filter suspends, so the real tabs and menu are filled in here
        // asynchronously rather than in the initial state.
        viewModelScope.launch {
            _header.value = _header.value.copy(tabs = buildTabs(), filterMenu = divisionMenu())
        }

        // Connectivity callbacks while not paused rerun the load for the current filter.
        connectivityObserver.observe(viewModelScope) { if (!paused) onFilterChanged() }

        // Rows link to their player or team only once the teams are known, so a change of the
        // stored teams reloads the rows.
        teamRepository.teamsStateFlow.drop(1).onEach { onFilterChanged() }.flowOn(dispatcher).launchIn(viewModelScope)

        // Unlike the teams flow, nothing is dropped here. Whatever this flow emits once collection
        // starts also rebuilds the tabs and menu and reloads the leaders.
        val filterChanges = appConfig.standingsSetting

        filterChanges
            .onEach {
                _header.value = _header.value.copy(tabs = buildTabs(), filterMenu = divisionMenu())
                onFilterChanged()
            }.flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Converts one player leaders result into sections. Each section of the result becomes a
     * BririRoSection named by its label, or "Player" when the label is blank. The headshot flag is
     * read once and shared by every row and section.
     */
    private suspend fun buildPlayerSections(leaders: PlayerBririRo) {
        val showHeadshots = appConfig.refreshStandings()

        val sections =
            leaders.sections.mapIndexed { i, section ->
                val label =
                    section.label.takeIf { it.isNotBlank() }
                        ?: "Player"

                // The premium state is read again for each section and passed into that section's
                // content as its sticky flag.
                val sticky = appConfig.isPremiumActive()

                val items =
                    buildList {
                        // Each stat j of section i adds a big header, a column header, up to
                        // maxRows rows and possibly a footer. The i, j and k parts keep every id
                        // unique across the whole list.
                        section.stats.forEachIndexed { j, stat ->
                            add(
                                BigHeaderItem(
                                    "big-header-$i-$j",
                                    stat.label,
                                    stat.condition,
                                ),
                            )

                            add(
                                PlayerHeaderItem(
                                    "header-$i-$j",
                                    stat.abbreviation,
                                ),
                            )

                            // With 8 players and maxRows 5, the first five become rows with k from
                            // 0 to 4, and the footer below them gets the count 8.
                            val rows =
                                stat.players.take(maxRows).mapIndexed { k, leader ->
                                    val team = teamRepository.findTeam(leader.teamId)
                                    val playerId = leader.id
                                    val teamId = team?.id
                                    // findTeam may find no team. Then the short name and display
                                    // name fall back to "", the logo to null, and no link is
                                    // built. Jersey and position are joined after nulls are
                                    // dropped, so jersey 12 with no position gives just 12. Only
                                    // the row with k == 0 is flagged as first.
                                    PlayerLeaderTable(
                                        "player-$i-$j-$k",
                                        leader.rank,
                                        leader.fullName,
                                        leader.stat,
                                        listOfNotNull(leader.jersey, leader.position)
                                            .joinToString(" "),
                                        team?.shortName ?: "",
                                        team
                                            ?.let { resolveTeamNameForConfig(it, appConfig, shortName = true) }
                                            ?.text(false)
                                            ?: "",
                                        team?.let { teamResources.resolveLogo(it, false, false) },
                                        k == 0,
                                        if (showHeadshots) {
                                            leader.headshotUrl(team)
                                        } else {
                                            null
                                        },
                                        if (appInfo.app.hasPlayerDetails && !playerId.isNullOrBlank() && teamId != null) {
                                            PlayerLink(playerId, teamId)
                                        } else {
                                            null
                                        },
                                        team?.id,
                                    )
                                }

                            // Add each stat subsection scrollable stats list
                            addAll(rows)

                            // Add footer with "view top [count]" button, if needed
                            if (stat.players.size > maxRows) {
                                // The count formatted into the button is the full player list
                                // size, not the number of rows shown.
                                add(
                                    FooterItem(
                                        i,
                                        j,
                                        "footer-$i-$j",
                                        resources.getFormattedString(
                                            R.string.stat_leaders_view_top,
                                            stat.players.size,
                                        ),
                                    ),
                                )
                            }
                        }
                    }

                BririRoSection(
                    label,
                    BririRoSectionContent(items.toImmutableList(), sticky, showHeadshots),
                )
            }

        // An empty result keeps the sections on screen only when they were player sections too.
        // Otherwise the empty list makes updateContent show the player empty message, not the
        // no-connection one.
        val list =
            if (sections.isEmpty()) {
                if (lastType == BririRoFilter.Type.Player) previousSections(content.value) else emptyList()
            } else {
                sections
            }
        // lastType is set after the update, so the next empty result can tell which kind of
        // sections are on screen.
        val type = BririRoFilter.Type.Player
        updateContent(list, type, false)
        lastType = type
    }

    /**
     * Team counterpart of buildPlayerSections. Each section's bririRoConfig lists the stat
     * columns, and every team's ranks and stats are read by the same column index j.
     */
    private suspend fun buildTeamSections(sections: List<TeamSeasonStatsSection>) {
        val showHeadshots = appConfig.refreshStandings()

        val result =
            sections.mapIndexed { i, section ->
                val config = section.bririRoConfig

                val name =
                    section.name
                        .takeIf { it.isNotBlank() }
                        ?: "Team"

                val sticky = appConfig.isPremiumActive()

                val items =
                    buildList {
                        // j counts every config entry, excluded ones too. It therefore remains the
                        // column index into each team's ranks and stats even when a stat is
                        // skipped.
                        config.forEachIndexed { j, statConfig ->
                            if (statConfig.excluded) return@forEachIndexed

                            // Stat big header ("Scoring Offense")
                            add(
                                BigHeaderItem(
                                    "team-big-header-$i-$j",
                                    statConfig.label,
                                    null,
                                ),
                            )

                            // Stat subsection header
                            add(
                                TeamHeaderItem(
                                    "team-header-$i-$j",
                                    statConfig.abbreviation,
                                ),
                            )

                            // Stat subsection scrollable stats list
                            val teams =
                                section.teamStats
                                    .sortedBy { it.ranks?.getOrNull(j) ?: Int.MAX_VALUE }
                                    .take(maxRows)
                                    .mapIndexed { k, stat ->
                                        val team = teamRepository.findTeam(stat.teamId)
                                        // Teams are sorted by their rank in column j. A missing
                                        // ranks list or column sorts as Int.MAX_VALUE and shows
                                        // "-". For example, ranks 3, null and 1 order as 1, 3,
                                        // then the unranked team. Only the first row asks the name
                                        // for its k == 0 form.
                                        TeamBririRo(
                                            "team-row-$i-$j-$k",
                                            stat.ranks?.getOrNull(j)?.toString()
                                                ?: "-",
                                            team
                                                ?.let { resolveTeamNameForConfig(it, appConfig) }
                                                ?.text(k == 0)
                                                ?: "",
                                            stat.stats.getOrNull(j)
                                                ?: "",
                                            team?.shortName
                                                ?: "",
                                            team
                                                ?.let { resolveTeamNameForConfig(it, appConfig, shortName = true) }
                                                ?.text(false)
                                                ?: "",
                                            team?.let { teamResources.resolveLogo(it, false, false) },
                                            k == 0,
                                            team?.id,
                                        )
                                    }

                            // Add each stat subsection scrollable stats list
                            addAll(teams)

                            // Add footer with "view all" button, if needed
                            if (section.teamStats.size > maxRows) {
                                // The footer depends on the section's team count, not on a stat.
                                // With 12 teams, every non-excluded stat gets a footer, and its
                                // text has no count.
                                add(
                                    FooterItem(
                                        i,
                                        j,
                                        "team-footer-$i-$j",
                                        resources.getFormattedString(R.string.stat_leaders_view_all),
                                    ),
                                )
                            }
                        }
                    }

                BririRoSection(
                    name,
                    BririRoSectionContent(items.toImmutableList(), sticky, showHeadshots),
                )
            }

        // Same rule as for players: an empty result keeps the previous sections only when they
        // were team sections.
        val list =
            if (result.isEmpty()) {
                if (lastType == BririRoFilter.Type.Team) previousSections(content.value) else emptyList()
            } else {
                result
            }
        updateContent(list, BririRoFilter.Type.Team, false)
        lastType = BririRoFilter.Type.Team
    }

    /**
     * Reads the stored filter, raises the refresh flag, and starts one collection for the stored
     * type. Each emission rebuilds the whole content.
     */
    private suspend fun onFilterChanged() {
        // All maps to a null division, and that null is passed to both repositories.
        val division =
            when (appConfig.loadBririRo().filter) {
                BririRoFilter.Filter.FBS -> CollegeDivision.FBS
                BririRoFilter.Filter.FCS -> CollegeDivision.FCS
                BririRoFilter.Filter.All -> null
            }

        // Raised before the old job is cancelled. The new job lowers it after each result it
        // builds, or after it fails.
        _header.value = _header.value.copy(isRefreshing = true)

        job?.cancel() // Cancel any currently-collecting result

        // Offline with nothing stored, a repository ends without a value: onEmpty hands that to the
        // error path.
        job =
            when (appConfig.loadBririRo().type) {
                // distinctUntilChanged skips equal repeated results, so the sections are not
                // rebuilt for them. onEach runs upstream of catch, so an exception thrown while
                // building the sections also ends in the no-connection message.
                BririRoFilter.Type.Player -> {
                    playerBririRoRepository
                        .getBririRo(appInfo.app.leagues.first().id, division)
                        .distinctUntilChanged()
                        .onEach {
                            buildPlayerSections(it)
                            _header.value = _header.value.copy(isRefreshing = false)
                        }.onEmpty { throw IOException("no leaders stored or fetched") }.catch {
                            // Any upstream failure, including the IOException from onEmpty, shows
                            // the player no-connection message. Sections on screen are not kept on
                            // this path, even when lastType matches.
                            updateContent(null, BririRoFilter.Type.Player, true)
                            _header.value = _header.value.copy(isRefreshing = false)
                        }.flowOn(dispatcher)
                        .launchIn(viewModelScope)
                }
                // Same pipeline as the player branch, except that the team query uses the leagueId
                // field.
                BririRoFilter.Type.Team -> {
                    teamSeasonStatsRepository
                        .getTeamSeasonStats(leagueId, division)
                        .distinctUntilChanged()
                        .onEach {
                            buildTeamSections(it)
                            _header.value = _header.value.copy(isRefreshing = false)
                        }.onEmpty { throw IOException("no leaders stored or fetched") }.catch {
                            updateContent(null, BririRoFilter.Type.Team, true)
                            _header.value = _header.value.copy(isRefreshing = false)
                        }.flowOn(dispatcher)
                        .launchIn(viewModelScope)
                }
            }
    }

    /** The offered division menu with the stored division; none where the league offers none. */
    private suspend fun divisionMenu(): DivisionFilterMenu? =
        _header.value.filterMenu?.let { DivisionFilterMenu(appConfig.loadBririRo().filter) }

    /** The top bar's division choice: stored, and the stored filter's change reloads the leaders. */
    fun onDivisionSelected(filter: BririRoFilter.Filter) {
        // The filter is written in viewModelScope because the store write suspends; this method
        // starts no load itself.
        viewModelScope.launch {
            (appConfig.settings as SettingsStore).saveBririRoFilter(appConfig.loadBririRo().copy(filter = filter))
        }
    }

    /** The top bar's Player/Team choice ([index] in the type's order): a new type is stored, and the stored change reloads the leaders. */
    fun onTypeSelected(index: Int) {
        // An index outside the entries falls back to Player. With the two types, index 5 stores
        // Player.
        val type = BririRoFilter.Type.entries.getOrElse(index) { BririRoFilter.Type.Player }
        viewModelScope.launch {
            val filter = appConfig.loadBririRo()
            // If the chosen type equals the stored one, nothing is written, so reselecting the
            // current tab makes no store write.
            if (type != filter.type) (appConfig.settings as SettingsStore).saveBririRoFilter(filter.copy(type = type))
        }
    }

    /**
     * The titles follow the order of Type.entries, using one string pair per division filter. The
     * selected index is the stored type's position in that same order, so the titles and the
     * selection line up.
     */
    private suspend fun buildTabs(): TabsState {
        val filter = appConfig.loadBririRo()
        val titles =
            when (filter.filter) {
                BririRoFilter.Filter.FBS ->
                    BririRoFilter.Type.entries.map {
                        when (it) {
                            BririRoFilter.Type.Player -> resources.getFormattedString(R.string.stat_leaders_tab_player_fbs)
                            BririRoFilter.Type.Team -> resources.getFormattedString(R.string.stat_leaders_tab_team_fbs)
                        }
                    }
                BririRoFilter.Filter.FCS ->
                    BririRoFilter.Type.entries.map {
                        when (it) {
                            BririRoFilter.Type.Player -> resources.getFormattedString(R.string.stat_leaders_tab_player_fcs)
                            BririRoFilter.Type.Team -> resources.getFormattedString(R.string.stat_leaders_tab_team_fcs)
                        }
                    }
                BririRoFilter.Filter.All ->
                    BririRoFilter.Type.entries.map {
                        when (it) {
                            BririRoFilter.Type.Player -> resources.getFormattedString(R.string.stat_leaders_tab_player)
                            BririRoFilter.Type.Team -> resources.getFormattedString(R.string.stat_leaders_tab_team)
                        }
                    }
            }.toImmutableList()

        // The stored filter is read a second time here, separately from the read used for the
        // titles.
        val types = BririRoFilter.Type.entries
        return TabsState(titles, types.indexOf(appConfig.loadBririRo().type))
    }

    /**
     * A null list and an empty list both give the empty state. Both section builders and both
     * failure paths call this method, passing noConnection as true only on failure.
     */
    fun updateContent(list: List<BririRoSection>?, type: BririRoFilter.Type, noConnection: Boolean) {
        val result: BririRoContent =
            if (!list.isNullOrEmpty()) {
                val sections = list.toImmutableList()

                BririRoSections(sections)
            } else {
                // The message is chosen by type and by noConnection: Team with noConnection true
                // gives the team no-connection string.
                val messageResId =
                    when (type) {
                        BririRoFilter.Type.Player -> {
                            if (noConnection) R.string.stat_leaders_player_empty_no_connection else R.string.stat_leaders_player_empty
                        }
                        BririRoFilter.Type.Team -> {
                            if (noConnection) R.string.stat_leaders_team_empty_no_connection else R.string.stat_leaders_team_empty
                        }
                    }
                BririRoEmpty(messageResId)
            }

        // Replaces the whole content value; no part of the earlier state is merged in.
        _content.value = result
    }

    /**
     * Clears paused before reloading so that connectivity callbacks take effect again. The reload
     * runs in a coroutine because onFilterChanged suspends.
     */
    override fun onResume() {
        paused = false
        viewModelScope.launch { onFilterChanged() }
    }

    /**
     * Stops the running collection until a later onFilterChanged starts a new one. Connectivity
     * callbacks are ignored while paused is set.
     */
    override fun onPause() {
        paused = true
        job?.cancel()
    }
}
