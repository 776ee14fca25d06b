package app.teamschedule

import a9.TeamLabel
import com.selterex.domain.model.alarm.AlarmKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The team's schedule as one list: headers, games and byes (list mode), or month headers, week
 * rows and lines (calendar mode). Each item's [id] is its lazy-list key.
 */
data class ListState(
    val items: ImmutableList<Any> = persistentListOf(),
    val isCalendar: Boolean,
    val scrollTo: Int?,
    val emptyMessage: Int?,
    /** The games of a tapped calendar day with several games; null while no picker is open. */
    val selectorOptions: ImmutableList<GameOption>?,
)

/** A season phase title ("Regular Season"). */
data class HeaderItem(val id: String, val title: String)

/** One game row of list mode. */
data class GameItem(val id: String, val item: TeamScheduleItem)

/** What a game row shows; a tap on it opens [gameId]. */
data class TeamScheduleItem(
    val gameId: Int,
    /** Null when the opponent is not known. */
    val opponent: TeamLabel?,
    val opponentLogo: Int?,
    val isHome: Boolean,
    val isFavorite: Boolean,
    val completed: Boolean,
    /** The result ("W", "L", "T") or status line of a finished game, else the start time or TBD. */
    val status: String,
    /** This team's score first; null until the game is final. */
    val score: String?,
    /** True for a win, false for a loss, null otherwise. */
    val won: Boolean?,
    val week: String?,
    val date: String,
    val alarmKey: AlarmKey,
    val hasAlarm: Boolean,
    /** As the old screen had it: the alarm icon is flagged by whether the game is over. */
    val alarmFlag: Boolean,
)

/** The team's bye week, after the game of the week before it. */
data class ByeItem(val id: String, val text: String)

/** A month title of calendar mode. */
data class CalHeaderItem(val id: String, val title: String)

/** A calendar row of seven days, Sunday first. */
data class CalWeekItem(val id: String, val days: ImmutableList<CalDay>)

/** A line under a calendar row. */
data class CalLineItem(val id: String)

/** Vertical space of [height] dp. */
data class SpacerItem(val id: String, val height: Float)

/** One calendar cell; a day outside the month has no [date]. */
data class CalDay(
    val date: Int? = null,
    val preseason: String? = null,
    val opponent: String? = null,
    val time: String? = null,
    /** The result with the score, or (basketball) the status line. */
    val result: String? = null,
    /** Basketball's score line under the status. */
    val score: String? = null,
    val won: Boolean? = null,
    val hasMultiple: Boolean = false,
    val gameIds: ImmutableList<Int> = persistentListOf(),
)

/** One game of the day picker: "vs Name, 7:00 PM". */
data class GameOption(val text: String, val gameId: Int)
