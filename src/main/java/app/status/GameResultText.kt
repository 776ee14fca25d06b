package app.status

import app.scores.AppStrings
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.sports.schedules.football.ncaa.R

/**
 * The status line of a finished, cancelled, postponed or forfeited game. While the game's scores
 * are hidden ([scoresHidden]), a forfeit reads as final too, so the line gives no result away.
 */
fun Game.dateStringFor(resources: AppStrings, scoresHidden: Boolean): String = when (status) {
    GameStatus.Postponed -> resources.getFormattedString(R.string.status_postponed)
    GameStatus.Cancelled -> resources.getFormattedString(R.string.status_cancelled)
    GameStatus.Forfeit ->
        if (scoresHidden) resources.getFormattedString(R.string.status_final)
        else resources.getFormattedString(R.string.status_forfeit)
    else -> resources.getFormattedString(R.string.status_final)
}
