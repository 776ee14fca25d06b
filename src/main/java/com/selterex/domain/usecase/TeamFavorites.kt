/*
 * Keeps favorite team ids in the settings repository and answers membership questions against
 * them. Toggling reads the current set, flips one id, writes the set back and reports the
 * resulting state to the event tracker.
 */
package com.selterex.domain.usecase

import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team
import repository.SettingsRepository

class TeamFavorites(
    private val settingsRepository: SettingsRepository,
    private val eventTracker: EventTracker,
) {
    /**
     * Ids are stored as strings; entries that don't parse as Int are dropped, and a null list
     * gives an empty set.
     */
    val favoriteTeamIds: Set<Int> get() = settingsRepository.settings.value.teamFavoriteIds?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()

    /**
     * Checks the raw stored list, so non-numeric entries count here even though favoriteTeamIds
     * drops them.
     */
    fun hasFavoriteTeams(): Boolean {
        val favorites = settingsRepository.settings.value.teamFavoriteIds
        return !favorites.isNullOrEmpty()
    }

    fun isFavoriteGame(game: Game): Boolean {
        return favoriteTeamIds.contains(game.homeId) || favoriteTeamIds.contains(game.awayId)
    }

    fun isFavoriteTeam(team: Team?): Boolean {
        return isFavoriteTeamId(team?.id)
    }

    /**
     * A null id always gives false, since the set holds only Ints.
     */
    fun isFavoriteTeamId(teamId: Int?): Boolean {
        return favoriteTeamIds.contains(teamId)
    }

    suspend fun setFavoriteTeamIds(favoriteIds: Set<Int>) {
        settingsRepository.setFavoriteTeamIds(favoriteIds)
    }

    suspend fun toggleFavorite(team: Team?) {
        if (team == null) {
            return
        }

        val mutableFavorites = favoriteTeamIds.toMutableSet()

        if (isFavoriteTeam(team)) {
            mutableFavorites.remove(team.id)
        } else {
            mutableFavorites.add(team.id)
        }

        setFavoriteTeamIds(mutableFavorites)
        // Re-reads the settings after the write, so the reported flag is whatever the repository
        // holds at that point.
        eventTracker.onFavoriteToggled(team, isFavoriteTeam(team))
    }
}
