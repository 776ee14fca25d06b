package repository

import com.selterex.domain.model.league.League

/** The stored leagues (the `league` table). */
interface LeagueStore {
    suspend fun save(leagues: List<League>)

    suspend fun leagues(): List<League>

    /** Removes every league; gives the number removed. */
    suspend fun removeAll(): Int
}
