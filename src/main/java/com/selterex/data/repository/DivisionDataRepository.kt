/*
 * Mirrors the store's division list in a property only this class can assign, loading it by
 * blocking read at construction and re-reading it after each save.
 */
package com.selterex.data.repository

import com.selterex.domain.model.league.Division
import repository.DivisionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import repository.DivisionRepository

class DivisionDataRepository(
    private val divisionDataSource: DivisionStore
) : DivisionRepository {
    override var divisions: List<Division> = runBlocking {
        divisionDataSource.divisions()
    }
        private set

    override suspend fun clear() {
        // The store is emptied first, so if removeAll throws, the property keeps its old list.
        divisionDataSource.removeAll()
        divisions = emptyList()
    }

    override suspend fun saveDivisions(values: List<Division>) {
        withContext(Dispatchers.IO) {
            divisionDataSource.save(values)
            divisions = divisionDataSource.divisions()
        }
    }
}
