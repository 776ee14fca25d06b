package repository

import kotlinx.coroutines.flow.StateFlow

/** The team ids the draft list is filtered to. */
interface DraftFilterRepository {
    val selectedTeamIds: StateFlow<Set<Int>>

    suspend fun saveSelectedTeamIds(teamIds: Set<Int>)
}
