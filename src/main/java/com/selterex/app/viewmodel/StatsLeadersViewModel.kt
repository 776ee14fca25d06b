/*
 * Holds the state of a stat leaders screen that shows player leader sections and team season stat
 * sections for a college division filter. Every load goes through fetchStats: the reconnect
 * callback in init, refresh and onFilterTap all call it. fetchStats cancels the previous
 * collectors and starts one flow per repository. Each success builds its section list, records the
 * filter and clears that side's loading flag. Each failure is logged and, if that side was still
 * loading, clears the flag and asks messageProvider to check for an offline notice.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.BririRoFilterCFB
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import config.AppConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import repository.PlayerStatLeadersRepository
import repository.TeamSeasonStatsRepository

class StatsLeadersViewModel(
        savedStateHandle: SavedStateHandle,
        connectivityObserver: ConnectivityObserver,
        private val playerBririRoRepository: PlayerStatLeadersRepository,
        private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
        private val teamProvider: TeamProvider,
        private val resourceProvider: ResourceProvider,
        private val appConfigProvider: AppConfigProvider,
        private val settingsProvider: SettingsProvider,
        private val messageProvider: MessageProvider,
        private val themeProvider: ThemeProvider
        ) : androidx.lifecycle.ViewModel() {

  /**
   * These are navigation arguments from saved state; they fall back to tab 0, section 0 and
   * showing players when absent.
   */
  val statsTab: Int = savedStateHandle["stats-tab"] ?: 0
  val statsSection: Int = savedStateHandle["stats-section"] ?: 0
  val showPlayers: Boolean = savedStateHandle["showPlayers"] ?: true

  /**
   * The first state uses the filter stored in settings, so the persisted choice is visible before
   * any data arrives.
   */
  private val uiState = MutableStateFlow(BririRoState(filter = settingsProvider.getBririRoFilter()))
  val uiStateFlow = uiState.asStateFlow()

  val themeColors = themeProvider.getTabState()

  init {
    // Reload the stats with the saved filter whenever connectivity is available.
    connectivityObserver.whenBackOnline(viewModelScope) {
      // The filter is read from settings when the connection returns rather than taken from the
      // constructor, so a filter saved since then is the one used.
      val initialFilter = settingsProvider.getBririRoFilter()
      fetchStats(initialFilter)
    }
  }

  val themeStyle get() = themeProvider.createToggleTint()

  private var playerStatsJob: Job? = null
  private var teamStatsJob: Job? = null

  private fun fetchStats(filter: BririRoFilterCFB) {
    // All has no division and is passed to both repositories as null.
    val division = when (filter) {
      BririRoFilterCFB.FBS -> CollegeDivision.FBS
      BririRoFilterCFB.FCS -> CollegeDivision.FCS
      BririRoFilterCFB.All -> null
    }
    // Cancelling the previous collector keeps a flow for an older filter from overwriting state
    // after a newer fetch starts.
    playerStatsJob?.cancel()
    // distinctUntilChanged drops results equal to the previous one, so unchanged data does not
    // rebuild the sections.
    playerStatsJob = playerBririRoRepository.getPlayerBririRo(AppConfig.scoresConfig(), division)
        .distinctUntilChanged()
        .onEach {
          it.onSuccess { stats ->
            updatePlayerSections(stats, filter)
          }
          .onFailure(::handlePlayerStatsFailed)
        }.launchIn(viewModelScope)

    // Same cancel-then-replace rule as the player job, kept separately for team stats.
    teamStatsJob?.cancel()
    teamStatsJob = teamSeasonStatsRepository.getTeamSeasonStats(AppConfig.scoresConfig(), division)
        .distinctUntilChanged()
        .onEach {
          it.onSuccess { stats ->
            updateTeamSections(stats, filter)
          }
          .onFailure(::handleTeamStatsFailed)
        }.launchIn(viewModelScope)
  }

  private val isTeamRankingEnabled get() = appConfigProvider.isTeamRankingEnabled
  private val isSettingFlagEnabled get() = settingsProvider.isShowLogos

  private fun applySettingsFilter() {
    val filter = settingsProvider.getBririRoFilter()
    fetchStats(filter)
  }

  private fun handlePlayerStatsFailed(e: Throwable) {
    Logger.e(this, e, "onPlayerStatsFailed")
    // The offline check runs only while loading is still true, so repeated failures after the flag
    // is cleared are just logged.
    if (uiStateFlow.value.isPlayerLoading) {
      uiState.value = uiState.value.copy(isPlayerLoading = false)
      messageProvider.checkNotifyOfflineMessage()
    }
  }

  private fun handleTeamStatsFailed(e: Throwable) {
    Logger.e(this, e, "onTeamStatsFailed")
    if (uiStateFlow.value.isTeamLoading) {
      uiState.value = uiState.value.copy(isTeamLoading = false)
      messageProvider.checkNotifyOfflineMessage()
    }
  }

  private fun updateTeamSections(data: List<TeamSeasonStatsSection>, filter: BririRoFilterCFB) {
    // Each stats entry becomes one SectionData. An empty result keeps the existing team sections;
    // for example, 3 sections followed by an empty response still shows those 3, while the filter
    // and loading flag update.
    val ui = state@ {
      val sections = mutableListOf<SectionData>()
      data.forEach {
        val section = StatLeaderTabs.createTeamSection(
            it, teamProvider, resourceProvider, isSettingFlagEnabled, isTeamRankingEnabled)
        sections.add(section)
      }
      if (sections.isEmpty()) return@state uiState.value.teamSections
      sections
    }

    // The filter is recorded only when data arrives, so onFilterTap compares against the filter of
    // the last result, not the last tap.
    uiState.value = uiState.value.copy(teamSections = ui.invoke(), filter = filter, isTeamLoading = false)
  }

  private fun updatePlayerSections(data: PlayerBririRo, filter: BririRoFilterCFB) {
    val ui = state@ {
      val sections = mutableListOf<SectionData>()
      data.sections.forEach {
        val section = StatLeaderTabs.createPlayerSection(
            it, teamProvider, resourceProvider, isSettingFlagEnabled)
        sections.add(section)
      }
      // As with teams, an empty player result keeps the current player sections on screen.
      if (sections.isEmpty()) return@state uiState.value.playerSections
      sections
    }

    uiState.value = uiState.value.copy(playerSections = ui.invoke(), filter = filter, isPlayerLoading = false)
  }

  fun selectStatLeaderType(type: StatLeaderType) {
    // The equality check avoids emitting a new state when the same type is selected again.
    if (type != uiState.value.statLeaderType) {
      uiState.value = uiState.value.copy(statLeaderType = type)
    }
  }

  fun onFilterTap(filter: BririRoFilterCFB) {
    if (filter != uiStateFlow.value.filter) {
      viewModelScope.launch {
        // The choice is saved before fetching, so a later refresh or reconnect, which both read
        // settings, uses it.
        settingsProvider.setBririRoFilter(filter)
        fetchStats(filter)
      }
    }
  }

  /**
   * Refresh reloads with the filter stored in settings rather than the one held in the current
   * state.
   */
  fun refresh() {
    applySettingsFilter()
  }
}
