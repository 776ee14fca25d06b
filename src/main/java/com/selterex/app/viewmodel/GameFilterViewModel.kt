/*
 * Builds the list of schedule filter choices for the game filter screen and keeps track of which
 * filters the user has toggled. Each rebuild runs on the IO dispatcher. It reads conferences,
 * teams, favorites, alarms and the theme, then publishes a flat list of filter items and section
 * headers to a StateFlow. Rebuilds happen at init, on every theme emission, on each search text
 * change and on each filter tap. The selection stays in memory until the view model is cleared,
 * when it is saved and, if it changed, reported.
 */
package com.selterex.app.viewmodel

import alarm.AlarmRepository
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.activities.GameFilterAdapter
import com.selterex.app.ui.global.SportsSearchLayout
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.league.Conference
import com.selterex.domain.model.league.getFilterLabel
import com.selterex.domain.model.schedule.filter.CollegeDivisionScheduleFilter
import com.selterex.domain.model.schedule.filter.ConferenceScheduleFilter
import com.selterex.domain.model.schedule.filter.PollScheduleFilter
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.selterex.domain.model.schedule.filter.TeamFavoritesScheduleFilter
import com.selterex.domain.model.schedule.filter.TeamScheduleFilter
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.ConferenceProvider
import com.selterex.domain.usecase.DivisionProvider
import com.selterex.domain.usecase.EventTracker
import com.selterex.domain.usecase.ScheduleFilterProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import filters.toggle
import formatting.displayName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.ArrayList

class GameFilterViewModel(
    private val favorites: TeamFavorites,
    private val teamProvider: TeamProvider,
    private val resourceProvider: ResourceProvider,
    private val conferenceProvider: ConferenceProvider,
    private val divisionProvider: DivisionProvider,
    private val settingsProvider: SettingsProvider,
    private val scheduleFilterProvider: ScheduleFilterProvider,
    private val alarmRepository: AlarmRepository,
    private val appConfigProvider: AppConfigProvider,
    private val themeProvider: ThemeProvider,
    private val eventTracker: EventTracker
) : ViewModel() {

    private val _filterItems = MutableStateFlow<List<GameFilterAdapter.ListItem>>(emptyList())
    val filterItems: StateFlow<List<GameFilterAdapter.ListItem>> = _filterItems.asStateFlow()

    /**
     * Snapshot taken at construction and never reassigned. It decides which items are pinned above
     * the sections, and onCleared compares it with currentFilters to decide whether to log a
     * change.
     */
    private val savedFilters = scheduleFilterProvider.getSavedFilters()
    /**
     * Working selection that drives each item's selected flag. It is read separately from
     * savedFilters, so reassigning it on a tap leaves the snapshot unchanged.
     */
    private var currentFilters = scheduleFilterProvider.getSavedFilters()
    /**
     * Holds the already-lowercased search text. While it is empty, every conference and team
     * matches and the fixed filter entries are shown.
     */
    private var searchQuery = ""

    init {
        // The initial rebuild and theme-triggered rebuilds may overlap. Each one replaces the
        // whole list, so the last to finish sets the published value.
        viewModelScope.launch {
            updateFilterItems()
        }
        // Items capture the UI theme when they are built, so the list is rebuilt on each theme
        // emission for the new theme to show.
        themeProvider.getThemeFlow()
            .onEach { updateFilterItems() }
            .launchIn(viewModelScope)
    }

    private fun buildFilterItem(filter: ScheduleFilter, label: String): GameFilterAdapter.FilterItem {
        return GameFilterAdapter.FilterItem(
            FilterItemModel(filter, label, currentFilters.contains(filter), uiTheme = themeProvider.getUiTheme())
        )
    }

    /**
     * The logo is only fetched when logos are enabled in settings; otherwise teamLogo is null.
     */
    private fun buildTeamItem(team: Team): GameFilterAdapter.FilterItem {
        val filter = TeamScheduleFilter(team.id)
        return GameFilterAdapter.FilterItem(
            FilterItemModel(
                filter = filter,
                label = buildTeamLabel(team),
                selected = currentFilters.contains(filter),
                showTeamLogo = settingsProvider.isShowLogos(),
                teamLogo = if (settingsProvider.isShowLogos()) resourceProvider.getTeamLogo(team) else null,
                isFavoriteTeam = favorites.isFavoriteTeam(team),
                uiTheme = themeProvider.getUiTheme()
            )
        )
    }

    private fun buildTeamLabel(team: Team): String {
        return team.displayName(appConfigProvider.getTeamNameFormat())
    }

    /**
     * Output order is: items for saved filters (matching conferences first, then matching teams,
     * each in its own sort order), then the fixed filters when not searching, then headed
     * Conferences, Divisions and Teams sections. A section and its header are added only when that
     * section has items.
     */
    private suspend fun updateFilterItems() = withContext(Dispatchers.IO) {
        val sortedItems = ArrayList<GameFilterAdapter.ListItem>()
        val conferenceItems = ArrayList<GameFilterAdapter.FilterItem>()
        val divisionItems = ArrayList<GameFilterAdapter.FilterItem>()
        val teamItems = ArrayList<GameFilterAdapter.FilterItem>()

        fun buildConferenceItem(conference: Conference): GameFilterAdapter.FilterItem {
            return buildFilterItem(ConferenceScheduleFilter(conference.id), conference.name)
        }

        conferenceProvider.getConferences().filter {
            appConfigProvider.getConferenceIds().contains(it.id)
        }.sortedBy {
            it.name
        }.forEach { conference ->
            val item = buildConferenceItem(conference)
            // Matching is a substring test on the lowercased name or short name. For example,
            // query "sec" matches a conference whose short name is "SEC".
            if (searchQuery.isEmpty() || conference.name.lowercase().contains(searchQuery) || conference.shortName.lowercase().contains(searchQuery)) {
                // Placement depends on savedFilters, not currentFilters, so tapping an item does
                // not move it between the pinned area and its section.
                if (savedFilters.contains(item.state.filter)) {
                    sortedItems.add(item)
                } else {
                    conferenceItems.add(item)
                }
            }
        }

        // Favorites first, then teams with an alarm, then by label
        val favoriteComparator = compareByDescending<Team> {
            favorites.isFavoriteTeam(team = it)
        }
        // Descending on a Boolean puts true before false. For example, two non-favorite teams are
        // ordered with the one holding an alarm first, and any remaining tie falls back to the
        // display label.
        val alarmComparator = favoriteComparator
            .thenByDescending { team -> alarmRepository.hasAlarm(team.alarmId) }
        val comparator = alarmComparator
            .thenBy { team -> buildTeamLabel(team = team) }

        val teams = teamProvider.getTeams().sortedWith(comparator)
        teams.forEach { team ->
            val item = buildTeamItem(team)
            // Teams also match on nickname, unlike conferences.
            if (searchQuery.isEmpty() || team.name.lowercase().contains(searchQuery) || team.shortName.lowercase().contains(searchQuery) || team.nickname.lowercase().contains(searchQuery)) {
                if (savedFilters.contains(item.state.filter)) {
                    sortedItems.add(item)
                } else {
                    teamItems.add(item)
                }
            }
        }

        // The fixed filters appear only when not searching. The favorites entry is added only when
        // at least one favorite team id exists.
        if (searchQuery.isEmpty()) {
            if (favorites.getFavoriteTeamIds().isNotEmpty()) {
                sortedItems.add(buildFilterItem(TeamFavoritesScheduleFilter(), resourceProvider.getString(R.string.filter_favorite_teams)))
            }
            sortedItems.add(buildFilterItem(PollScheduleFilter(), resourceProvider.getString(R.string.filter_top_25)))
            sortedItems.add(buildFilterItem(CollegeDivisionScheduleFilter(CollegeDivision.FBS), CollegeDivision.FBS.getFilterLabel()))
            sortedItems.add(buildFilterItem(CollegeDivisionScheduleFilter(CollegeDivision.FCS), CollegeDivision.FCS.getFilterLabel()))
        }

        if (conferenceItems.isNotEmpty()) {
            sortedItems.add(GameFilterAdapter.HeaderItem(resourceProvider.getString(R.string.conferences)))
            sortedItems.addAll(conferenceItems)
        }

        if (divisionItems.isNotEmpty()) {
            sortedItems.add(GameFilterAdapter.HeaderItem(resourceProvider.getString(R.string.divisions)))
            sortedItems.addAll(divisionItems)
        }

        if (teamItems.isNotEmpty()) {
            sortedItems.add(GameFilterAdapter.HeaderItem(resourceProvider.getString(R.string.teams)))
            sortedItems.addAll(teamItems)
        }

        // Update the StateFlow object so that data observer is notified
        _filterItems.value = sortedItems
    }

    /**
     * Collection runs in the caller's lifecycle scope, so it stops with that lifecycle, not with
     * the view model. Each emitted text is lowercased before the rebuild so the contains checks
     * compare in lowercase.
     */
    fun initializeSearchBar(scope: LifecycleCoroutineScope, searchLayout: SportsSearchLayout) {
        searchLayout.searchObserver.onEach { text ->
            searchQuery = text.lowercase()
            updateFilterItems()
        }.launchIn(scope)
    }

    fun onFilterTap(scheduleFilter: ScheduleFilter) {
        // The selection is updated first so the rebuild marks the tapped item with its new
        // selected state.
        currentFilters = currentFilters.toggle(scheduleFilter)

        viewModelScope.launch {
            updateFilterItems()
        }
    }

    /**
     * viewModelScope is already cancelled when onCleared runs, so each launch here uses a
     * standalone IO scope. The save happens even when nothing changed. The change event is skipped
     * when the selection is empty or equals the snapshot, so clearing every filter saves an empty
     * list but logs nothing.
     */
    override fun onCleared() {
        // Save the current filters
        CoroutineScope(Dispatchers.IO).launch {
            scheduleFilterProvider.saveFilters(currentFilters)
        }

        // Filter change event logging
        if (currentFilters.isNotEmpty() && currentFilters != savedFilters) {
            CoroutineScope(Dispatchers.IO).launch {
                eventTracker.trackFilterChange(currentFilters)
            }
        }

        super.onCleared()
    }

    /**
     * Only the in-memory selection is emptied. The visible selected flags update on the next
     * rebuild, and onCleared will save the empty list.
     */
    fun clearFilters() {
        currentFilters = emptyList()
    }
}
