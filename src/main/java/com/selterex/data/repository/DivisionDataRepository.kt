package com.selterex.data.repository

import com.selterex.domain.model.league.Division
import datasource.DivisionDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import repositories.DivisionRepository

class DivisionDataRepository(
    private val divisionDataSource: DivisionDataSource
) : DivisionRepository {
    override var divisions: List<Division> = runBlocking {
        divisionDataSource.load()
    }
        private set

    override suspend fun clear() {
        // The source is cleared first, so if that throws, the in-memory list keeps its old values.
        divisionDataSource.clear()
        divisions = emptyList()
    }

    override suspend fun saveDivisions(values: List<Division>) {
        withContext(Dispatchers.IO) {
            divisionDataSource.save(values)
            // Reloaded after saving so the list matches what the source returns.
            divisions = divisionDataSource.load()
        }
    }
}
