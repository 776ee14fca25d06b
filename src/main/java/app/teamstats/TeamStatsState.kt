/*
 * Screen state: the sections to list, or a resource id for the empty message.
 */
package app.teamstats

import kotlinx.collections.immutable.ImmutableList

data class TeamStatsState(
    val sections: ImmutableList<Section>,
    val emptyState: Int?,
)
