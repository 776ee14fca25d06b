/*
 * Keeps the selected team ids as a StateFlow seeded from the app config, and writes each change
 * both to the flow and back to the config.
 */
package com.selterex.data.repository

import com.selterex.domain.usecase.AppConfigProvider
import repository.DraftFilterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class DraftFilterDataRepository(
    private val appConfigProvider: AppConfigProvider
) : DraftFilterRepository {

    /**
     * The config is read only once, at construction. After that, the flow changes only through
     * saveSelectedTeamIds.
     */
    private val mutableSelectedTeamIds = MutableStateFlow(appConfigProvider.getTeamIds())
    override val selectedTeamIds: StateFlow<Set<Int>> = mutableSelectedTeamIds.asStateFlow()

    /**
     * The flow value is set before persisting, so observers see the new set even if saveTeamIds
     * throws.
     */
    override suspend fun saveSelectedTeamIds(teamIds: Set<Int>) = withContext(Dispatchers.IO) {
        mutableSelectedTeamIds.value = teamIds
        appConfigProvider.saveTeamIds(teamIds)
    }
}
