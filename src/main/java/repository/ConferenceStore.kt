package repository

import com.selterex.domain.model.league.Conference

/** The stored conferences (the `conference` table). */
interface ConferenceStore {
    suspend fun save(conferences: List<Conference>)

    suspend fun conferences(): List<Conference>

    /** Removes every conference; gives the number removed. */
    suspend fun removeAll(): Int
}
