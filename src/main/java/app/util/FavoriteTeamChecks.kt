/*
 * Tests membership in the store's favourite ids; a null team passes a null id.
 */
package app.util

import app.scores.FavoriteTeamsStore
import com.selterex.domain.model.team.Team

fun FavoriteTeamsStore.containsTeam(team: Team?): Boolean =
    containsTeamId(team?.id)

fun FavoriteTeamsStore.containsTeamId(teamId: Int?): Boolean =
    teamId in favoriteIds
