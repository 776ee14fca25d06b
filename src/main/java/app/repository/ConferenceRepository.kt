package app.repository

import com.selterex.domain.model.league.Conference

/** The conferences of the app's leagues, kept by [ConferenceLoader] over the local database. */
interface ConferenceRepository {
    suspend fun loadConferences(): List<Conference>

    suspend fun findConference(id: Int): Conference?

    suspend fun clearConferences()

    suspend fun fetchDivisions(id: Int)

    suspend fun saveConferences(conferences: List<Conference>)
}
