/*
 * Groups a header with its rows, plus flags for row padding and for an opponent column.
 */
package app.teamstats

import kotlinx.collections.immutable.ImmutableList

data class Section(
    val header: Header,
    val rows: ImmutableList<Row>,
    val multiline: Boolean,
    val hasOpponentStats: Boolean,
)
