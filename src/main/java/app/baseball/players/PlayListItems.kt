package app.baseball.players

import kotlinx.collections.immutable.ImmutableList

/** One row of a game's play-by-play list (a play, a drive, an inning, a period, a pitch...). */
interface QueryContinuation

/** A row that heads a section of the play-by-play list (drive, inning or period), kept at the top while its rows scroll. */
interface Section

/** A row that is a play itself (not a header or the at-bat card); counted to tell whether new plays came in. */
interface PlayItem

/** No plays to show: the message in their place. */
data class EmptyMessage(val message: Int)

/** The play-by-play rows, whether the list scrolls to its top for new plays, and whether headshots show. */
data class PlaysLoaded(
    val items: ImmutableList<Any>,
    val scrollToTop: Boolean,
    val showDetails: Boolean,
)
