/*
 * Holds the stats table sections and optional legend row as one screen state; toString prints both
 * under the PlayerStats label.
 */
package app.tasks

import kotlinx.collections.immutable.ImmutableList
import app.table2.LegendRowState
import app.table2.HorizontalScrollSectionState

data class StatsScreenState(
    val sections: ImmutableList<HorizontalScrollSectionState>,
    override val legendRowState: LegendRowState?,
) : ScreenState {
    override fun toString(): String = "PlayerStats(sections=$sections, legendRowState=$legendRowState)"
}
