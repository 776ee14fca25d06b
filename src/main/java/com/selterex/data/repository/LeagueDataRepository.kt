package com.selterex.data.repository

import com.selterex.domain.model.league.League
import e9.LeagueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import w8.LeagueDataSource

class LeagueDataRepository(
    private val leagueDataSource: LeagueDataSource
) : LeagueRepository {

    /**
     * Blocks the constructing thread until storage answers; only the first stored league is kept.
     */
    private var cachedLeague: League? = runBlocking {
        leagueDataSource.getLeagues().firstOrNull()
    }

    override suspend fun clearCachedLeague() {
        cachedLeague = null
        leagueDataSource.clearLeagues()
    }

    override fun getCachedLeague(): League {
        // Throws when nothing is cached; check hasCachedLeague first.
        return cachedLeague!!
    }

    override fun hasCachedLeague(): Boolean {
        return cachedLeague != null
    }

    override suspend fun saveLeague(league: League) = withContext(Dispatchers.IO) {
        cachedLeague = league
        leagueDataSource.saveLeagues(listOf(league))
        Unit
    }
}
