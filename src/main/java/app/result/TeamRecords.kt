package app.result

import app.scores.TeamLogoResolver
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.team.Team

// A team's standing beside its name on a game card, from the records TeamLogoResolver holds.

/** The team's poll rank; null when unranked (no record, or a rank of 0). */
fun teamRank(team: Team, resolver: TeamLogoResolver): Int? =
    resolver.recordsState.value[team.id]?.rank?.takeIf { it > 0 }

/** The team's seed; null when it has none. */
fun teamSeed(team: Team, resolver: TeamLogoResolver): Int? =
    resolver.recordsState.value[team.id]?.seed?.takeIf { it > 0 }

/** The team's win-loss record; for a preseason game its preseason record. */
fun teamRecord(team: Team, game: Game, resolver: TeamLogoResolver): String? {
    val record = resolver.recordsState.value[team.id] ?: return null
    return if (game.isPreseason) record.preseasonRecord else record.record
}
