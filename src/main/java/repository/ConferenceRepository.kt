package repository

import com.selterex.domain.model.league.Conference

/** The conferences in memory, loaded from and saved to their store. */
interface ConferenceRepository {
    var conferences: List<Conference>

    suspend fun clear()

    suspend fun saveConferences(values: List<Conference>)
}
