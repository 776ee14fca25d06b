package app.schedule

import a9.TeamLabel
import app.game.FootballFieldState
import androidx.compose.ui.text.AnnotatedString
import app.widget.games.BaseballFieldState
import com.selterex.domain.model.weather.WeatherIcon
import team.screen.AlarmState

/** A game's card in the schedule list (built by [buildGameCard]). */
data class GameItem(
    val gameId: Int,
    val home: TeamRowState,
    val away: TeamRowState,
    val playing: Boolean,
    val isCompleted: Boolean,
    val cardState: CardState,
    val teamUiState: TeamUiState,
) : ScheduleItem {
    override val key: String get() = "game-$gameId"
}

/** One team's line on a game card; [score] only once the game is live or decided. */
data class TeamRowState(
    val name: TeamLabel,
    val record: String?,
    val score: Int?,
    val isFavorite: Boolean,
    val rank: String?,
    val seed: String?,
    val isWinner: Boolean,
    val hasPossession: Boolean,
    val logo: Int?,
    val temporary: Boolean,
)

/** The right side of a game card: the baseball field, the alarm bell and the status text. */
data class CardState(
    val baseballField: BaseballFieldState?,
    val alarm: AlarmState?,
    val detail: GameDetail,
)

/** The status text of a game card, by the game's state. */
sealed interface GameDetail

/** A finished, forfeited, postponed or cancelled game: its result text. */
data class FinalDetail(val text: AnnotatedString) : GameDetail

/** A game with live data. */
data class LiveDetail(
    val status: String?,
    val time: String?,
    val isFootball: Boolean,
    val highlight: String?,
    val downAndDistance: String?,
    val fieldPosition: String?,
    val notFootball: Boolean,
) : GameDetail

/** A game still to be played: its start, the odds line and the baseball preseason mark. */
data class ScheduledDetail(
    val text: AnnotatedString,
    val odds: String?,
    val baseballPreseason: Boolean,
) : GameDetail

/** The lines under a game card: football field, status, delay, channels and weather. */
data class TeamUiState(
    val fieldState: FootballFieldState?,
    val status: String?,
    val playing: Boolean,
    val delay: String?,
    val tv: String?,
    val radio: String?,
    val weather: GameWeather?,
)

/** A game's weather line: its text and icon. */
data class GameWeather(val text: String, val icon: WeatherIcon?)
