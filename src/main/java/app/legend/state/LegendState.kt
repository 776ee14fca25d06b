/*
 * State for the legend sheet: an ordered list of sections plus an optional emptyText.
 */
package app.legend.state

import kotlinx.collections.immutable.ImmutableList

public data class LegendState(
    val sections: ImmutableList<LegendSection>,
    val emptyText: String?,
)
