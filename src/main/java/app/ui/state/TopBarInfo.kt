package app.ui.state

import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.hasStarted

/**
 * The game's line for the top bar: the score by short names once it has started, the pairing
 * before; null while a team is missing.
 */
fun topBarInfo(game: Game): String? {
    val away = game.awayTeam?.shortName ?: return null
    val home = game.homeTeam?.shortName ?: return null
    return if (game.hasStarted) "$away ${game.awayScore} - ${game.homeScore} $home" else "$away @ $home"
}
