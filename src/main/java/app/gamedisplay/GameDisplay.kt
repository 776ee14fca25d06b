package app.gamedisplay

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import app.schedule.GameWeather
import app.teams.primaryColorLong
import app.widget.games.BaseballFieldState
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.game.Weather
import com.selterex.domain.model.game.field.BaseballFieldInfo
import com.selterex.domain.model.game.field.countString
import com.selterex.domain.model.game.winningTeamId
import com.selterex.domain.model.weather.forLocale
import com.sports.schedules.football.ncaa.R
import java.util.Locale

// What a game card shows of a game: result texts, team colours, the odds line, the baseball field,
// the weather.

/** Inning, count and runners of a live baseball game. */
fun baseballFieldState(info: BaseballFieldInfo): BaseballFieldState =
    BaseballFieldState(
        inning = info.inning ?: "",
        count = info.countString ?: "",
        runner1B = info.getRunnerOnFirst(),
        runner2B = info.getRunnerOnSecond(),
        runner3B = info.getRunnerOnThird(),
    )

/**
 * The result of a finished game for team [teamId]: W, L or T. Postponed and cancelled games say
 * so; while scores are hidden ([scoresHidden]) a decided game reads "Final".
 */
@StringRes
fun Game.statusStringRes(teamId: Int, scoresHidden: Boolean): Int = when {
    status == GameStatus.Postponed -> R.string.status_postponed
    status == GameStatus.Cancelled -> R.string.status_cancelled
    scoresHidden -> R.string.status_final
    homeScore == awayScore -> R.string.status_tie
    winningTeamId == teamId -> R.string.status_win
    else -> R.string.status_loss
}

/** The primary colour of the game's team [teamId]; null when that team has none. */
fun Game.teamColor(teamId: Int): Color? {
    val team = when (teamId) {
        homeId -> homeTeam
        awayId -> awayTeam
        else -> null
    }
    return team?.primaryColorLong()?.let { Color(it) }
}

/** The odds line of a game still to be played (spread, then the total), when odds are shown. */
fun Game.subtitleFor(showOdds: Boolean): String? {
    if (!showOdds) return null
    val odds = listOdds ?: return null
    return listOfNotNull(odds.spread?.takeIf { it.isNotBlank() }, odds.total?.takeIf { it.isNotBlank() }?.let { "O/U $it" })
        .joinToString("  ")
        .ifEmpty { null }
}

/**
 * The weather line as the game info shows it: the temperature for [locale], then with an icon the
 * winds, without one the description and the winds.
 */
fun formatWeather(weather: Weather, locale: Locale): GameWeather {
    val parts = mutableListOf(weather.temperature?.forLocale(locale) ?: "")
    if (weather.icon == null) weather.description?.let { parts += it }
    weather.winds?.let { parts += it }
    return GameWeather(parts.filter { it.isNotEmpty() }.joinToString(" "), weather.icon)
}
