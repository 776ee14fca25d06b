package a

import app.scores.TeamLogoResolver
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.team.Team

// A team's record, rank and seed from the team records TeamLogoResolver holds; null while the
// team has none.

/** The record for the game: the preseason record in a preseason game, the season's otherwise. */
fun teamRecord(team: Team, game: Game, logoResolver: TeamLogoResolver): String? {
    val record = logoResolver.recordsState.value[team.id] ?: return null
    return if (game.isPreseason) record.preseasonRecord else record.record
}

/** The poll rank; null when unranked (a rank of 0). */
fun teamRank(team: Team, logoResolver: TeamLogoResolver): String? =
    logoResolver.recordsState.value[team.id]?.rank?.takeIf { it > 0 }?.toString()

/** The seed; null when the team has none. */
fun teamSeed(team: Team, logoResolver: TeamLogoResolver): String? =
    logoResolver.recordsState.value[team.id]?.seed?.takeIf { it > 0 }?.toString()
