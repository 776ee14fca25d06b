/*
 * Loads standings and exposes them as grouped row items for a standings screen. Each fetch cancels
 * the previous collection of the provider's flow, so one subscription feeds onStandingsUpdated at
 * a time. A result becomes either one group per tab or, when a team is selected, a single
 * conference group. Fetches happen at creation, when connectivity returns, on resume except the
 * first, and when a positive team id is set.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.standings.StandingsAdapter
import com.selterex.app.ui.views.TabColors
import com.selterex.domain.response.StandingsSection
import com.selterex.domain.response.StandingsTab
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.StandingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import config.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger
import standings.StandingsTabHelper

class StandingsViewModel(
    private val standingsProvider: StandingsProvider,
    private val teamProvider: TeamProvider,
    private val appConfigProvider: AppConfigProvider,
    private val settingsProvider: SettingsProvider,
    private val resourceProvider: ResourceProvider,
    private val teamFavorites: TeamFavorites,
    private val connectivityObserver: ConnectivityObserver,
    private val themeProvider: ThemeProvider,
    private val messageProvider: MessageProvider,
) : ViewModel() {

    /**
     * Seeded from the observer so the first state reflects current connectivity before any result
     * arrives.
     */
    private val uiState = MutableStateFlow(StandingsState(isConnected = connectivityObserver.isConnected))
    val state: StateFlow<StandingsState> = uiState.asStateFlow()
    /**
     * Read from themeProvider on every access rather than cached.
     */
    val theme: TabColors get() = themeProvider.tabState

    private var fetchJob: Job? = null
    /**
     * Zero or a negative value means no team filter, and showStandings then builds one group per
     * tab.
     */
    private var selectedTeamId = 0

    // Set once init has fetched, so the first onResume does not fetch again.
    private var skipNextRefresh = false

    init {
        fetchStandings()

        connectivityObserver.whenBackOnline(viewModelScope) {
            fetchStandings()
        }

        // Set only after the first fetch and the reconnect hook are registered; only onResume
        // reads it.
        skipNextRefresh = true
    }

    private fun fetchStandings() {
        fetchJob?.cancel()
        // distinctUntilChanged skips a result equal to the previous one, so identical emissions do
        // not rebuild rows, and flowOn runs the upstream chain, including the row mapping in
        // onEach, on Dispatchers.Default.
        fetchJob = standingsProvider.observeStandings(ConfigHolder.dispatcherProvider.io())
            .distinctUntilChanged()
            .onEach(::onStandingsUpdated)
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    private fun onStandingsUpdated(result: Result<List<StandingsTab>>) {
        result.fold({ standings ->
            showStandings(standings)
        }, { e ->
            handleError(e)
        })
    }

    private fun handleError(throwable: Throwable) {
        Logger.error(this, throwable, "onStandingsFailed")
        // Only a still-loading state changes, so after standings have been shown an error is just
        // logged and the offline message check is skipped.
        if (uiState.value.isLoading) {
            uiState.value = uiState.value.copy(isLoading = false, isConnected = connectivityObserver.isConnected)
            messageProvider.checkNotifyOfflineMessage()
        }
    }

    private fun showStandings(tabs: List<StandingsTab>) {
        val groups = when {
            // Order matters: an empty list gives no groups even with a team selected, while for
            // example team 12 with three tabs gives one conference group.
            tabs.isEmpty() -> emptyList()
            selectedTeamId > 0 -> buildConferenceItems(selectedTeamId, tabs)
            else -> buildTabItems(tabs)
        }
        // The state is replaced whole, so fields other than these three take their defaults.
        uiState.value = StandingsState(
            standingsGroups = groups,
            isLoading = false,
            isConnected = connectivityObserver.isConnected,
        )
    }

    private fun buildTabItems(standingsTabs: List<StandingsTab>): List<StandingsState.StandingsGroup> =
        standingsTabs.map { tab ->
            val rowItems = mutableListOf<StandingsAdapter.RowItem>()
            // Rows from every section are concatenated in order; a tab with null sections
            // contributes only its header row, if any.
            tab.sections?.forEach { section ->
                val teamKeys = tab.filters.orEmpty()
                rowItems.addAll(
                    StandingsRowMapper.map(
                        section,
                        teamKeys,
                        teamProvider,
                        teamFavorites,
                        resourceProvider,
                        settingsProvider.isShowLogos,
                        appConfigProvider.bririRoFilter,
                        StandingsTabHelper.type(tab),
                    ),
                )
            }
            // The header row is appended after all section rows.
            tab.header?.let { rowItems.add(StandingsAdapter.ExtraItem(it)) }
            StandingsState.StandingsGroup(tab.title.orEmpty(), rowItems)
        }

    private fun buildConferenceItems(teamId: Int, standingsTabs: List<StandingsTab>): List<StandingsState.StandingsGroup> {
        // Each lookup falls back one step: the conference tab or else the first tab, and the
        // team's conference section or else the first section; any missing step gives no groups.
        val team = teamProvider.getTeam(teamId) ?: return emptyList()
        val tab = standingsTabs.firstOrNull { StandingsTabHelper.isConference(it) }
            ?: standingsTabs.firstOrNull()
            ?: return emptyList()
        val section: StandingsSection = tab.sections?.firstOrNull { it.conferenceId == team.conferenceId }
            ?: tab.sections?.firstOrNull()
            ?: return emptyList()
        val teamKeys = tab.filters.orEmpty()

        val rowItems = StandingsRowMapper.map(
            section,
            teamKeys,
            teamProvider,
            teamFavorites,
            resourceProvider,
            settingsProvider.isShowLogos,
            appConfigProvider.bririRoFilter,
            StandingsTabHelper.type(tab),
        )
        // The header goes last here as well, matching the per-tab layout.
        tab.header?.let { rowItems.add(StandingsAdapter.ExtraItem(it)) }

        return listOf(StandingsState.StandingsGroup(tab.title.orEmpty(), rowItems))
    }

    fun onResume() {
        // The first resume after creation only clears the flag, since init already fetched.
        if (skipNextRefresh) {
            skipNextRefresh = false
            return
        }

        fetchStandings()
    }

    fun setSelectedTeamId(value: Int) {
        selectedTeamId = value
        // A non-positive id clears the filter without refetching, so per-tab grouping returns on
        // the next fetch.
        if (selectedTeamId > 0) {
            fetchStandings()
        }
    }
}
