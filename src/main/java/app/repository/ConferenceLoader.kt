/*
 * Keeps an in-memory copy of the conference list in a state flow and reads it from the client only
 * when that copy is empty. Each write runs on the client's dispatcher and then empties the copy,
 * so the next loadConferences reads fresh data from the client.
 */
package app.repository

import com.selterex.domain.model.league.Conference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ConferenceLoader(
    private val client: GamesDatabase,
) : ConferenceRepository {

    private val conferences = MutableStateFlow<List<Conference>>(emptyList())

    override suspend fun loadConferences(): List<Conference> {
        // An empty list from the client cannot be told apart from "not loaded yet", so in that
        // case each call goes back to the client.
        if (conferences.value.isEmpty()) {
            val result = withContext(client.dispatcher) { client.fetchConferenceList() }
            conferences.value = result
        }
        return conferences.value
    }

    override suspend fun findConference(id: Int): Conference? =
        loadConferences().firstOrNull { it.id == id }

    override suspend fun clearConferences() {
        withContext(client.dispatcher) { client.clearConferences() }
        conferences.value = emptyList()
    }

    override suspend fun fetchDivisions(id: Int) {
        withContext(client.dispatcher) { client.fetchDivisions(id) }
        conferences.value = emptyList()
    }

    override suspend fun saveConferences(conferences: List<Conference>) {
        withContext(client.dispatcher) { client.storeConferences(conferences) }
        // The copy is emptied rather than set to the given list, so the next read comes from the
        // client.
        this.conferences.value = emptyList()
    }
}
