/*
 * Turns one half inning into list rows: it reverses the plays so the newest comes first, finds the
 * batting team in the game, and builds a header row followed by one row per play.
 */
package app.baseball.players

import a9.TeamNameMode
import a9.getTeamDisplayName
import a9.resolveTeamNameForConfig
import app.scoreboard.ui.hasDetails
import app.scoreboard.ui.label
import app.scores.AppViewModel
import app.scores.TeamLogoResolver
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.plays.baseball.Inning
import com.selterex.domain.model.game.team
import com.selterex.domain.model.player.headshotUrl

/**
 * One half inning of the play-by-play: its header (label and batting team) and its plays, the
 * latest first. An inning without plays adds nothing.
 */
fun inningItems(
    inning: Inning,
    game: Game,
    inningIdx: Int,
    appConfig: AppViewModel,
    teamResources: TeamLogoResolver,
): List<QueryContinuation> {
    // A null play list counts as empty.
    val plays = inning.plays?.reversed().orEmpty()
    if (plays.isEmpty()) return emptyList()
    // When no team matches, the names are empty and the logo and headshots are null.
    val team = game.team(inning.teamId)
    val header = Inning2(
        "inning-$inningIdx",
        inning.label,
        team?.let { resolveTeamNameForConfig(it, appConfig, false, false).text(withSubtitle = false) }.orEmpty(),
        team?.let { teamResources.resolveLogo(it, false, false) },
        team?.let { getTeamDisplayName(it, TeamNameMode.FetchContinuation).text(withSubtitle = false) }.orEmpty(),
    )
    // Keys keep the original order despite the reversal: with three plays in inning 2, the first
    // row shown gets play-2-2 and the last gets play-2-0, so a play keeps its key as new ones
    // arrive.
    return listOf(header) + plays.mapIndexed { i, play ->
        Play2(
            "play-$inningIdx-${plays.lastIndex - i}",
            play.description,
            play.event,
            // Outs show only for plays that made one.
            if (play.outOnPlay == 1) play.outs else null,
            play.isScore,
            if (play.isScore) play.homeScore else null,
            if (play.isScore) play.awayScore else null,
            team?.headshotUrl(play.playerId),
            play.teamId == game.homeId,
            game.homeTeam?.shortName.orEmpty(),
            game.awayTeam?.shortName.orEmpty(),
            play.id?.takeIf { play.hasDetails },
        )
    }
}
