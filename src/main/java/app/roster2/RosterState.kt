/*
 * Snapshot of the roster screen: the rows, whether headshots are shown, and an optional string
 * resource for the empty-state message.
 */
package app.roster2

import androidx.annotation.StringRes
import kotlinx.collections.immutable.ImmutableList

data class RosterState(
    val rows: ImmutableList<RosterRow>,
    val showHeadshots: Boolean,
    @StringRes val emptyState: Int?,
) {
    /**
     * Keeps the rows and the headshot flag and replaces only the message; passing null clears it.
     */
    fun withEmptyState(@StringRes emptyState: Int?): RosterState =
        copy(emptyState = emptyState)
}
