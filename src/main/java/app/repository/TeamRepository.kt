/*
 * Keeps three state flows that load calls replace as a whole, each call running a TeamQuery on the
 * api service's dispatcher: teams by id, a bye week per team id, and a set of college team ids.
 * Readers take snapshots of these flows, and non-temporary teams are the base list for every
 * filter. loadNflWeeks reads the team table, so teams must be loaded first for a complete mapping.
 */
package app.repository

import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.hasCollege
import com.selterex.domain.model.app.hasNFL
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.team.Team
import app.events.AppInfo
import app.util3.CodecAdapterImpl
import app.repository.FavoritesState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class TeamRepository(
    private val appSettings: AppInfo,
    val apiService: CodecAdapterImpl,
    private val nflWeekLoader: FavoritesState
) {
    private val manager: CoroutineDispatcher = Dispatchers.IO
    private val _teams = MutableStateFlow<Map<Int, Team>>(emptyMap())
    private val _nflWeeks = MutableStateFlow<Map<Int, Week>>(emptyMap())
    /**
     * Holds ids that getCollegeTeams compares with team ids.
     */
    private val _collegeWeeks = MutableStateFlow<Set<Int>>(emptySet())
    val teamsStateFlow: StateFlow<Map<Int, Team>> = _teams.asStateFlow()

    suspend fun loadNflWeeks() {
        val settings = appSettings.app
        // When NFL is off in the app settings, the previous mapping stays as it was.
        if (!settings.hasNFL) return

        val cachedWeeks = nflWeekLoader.loadIds(AppLeague.NFL.id)
        @Suppress("UNCHECKED_CAST")
        val weeksByTeams = withContext(apiService.dispatcher, TeamQuery(apiService, null, 3)) as Map<String, List<Int>>

        val weekMap = mutableMapOf<Int, Week>()
        val allTeams = getTeams()

        // Each team missing from a week's team list is mapped to that week.
        weeksByTeams.forEach { (weekId, teamIds) ->
            val teamsInWeek = allTeams.filter { it.id !in teamIds }
            if (teamsInWeek.isNotEmpty()) {
                val week = cachedWeeks.find { it.weekId == weekId }
                if (week != null) teamsInWeek.forEach { weekMap[it.id] = week }
            }
        }
        // The map is replaced, not merged, so a team no longer in any week loses its entry.
        _nflWeeks.value = weekMap
    }

    suspend fun loadCollegeWeeks() {
        val settings = appSettings.app
        if (!settings.hasCollege) return

        @Suppress("UNCHECKED_CAST")
        val ids = withContext(apiService.dispatcher, TeamQuery(apiService, null, 2)) as Set<Int>
        _collegeWeeks.value = ids
    }

    suspend fun loadTeams() {
        @Suppress("UNCHECKED_CAST")
        val fetchedTeams = withContext(apiService.dispatcher, TeamQuery(apiService, null, 1)) as Iterable<Team>
        // For a duplicate id, associateBy keeps the last team.
        val teamMap = fetchedTeams.associateBy { it.id }

        _teams.value = teamMap
    }

    /** Stores the teams of an update, then reads the whole table back. */
    suspend fun setTeams(teams: List<Team>) {
        withContext(apiService.dispatcher) { apiService.saveTeams(teams) }
        // Reloading instead of merging keeps _teams equal to what the query returns after the
        // save.
        loadTeams()
    }

    fun getTeams(): ArrayList<Team> {
        // Temporary teams stay in the map, so findTeam can still return them, but every list built
        // here excludes them.
        return _teams.value.values.filterTo(ArrayList()) { !it.isTemporary }
    }

    fun getCollegeTeams(): ArrayList<Team> {
        val teams = getTeams()
        return teams.filterTo(ArrayList()) { it.id in _collegeWeeks.value }
    }

    fun findTeam(id: Int?): Team? {
        return if (id != null) _teams.value[id] else null
    }

    /** The week [team] has no game in, or null when none is mapped. */
    fun byeWeek(team: Team): Week? = _nflWeeks.value[team.id]

    fun byeTeams(week: ScheduleWeek): ArrayList<Team> {
        val teams = getTeams()

        return teams.filterTo(ArrayList()) {
            // Keeps only teams whose mapped bye week has this schedule week's id.
            val weekId = _nflWeeks.value[it.id]?.weekId
            weekId == week.weekId
        }
    }
}
