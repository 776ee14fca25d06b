/*
 * Keeps the stored teams in memory as a StateFlow map keyed by id and derives league-specific id
 * lists from that map. initialize loads the map and then computes the derived lists. Each save
 * writes through to the data source, reloads the whole map and sends a TeamNotification with the
 * saved ids. team() loads the map by blocking whenever it is empty, and clearTeams empties both
 * the cache and the store.
 */
package com.selterex.data.repository

import com.selterex.domain.model.league.League
import com.selterex.domain.model.settings.TeamNotification
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.team.TeamRecord
import com.selterex.domain.usecase.AppNotificationSource
import e9.TeamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import w8.TeamDataSource

/**
 * Team repository that keeps the stored teams cached in a StateFlow.
 */
class TeamDataRepository(
    teamDataSource: TeamDataSource,
    appNotification: AppNotificationSource
) : TeamRepository {

    private val dataSource: TeamDataSource = teamDataSource
    private val notifier: AppNotificationSource = appNotification

    // Cached teams keyed by id, plus derived id lookups
    private val teamsFlow = MutableStateFlow<Map<Int, Team>>(emptyMap())
    /**
     * Assigned only for college leagues in updateCachedData; for other leagues it keeps its
     * previous value, which starts empty.
     */
    private var teamIds: List<Int> = emptyList()
    /**
     * Assigned only for NFL leagues; see the grouping loop in updateCachedData.
     */
    private var teamIdsByKey: Map<String, List<Int>> = emptyMap()

    override suspend fun initialize(leagueId: Int) {
        withContext(Dispatchers.IO) {
            // The map must be loaded first, because the NFL branch of updateCachedData reads
            // getAllTeams().
            teamsFlow.value = cachedMapFromDataSource()
            updateCachedData(leagueId)
        }
    }

    override suspend fun saveTeams(teams: List<Team>) {
        withContext(Dispatchers.IO) {
            dataSource.saveTeams(teams)
            // Reloads the full map from the store rather than merging the saved teams, so the
            // cache matches what was stored.
            teamsFlow.value = cachedMapFromDataSource()
            val teamIds = teams.map { it.id }
            notifier.sendNotification(TeamNotification(teamIds))
        }
    }

    override suspend fun saveTeamsAndRecords(
        leagueId: Int,
        teams: List<Team>?,
        teamsRecords: Map<Int, TeamRecord>?
    ) {
        withContext(Dispatchers.IO) {
            // teams of the given league, keyed by id
            var teamsMap = mutableMapOf<Int, Team>()
            if (teams != null) {
                // Teams from other leagues are dropped; a null list leaves the map empty.
                val teamList = teams.filter { it.leagueId == leagueId }
                teamsMap = teamList.associateBy { it.id }.toMutableMap()
            }

            // if we don't have the teams then also update the records
            teamsRecords?.forEach { (teamId, record) ->
                if (teamsMap[teamId] == null) {
                    // Record-only changes mutate the cached Team in place. For example, with teams
                    // [5] and records {5, 7}, the record for 5 is ignored because team 5 is
                    // already in the map, and team 7 is added only if it is cached and its record
                    // differs.
                    val team = team(teamId)
                    if (team != null && team.teamRecord != record) {
                        team.teamRecord = record
                        teamsMap[team.id] = team
                    }
                }
            }

            // Nothing is saved or notified when no team changed.
            if (teamsMap.isNotEmpty()) {
                saveTeams(teamsMap.values.toList())
            }
        }
    }

    override fun team(id: Int?): Team? {
        if (teamsFlow.value.isEmpty()) {
            // Blocks the calling thread until the load finishes; while the store has no teams,
            // every call reloads.
            runBlocking { teamsFlow.value = cachedMapFromDataSource() }
        }
        // A null id returns null, but only after the load above.
        return id?.let { teamsFlow.value[it] }
    }

    override fun getAllTeams(): List<Team> {
        return teamsFlow.value.values.toList()
    }

    override fun getTeamIds(): List<Int> {
        return teamIds
    }

    override suspend fun updateCachedData(leagueId: Int) {
        withContext(Dispatchers.IO) {
            // Cache team IDs for college/pro leagues
            when {
                League.isCollege(leagueId) -> {
                    teamIds = dataSource.getTeamIds(2)
                }
                League.isNFL(leagueId) -> {
                    // Cache team IDs by key
                    val allTeamIdsByKey = dataSource.getTeamIdsByGroup()

                    val allTeams = getAllTeams().filter { it.temporary != 1 }
                    val allTeamIds = allTeams.map { it.id }

                    // For each group keep the ids of the non-temporary teams
                    // that are not part of that group
                    val teamIdsByGroup = mutableMapOf<String, MutableList<Int>>()
                    // For example, with group A = [1, 2] and non-temporary teams 1, 2, 3, A maps
                    // to [3]. A group that contains every team gets no entry.
                    for ((group, groupTeams) in allTeamIdsByKey) {
                        val teams = mutableListOf<Int>()
                        for (teamId in allTeamIds) {
                            if (!groupTeams.contains(teamId)) teams.add(teamId)
                        }
                        if (teams.isNotEmpty()) {
                            teamIdsByGroup[group] = teams
                        }
                    }

                    teamIdsByKey = teamIdsByGroup
                }
            }
        }
    }

    private suspend fun cachedMapFromDataSource(): Map<Int, Team> {
        val teams = dataSource.getTeams()
        return teams.associateBy { it.id }
    }

    override suspend fun clearTeams() {
        // Only the team map is reset here; teamIds and teamIdsByKey keep their values.
        teamsFlow.value = emptyMap()
        dataSource.clearTeams()
    }
}
