/*
 * UI state: list rows, or a string resource for the empty message.
 */
package penalties

import kotlinx.collections.immutable.ImmutableList

data class PenaltiesState(
    val items: ImmutableList<PenaltyListItem>,
    val emptyStateResource: Int?
)
