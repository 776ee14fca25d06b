/*
 * Holds at most one League in memory, loaded from the league store when the repository is built,
 * and keeps that field and the store in step on save and clear.
 */
package com.selterex.data.repository

import com.selterex.domain.model.league.League
import repository.LeagueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import repository.LeagueStore

class LeagueDataRepository(
    private val leagueDataSource: LeagueStore
) : LeagueRepository {

    /**
     * runBlocking blocks the constructing thread until the store answers. Only the first stored
     * league is kept, or null if there is none.
     */
    private var cachedLeague: League? = runBlocking {
        leagueDataSource.leagues().firstOrNull()
    }

    override suspend fun clearCachedLeague() {
        cachedLeague = null
        leagueDataSource.removeAll()
    }

    /**
     * Check hasCachedLeague first, because with no cached league the !! throws
     * NullPointerException.
     */
    override fun getCachedLeague(): League {
        return cachedLeague!!
    }

    override fun hasCachedLeague(): Boolean {
        return cachedLeague != null
    }

    override suspend fun saveLeague(league: League) = withContext(Dispatchers.IO) {
        cachedLeague = league
        leagueDataSource.save(listOf(league))
        // This makes the withContext block return Unit instead of save's result.
        Unit
    }
}
