/*
 * Builds the stat leaders screen state from either player or team leader data, narrowed by the
 * division filter stored in settings. A connectivity callback, every BririRoFilterChange from
 * settings, and onResume all go through refreshStats, which cancels the previous load and collects
 * one repository flow on ioDispatcher. Each Result from that flow is turned into sections by
 * onPlayerStats or onTeamStats, or handled by the matching failure method. onStatsLoadFinished
 * then clears the loading flag when the flow ends without being cancelled. All screen data lives
 * in mutableState, and loadedType records which kind of stats the current sections came from.
 */
package com.selterex.app.compose.screen.bririro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.component.BottomSheetSelectorState
import com.selterex.app.compose.component.segmentedbutton.SegmentedButtonState
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.NavigationDestination
import com.selterex.app.compose.screen.game.getAvatar
import com.selterex.app.compose.screen.team.logMessage
import com.selterex.app.compose.screen.team.logTag
import com.selterex.app.ext.model.logoUrl
import com.selterex.app.ext.model.primaryColor
import com.selterex.app.model.nameFormatter
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.data.repository.PlayerBririRoRepository
import com.selterex.data.repository.TeamSeasonStatsRepository
import com.selterex.domain.model.config.BririRoFilter
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.model.stats.season.bririRoConfig
import com.selterex.domain.repository.SettingsRepository
import com.selterex.domain.repository.BririRoFilterChange
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.BririRoTrackerEvent
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import topbar.StatLeadersTopBarState

class StatsLeadersViewModel(
  connectivityObserver: ConnectivityObserver,
  private val tracker: Tracker,
  appInfo: AppInfo,
  private val settingsRepository: SettingsRepository,
  private val playerBririRoRepository: PlayerBririRoRepository,
  private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
  private val teamRepository: TeamRepository,
  private val resources: ResourceProvider,
  private val appConfig: AppConfig,
  private val messaging: Messaging,
  private val teamResources: TeamResources,
  private val navigationProvider: NavigationProvider,
  private val ioDispatcher: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {
  /**
   * Maximum leader rows per stat; with 8 players a stat shows 5 rows plus a footer reporting 8.
   */
  private val topCount = 5

  /**
   * Starts in loading with no sections and no empty message; the top bar callbacks are bound to
   * this instance's private handlers.
   */
  private val mutableState = MutableStateFlow(
    BririRoState(
      topBar = StatLeadersTopBarState(
        segmentedButtonState = buildSegmentedButtonState(),
        loading = true,
        avatar = appInfo.getAvatar(),
        onToggleTap = ::onToggleTap,
        onFilterTap = ::onShowFilterTap,
      ),
      emptyMessage = null,
      sections = persistentListOf(),
    )
  )
  val state = mutableState.asStateFlow()

  private var refreshJob: Job? = null

  // Type of the stats last shown, so an empty result of the same type keeps the current sections
  private var loadedType: BririRoFilter.Type? = null

  init {
    // The connectivity callback reloads with the current filter.
    connectivityObserver.connectivityState(viewModelScope) { refreshStats() }
    // Segment labels depend on the division and the selected segment depends on the type, so the
    // top bar is rebuilt before reloading.
    settingsRepository.changes
      .filterIsInstance<BririRoFilterChange>()
      .onEach {
        mutableState.value = mutableState.value.copy(
          topBar = mutableState.value.topBar.copy(segmentedButtonState = buildSegmentedButtonState()),
        )
        refreshStats()
      }
      .flowOn(ioDispatcher)
      .launchIn(viewModelScope)
  }

  /**
   * Keeps the stored type and replaces only the division; nothing here refreshes, so the screen
   * updates only when settingsRepository.changes emits a BririRoFilterChange.
   */
  fun onFilterSelection(filter: BririRoFilter.Filter) {
    viewModelScope.launch {
      val updated = appConfig.getBririRoFilter().copy(filter = filter)
      settingsRepository.setBririRoFilter(updated)
    }
  }

  private fun onToggleTap(index: Int) {
    // An index outside Type.entries falls back to Player, so index 5 selects Player.
    val tab = BririRoFilter.Type.entries.getOrElse(index) { BririRoFilter.Type.Player }
    // Tapping the segment that is already selected writes nothing to settings.
    if (tab != appConfig.getBririRoFilter().type) {
      viewModelScope.launch {
        val filter = appConfig.getBririRoFilter().copy(type = tab)
        settingsRepository.setBririRoFilter(filter)
      }
    }
  }

  /**
   * Options follow Filter.entries order, so selectedIndex, taken from the same list, points at the
   * stored filter's option.
   */
  private fun onShowFilterTap() {
    val destination = BottomSheetSelectorState(
      title = resources.getString(R.string.stat_leaders_filter_title),
      selectedIndex = BririRoFilter.Filter.entries.indexOf(
        appConfig.getBririRoFilter().filter
      ),
      options = BririRoFilter.Filter.entries.map { option ->
        BottomSheetSelectorState.Option(
          label = when (option) {
            BririRoFilter.Filter.FBS -> resources.getString(R.string.stat_leaders_filter_fbs)
            BririRoFilter.Filter.FCS -> resources.getString(R.string.stat_leaders_filter_fcs)
            BririRoFilter.Filter.All -> resources.getString(R.string.stat_leaders_filter_all)
          }
        )
      },
    )
    navigationProvider.navigate(NavigationDestination.BririRoFilter(destination))
  }

  /**
   * One label per Type entry in entries order, so segment i corresponds to Type.entries[i], which
   * is how onToggleTap reads the tapped index.
   */
  private fun buildSegmentedButtonState(): SegmentedButtonState {
    val filter = appConfig.getBririRoFilter()
    val items = when (filter.filter) {
      BririRoFilter.Filter.FBS -> BririRoFilter.Type.entries.map { type ->
        when (type) {
          BririRoFilter.Type.Player -> resources.getString(R.string.stat_leaders_tab_player_fbs)
          BririRoFilter.Type.Team -> resources.getString(R.string.stat_leaders_tab_team_fbs)
        }
      }

      BririRoFilter.Filter.FCS -> BririRoFilter.Type.entries.map { type ->
        when (type) {
          BririRoFilter.Type.Player -> resources.getString(R.string.stat_leaders_tab_player_fcs)
          BririRoFilter.Type.Team -> resources.getString(R.string.stat_leaders_tab_team_fcs)
        }
      }

      BririRoFilter.Filter.All -> BririRoFilter.Type.entries.map { type ->
        when (type) {
          BririRoFilter.Type.Player -> resources.getString(R.string.stat_leaders_tab_player)
          BririRoFilter.Type.Team -> resources.getString(R.string.stat_leaders_tab_team)
        }
      }
    }
    return SegmentedButtonState(
      items = items.toImmutableList(),
      selectedIndex = BririRoFilter.Type.entries.indexOf(appConfig.getBririRoFilter().type)
    )
  }

  private fun refreshStats() {
    // All maps to null, so the repositories get no classification filter.
    val divisionFilter = when (appConfig.getBririRoFilter().filter) {
      BririRoFilter.Filter.FBS -> CollegeDivision.FBS
      BririRoFilter.Filter.FCS -> CollegeDivision.FCS
      BririRoFilter.Filter.All -> null
    }
    // Loading is set before the new job starts and is cleared only by onStatsLoadFinished.
    mutableState.value = mutableState.value.copy(
      topBar = mutableState.value.topBar.copy(loading = true),
    )
    // Cancelling the previous collection stops an older filter's results from overwriting newer
    // ones. onCompletion skips onStatsLoadFinished for a cancelled job, so only the current load
    // ends the loading state.
    refreshJob?.cancel()
    // The stored type picks which repository to collect; both pipelines have the same shape.
    refreshJob = when (appConfig.getBririRoFilter().type) {
      BririRoFilter.Type.Player -> {
        // distinctUntilChanged skips rebuilding sections when the flow emits a result equal to the
        // previous one.
        playerBririRoRepository.getBririRo(
          classificationFilter = divisionFilter,
        )
          .distinctUntilChanged()
          .onEach { result ->
            result.fold(
              onSuccess = { onPlayerStats(it) },
              onFailure = { onPlayerStatsFailed(it) },
            )
          }
          .onCompletion { cause -> if (cause !is CancellationException) onStatsLoadFinished() }
          .flowOn(ioDispatcher)
          .launchIn(viewModelScope)
      }

      // Team results go through onTeamStats, with the same cancellation and completion handling as
      // the player branch.
      BririRoFilter.Type.Team -> {
        teamSeasonStatsRepository.getTeamBririRo(
          classificationFilter = divisionFilter,
        )
          .distinctUntilChanged()
          .onEach { result ->
            result.fold(
              onSuccess = { onTeamStats(it) },
              onFailure = { onTeamStatsFailed(it) },
            )
          }
          .onCompletion { cause -> if (cause !is CancellationException) onStatsLoadFinished() }
          .flowOn(ioDispatcher)
          .launchIn(viewModelScope)
      }
    }
  }

  /**
   * This runs once the flow completes or fails. If there are no sections, it shows the
   * empty message in place of a blank list.
   */
  private fun onStatsLoadFinished() {
    if (mutableState.value.sections.isEmpty()) {
      mutableState.value = mutableState.value.copy(
        topBar = mutableState.value.topBar.copy(loading = false),
        emptyMessage = R.string.stat_leaders_team_empty,
      )
    } else {
      // With sections present, emptyMessage is left as it is; each successful result has already
      // set it to null.
      mutableState.value = mutableState.value.copy(
        topBar = mutableState.value.topBar.copy(loading = false),
      )
    }
  }

  /**
   * Each stat becomes a big header, a column header, up to topCount rows and an optional footer.
   * Ids carry the section and stat indices so they stay unique across sections, for example
   * "player-1-2-0" for the first row of stat 2 in section 1.
   */
  private fun onPlayerStats(leaders: PlayerBririRo) {
    val sections = leaders.sections.mapIndexed { sectionIndex, section ->
      val label = section.label.ifBlank { "Team" }
      val items = ArrayList<BririRoState.Item>()
      section.stats.forEachIndexed { statIndex, stat ->
        items.add(
          BririRoBigHeaderItem("big-header-$sectionIndex-$statIndex", stat.label, stat.condition)
        )
        items.add(
          BririRoHeaderItem(
            "header-$sectionIndex-$statIndex",
            stat.abbreviation,
            BririRoState.Item.Type.Player,
          )
        )
        items.addAll(
          stat.players.take(topCount).mapIndexed { index, leader ->
            val team = teamRepository.getTeam(leader.teamId)
            BririRoRowItem(
              "player-$sectionIndex-$statIndex-$index",
              leader.rank,
              leader.fullName,
              leader.stat,
              listOfNotNull(leader.jersey, leader.position).joinToString(" "),
              team?.logoUrl() ?: "",
              team?.nameFormatter(true, true)?.format(false) ?: "",
              index == 0,
              team?.primaryColor(teamResources),
              BririRoState.Item.Type.Player,
              team?.id,
            )
          }
        )
        // The footer text carries the full player count, not the number of rows shown.
        if (stat.players.size > topCount) {
          items.add(
            BririRoFooterItem(
              sectionIndex,
              statIndex,
              "footer-$sectionIndex-$statIndex",
              resources.getString(R.string.stat_leaders_view_top, stat.players.size),
            )
          )
        }
      }
      BririRoSection(label, BririRoSectionState(items.toImmutableList(), appConfig.highlightLeaders()))
    }
    // An empty result keeps the current sections only if they are already player stats; coming
    // from Team it clears them, so team rows never appear under the player tab.
    val shown = if (sections.isEmpty()) {
      if (loadedType == BririRoFilter.Type.Player) mutableState.value.sections else emptyList()
    } else {
      sections
    }
    // emptyMessage is cleared on every success, even when nothing is shown; onStatsLoadFinished
    // sets it again when the flow ends.
    mutableState.value = mutableState.value.copy(emptyMessage = null, sections = shown.toImmutableList())
    loadedType = BririRoFilter.Type.Player
  }

  private suspend fun onPlayerStatsFailed(error: Throwable) {
    logMessage(4, "onPlayerStatsFailed", error, logTag(this), false)
    // Sections of the other type are cleared so they never stay under the player tab.
    if (loadedType != BririRoFilter.Type.Player) {
      mutableState.value = mutableState.value.copy(sections = persistentListOf())
    }
    // The error message appears only when nothing is left on screen; otherwise older sections stay
    // visible and the failure is just logged.
    if (mutableState.value.sections.isEmpty()) {
      messaging.showError()
    }
  }

  /**
   * Each stat config that is not excluded yields a big header, a column header, up to topCount
   * teams and an optional footer. Excluded configs still use up an index, so statIndex stays
   * aligned with the positions in each team's stats and ranks lists.
   */
  private fun onTeamStats(statsSections: List<TeamSeasonStatsSection>) {
    val sections = statsSections.mapIndexed { sectionIndex, section ->
      val bririRoConfig = section.bririRoConfig
      val name = section.name.ifBlank { "Team" }
      val items = ArrayList<BririRoState.Item>()
      bririRoConfig.forEachIndexed { statIndex, config ->
        if (!config.excluded) {
          items.add(BririRoBigHeaderItem("team-big-header-$sectionIndex-$statIndex", config.label, null))
          items.add(
            BririRoHeaderItem(
              "team-header-$sectionIndex-$statIndex",
              config.abbreviation,
              BririRoState.Item.Type.Team,
            )
          )
          items.addAll(
            section.teamStats.sortedWith(TeamRankComparator(statIndex)).take(topCount).mapIndexed { index, stats ->
              val team = teamRepository.getTeam(stats.teamId)
              BririRoRowItem(
                "team-row-$sectionIndex-$statIndex-$index",
                stats.ranks?.getOrNull(statIndex)?.toString() ?: "-",
                team?.nameFormatter(appConfig.useShortTeamNames(), true)?.format(index == 0) ?: "",
                stats.stats.getOrNull(statIndex) ?: "",
                null,
                team?.logoUrl() ?: "",
                team?.nameFormatter(true, true)?.format(false) ?: "",
                index == 0,
                team?.primaryColor(teamResources),
                BririRoState.Item.Type.Team,
                team?.id,
              )
            }
          )
          // The footer depends on the total number of teams in the section, and its text carries
          // no count, unlike the player footer.
          if (section.teamStats.size > topCount) {
            items.add(
              BririRoFooterItem(
                sectionIndex,
                statIndex,
                "team-footer-$sectionIndex-$statIndex",
                resources.getString(R.string.stat_leaders_view_all),
              )
            )
          }
        }
      }
      BririRoSection(name, BririRoSectionState(items.toImmutableList(), appConfig.highlightLeaders()))
    }
    // Same rule as for players: an empty result keeps the sections only if team stats are already
    // shown.
    val shown = if (sections.isEmpty()) {
      if (loadedType == BririRoFilter.Type.Team) mutableState.value.sections else emptyList()
    } else {
      sections
    }
    mutableState.value = mutableState.value.copy(emptyMessage = null, sections = shown.toImmutableList())
    loadedType = BririRoFilter.Type.Team
  }

  private suspend fun onTeamStatsFailed(error: Throwable) {
    logMessage(4, "onTeamStatsFailed", error, logTag(this), false)
    // Sections of the other type are cleared so they never stay under the team tab.
    if (loadedType != BririRoFilter.Type.Team) {
      mutableState.value = mutableState.value.copy(sections = persistentListOf())
    }
    // As with players, the error is shown only when no sections remain.
    if (mutableState.value.sections.isEmpty()) {
      messaging.showError()
    }
  }

  override fun onPause() {
    // A cancelled job skips onStatsLoadFinished, so loading stays true until onResume starts a new
    // load.
    refreshJob?.cancel()
  }

  override fun onResume() {
    // Every resume reloads the stats and sends the tracking event on its own coroutine.
    refreshStats()
    viewModelScope.launch { tracker.track(BririRoTrackerEvent) }
  }
}
