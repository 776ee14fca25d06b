package app.gamedetails

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import a9.HandType
import app.lines.ui.ListItem
import com.selterex.app.compose.component.table.TableCellState
import kotlinx.collections.immutable.ImmutableList
import links.PlayerScreenLink

// The rows of the matchup tab as GameInfoViewModel builds them; the home side comes first
// (left, top) in every row.

/** What the matchup tab shows: the [Matchup] or, when it has no sections, a message. */
sealed interface EmptyViewState {
    /** No matchup: the [message] to show instead (blank for a cancelled game). */
    data class Loading(@StringRes val message: Int) : EmptyViewState
}

/**
 * The game's facts: [headline] (the bowl), the [venue] and its city, the weather, TV and radio
 * channels, and the tickets offer.
 */
data class GameInfo(
    val venue: String?,
    val venueCity: String?,
    val headline: String?,
    val weather: WeatherInfo?,
    val tv: String?,
    val radio: String?,
    val tickets: TicketInfo?,
) : ListItem

/** The weather line: its [text] (temperature, description, winds) and icon. */
data class WeatherInfo(val text: String?, val iconRes: ImageVector?)

/** The tickets offer: its link (none when the game has no link) and its [label]. */
data class TicketInfo(val url: String?, val label: String)

/** A compared stat: its [label] and the two sides' values, the better one marked. */
data class ScheduleSection(
    val key: String,
    val label: String?,
    val startTeam: TableCellState,
    val endTeam: TableCellState,
) : ListItem

/** One column of the records table: its [label] and each team's value. */
data class StatEntry(val label: String?, val homeName: String, val awayName: String)

/** The records table: one column per [stats] entry, one row per team (titled by its short name). */
data class StatsData(
    val stats: ImmutableList<StatEntry>,
    val firstRowTitle: String,
    val secondRowTitle: String,
) : ListItem

/** A section's banner: its [title] over the two teams' names. */
data class SectionBannerData(val title: String, val homeName: String, val awayName: String) : ListItem

/** A probable pitcher: name, jersey, throwing hand, headshot and the link to his page (if any). */
data class PitcherProfile(
    val name: String,
    val jersey: String?,
    val hand: HandType?,
    val headshotUrl: String?,
    val link: PlayerScreenLink?,
)

/** The probable pitchers side by side. */
data class PlayerItem(val key: String, val home: PitcherProfile, val away: PitcherProfile) : ListItem
