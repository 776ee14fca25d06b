/*
 * Lineup state when sections exist: tables, team id and optional legend link.
 */
package lineup

import app.table2.HorizontalScrollSectionState
import app.table2.LegendRowState
import kotlinx.collections.immutable.ImmutableList

data class Lineups(
    val sections: ImmutableList<HorizontalScrollSectionState>,
    val teamId: Int?,
    val legendLink: LegendRowState?,
) : LineupState
