/*
 * Builds the rows of the schedule filter sheet from the conference, division and team
 * repositories, plus the college divisions in college leagues. Rows are narrowed by the lowercase
 * search query and marked selected from an in-memory copy of the saved filters. Every search
 * change, filter tap or clear cancels the running build and starts a new one, which publishes a
 * whole new ScheduleFilterState. Filter changes stay in memory until onCleared, which writes them
 * back through the repository on the background scope when they differ from the stored ones.
 */
package app.schedule.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.repository.ConferenceRepository
import app.repository.DivisionRepository
import app.repository.WeeklyDataRefresher
import app.repository.isCollege
import app.repository.ScheduleFilterRepository
import app.repository.TeamRepository
import a9.resolveTeamNameForConfig
import app.scores.AppConfiguration
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.league.Conference
import com.selterex.domain.model.league.Division
import com.selterex.domain.model.league.getFilterLabel
import com.selterex.domain.model.team.Team
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import search.SearchState

@HiltViewModel
class ScheduleFilterViewModel @Inject constructor(
    private val appInfo: AppInfo,
    private val teamFavoritesProvider: FavoriteTeamsStore,
    private val resourceProvider: AppStrings,
    private val scheduleFilterRepository: ScheduleFilterRepository,
    private val appConfig: AppViewModel,
    private val teamResources: TeamLogoResolver,
    leagueRepository: WeeklyDataRefresher,
    private val tracker: AnalyticsDispatcher,
    private val conferenceRepository: ConferenceRepository,
    private val divisionRepository: DivisionRepository,
    private val teamRepository: TeamRepository,
    private val configuration: AppConfiguration,
    private val applicationScope: CoroutineDispatcher,
    private val applicationBackgroundScope: CoroutineScope
) : ViewModel() {
    /**
     * Starts with no rows, and each build replaces the whole list rather than patching it.
     */
    private val _filterStateFlow = MutableStateFlow(ScheduleFilterState(persistentListOf(), false))
    val filterStateFlow = _filterStateFlow.asStateFlow()

    /**
     * Holds the build in progress so that a newer query or tap can cancel it before launching its
     * own.
     */
    private var filterJob: Job? = null
    /**
     * Working copy read once at construction; taps and clear change only this copy until onCleared
     * saves it.
     */
    internal var filters = scheduleFilterRepository.getFilters()

    /**
     * Current search state; college-only apps start with an empty query, others with none.
     */
    internal val search = MutableStateFlow<SearchState?>(
        if (appInfo.app.isCollegeOnly) SearchState("") else null
    )
    val searchQueryFlow = search.asStateFlow()

    /**
     * Read once, so whether college division rows appear is fixed for the life of the view model.
     */
    private val isCollege = leagueRepository.isCollege()
    private val collegeDivisionItems = mutableSetOf<FilterRow>()
    private val conferenceItems = mutableSetOf<FilterRow>()
    private val divisionItems = mutableSetOf<FilterRow>()
    private val teamItems = mutableSetOf<TeamRow>()

    private val visibleItems = mutableSetOf<FilterRow>()
    private val allItems = mutableSetOf<FilterRow>()

    /**
     * A StateFlow hands its current value to a new collector, so the first build runs right away
     * and each later search value triggers another.
     */
    init {
        viewModelScope.launch(applicationScope) {
            searchQueryFlow.collect { relaunchFilterJob() }
        }
    }

    /**
     * Keys carry a per-kind prefix, so a conference and a division that share id 7 still get
     * distinct keys, conf-7 and div-7.
     */
    private fun collegeDivisionFilterItem(division: CollegeDivision) = FilterRow(
        key = "cd-${division.name}",
        label = division.getFilterLabel(),
        item = ScheduleFilter.CollegeDivision(division),
        selected = division in filters.collegeDivisions
    )

    private fun conferenceFilterItem(conference: Conference) = FilterRow(
        key = "conf-${conference.id}",
        label = conference.name,
        item = ScheduleFilter.Conference(conference.id),
        selected = conference.id in filters.conferences
    )

    private fun divisionFilterItem(division: Division) = FilterRow(
        key = "div-${division.id}",
        label = division.name,
        item = ScheduleFilter.Division(division.id),
        selected = division.id in filters.divisions
    )

    /**
     * Uses the same name resolution as Team.matchesQuery, so the name a user searches by is the
     * one shown; short names are used unless the app is college-only.
     */
    private fun teamFilterItem(team: Team) = TeamRow(
        key = "team-${team.id}",
        teamName = resolveTeamNameForConfig(team, appConfig, shortName = !appInfo.app.isCollegeOnly),
        item = ScheduleFilter.Team(team.id),
        selected = team.id in filters.teams,
        favorite = team.id in teamFavoritesProvider.favoriteIds,
        imageResource = teamResources.resolveLogo(team, false, false)
    )

    /**
     * Each call throws away the previous build, so only the newest query and selection reach the
     * flow.
     */
    private fun relaunchFilterJob() {
        filterJob?.cancel()
        filterJob = viewModelScope.launch(applicationScope) {
            // A null search becomes the empty string, which every contains check matches, so all
            // rows show. A query "OH" is lowered to "oh" and matches a name such as "Ohio".
            val query = search.value?.search.orEmpty().lowercase()
            val rows = buildList<ListItem> {
                // College divisions skip the query check and are listed in full whenever the
                // league is college.
                if (isCollege) {
                    CollegeDivision.entries.mapTo(this) { collegeDivisionFilterItem(it) }
                }
                // Rows are appended in a fixed order: college divisions, then conferences,
                // divisions and teams.
                conferenceRepository.loadConferences()
                    .filter { it.matchesQuery(query) }
                    .mapTo(this) { conferenceFilterItem(it) }
                divisionRepository.loadDivisions()
                    .filter { it.matchesQuery(query) }
                    .mapTo(this) { divisionFilterItem(it) }
                teamRepository.getTeams()
                    .filter { it.matchesQuery(query) }
                    .mapTo(this) { teamFilterItem(it) }
            }
            // Selection state is baked into each row, so the list must be rebuilt after every
            // change to filters.
            _filterStateFlow.value = ScheduleFilterState(rows.toPersistentList(), false)
        }
    }

    /** Typing in the search field; a null search stays null, so typing only updates an open search. */
    fun onSearch(text: String) {
        search.value = if (search.value != null) SearchState(text) else null
    }

    /** A tap on a row turns its filter on or off; the rows are rebuilt with the new selection. */
    fun onFilterTap(item: ScheduleFilter) {
        // TeamFavorites and Poll flip booleans, even though no rows for them are built in
        // relaunchFilterJob.
        filters = when (item) {
            is ScheduleFilter.Team -> filters.copy(teams = filters.teams.toggled(item.teamId))
            is ScheduleFilter.Conference -> filters.copy(conferences = filters.conferences.toggled(item.conferenceId))
            is ScheduleFilter.Division -> filters.copy(divisions = filters.divisions.toggled(item.divisionId))
            is ScheduleFilter.CollegeDivision -> filters.copy(collegeDivisions = filters.collegeDivisions.toggled(item.collegeDivision))
            ScheduleFilter.TeamFavorites -> filters.copy(teamFavorites = !filters.teamFavorites)
            ScheduleFilter.Poll -> filters.copy(polls = !filters.polls)
        }
        // Rebuilds the rows so that their selected flags follow the new filters.
        relaunchFilterJob()
    }

    /**
     * Adds the value if absent and removes it if present: {3, 5} toggled with 5 gives {3}, and
     * toggled with 8 gives {3, 5, 8}.
     */
    private fun <T> Set<T>.toggled(value: T): Set<T> = if (value in this) this - value else this + value

    /** "Clear" empties every filter; like a tap, it is saved when the sheet closes. */
    fun clearFilters() {
        // Clears the working copy only; the stored filters change in onCleared.
        filters = ScheduleFilters.Empty
        relaunchFilterJob()
    }

    /**
     * viewModelScope is already cancelled when onCleared runs, so the save is launched on the
     * background scope, which outlives this view model.
     */
    override fun onCleared() {
        // Persist in-memory filter changes that differ from the stored ones.
        if (filters != scheduleFilterRepository.getFilters()) {
            applicationBackgroundScope.launch {
                scheduleFilterRepository.updateFilters(filters)
            }
        }
    }

    /**
     * A match is a substring of the lowercase name or short name; an empty query matches every
     * conference.
     */
    private fun Conference.matchesQuery(query: String): Boolean {
        return name.lowercase().contains(query) || shortName.lowercase().contains(query)
    }

    private fun Division.matchesQuery(query: String): Boolean {
        return name.lowercase().contains(query) || shortName.lowercase().contains(query)
    }

    /**
     * Matches on the displayed team name as well as the short name, both lowercased before the
     * substring check.
     */
    private fun Team.matchesQuery(query: String): Boolean {
        return resolveTeamNameForConfig(this, appConfig, shortName = !appInfo.app.isCollegeOnly)
            .text(true).lowercase().contains(query) ||
                shortName.lowercase().contains(query)
    }
}
