package app.widget.games

import androidx.annotation.DrawableRes
import kotlinx.collections.immutable.ImmutableList

/** What the games widget shows: the title, the "updated" text and the rows. */
data class WidgetState(
    val games: ImmutableList<WidgetGameItem>,
    val title: String,
    val refreshText: String,
)

/** One game row of the widget. */
data class WidgetGameItem(
    val gameId: Int,
    val homeTeam: TeamItem,
    val awayTeam: TeamItem,
    val showTime: Boolean,
    val isFinal: Boolean,
    val statusText: String,
    val tv: String?,
    val bowl: String?,
    val baseballFieldState: BaseballFieldState?,
)

/** One team line of a widget row; a missing team is "--" with nothing else. */
data class TeamItem(
    val nameFormat: String,
    val name: String,
    @DrawableRes val logo: Int?,
    val rank: String?,
    val seed: String?,
    val statusNote: String?,
    val score: Int?,
    val showAsFavorite: Boolean,
    val isPossession: Boolean,
    val isWinner: Boolean,
)

/** Inning, count and occupied bases of a live baseball game. */
data class BaseballFieldState(
    val inning: String,
    val count: String,
    val runner1B: Boolean,
    val runner2B: Boolean,
    val runner3B: Boolean,
)
