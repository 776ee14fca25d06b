/*
 * Mirrors the store's conference list in a property, loading it with a blocking read at
 * construction and refreshing it after every save.
 */
package com.selterex.data.repository

import com.selterex.domain.model.league.Conference
import repository.ConferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import repository.ConferenceRepository

class ConferenceDataRepository(
    private val conferenceDataSource: ConferenceStore
) : ConferenceRepository {

    override var conferences = runBlocking { conferenceDataSource.conferences() }

    override suspend fun clear() {
        conferences = emptyList()
        conferenceDataSource.removeAll()
    }

    override suspend fun saveConferences(values: List<Conference>) {
        withContext(Dispatchers.IO) {
            conferenceDataSource.save(values)
            // The list is re-read rather than set to values, so the property holds whatever the
            // store kept after saving.
            conferences = conferenceDataSource.conferences()
        }
    }
}
