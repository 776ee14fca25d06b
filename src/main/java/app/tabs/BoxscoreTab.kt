package app.tabs

import app.scores.AppStrings
import com.selterex.domain.model.game.Game
import com.sports.schedules.football.ncaa.R

/** The parts of a game's box score, in the order of its button bar: away players, the game, home players. */
enum class BoxscoreTab { Away, Game, Home }

/** The button's label: the team's short name for a team's players, "Game" for the game's stats. */
fun BoxscoreTab.title(game: Game?, resources: AppStrings): String = when (this) {
    BoxscoreTab.Away -> game?.awayTeam?.shortName.orEmpty()
    BoxscoreTab.Game -> resources.getFormattedString(R.string.game)
    BoxscoreTab.Home -> game?.homeTeam?.shortName.orEmpty()
}
