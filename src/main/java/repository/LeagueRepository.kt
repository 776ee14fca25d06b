package repository

import com.selterex.domain.model.league.League

/** The league kept in memory and in its store. */
interface LeagueRepository {
    suspend fun clearCachedLeague()

    /** The cached league; check [hasCachedLeague] first. */
    fun getCachedLeague(): League

    fun hasCachedLeague(): Boolean

    suspend fun saveLeague(league: League)
}
