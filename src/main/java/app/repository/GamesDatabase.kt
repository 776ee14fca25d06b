package app.repository

import com.selterex.domain.model.league.Conference
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The conference table as [ConferenceLoader] reads it (the graph hands it the conference DAO);
 * every call runs on [dispatcher].
 */
interface GamesDatabase {
    val dispatcher: CoroutineDispatcher

    fun fetchConferenceList(): List<Conference>

    fun clearConferences()

    fun fetchDivisions(id: Int)

    fun storeConferences(conferences: List<Conference>)
}
