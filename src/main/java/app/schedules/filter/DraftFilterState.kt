package app.schedules.filter

import app.schedule.filter.TeamRow
import kotlinx.collections.immutable.ImmutableList

/**
 * ImmutableList lets Compose treat equal states as unchanged and skip recomposition.
 */
data class DraftFilterState(
    val items: ImmutableList<TeamRow>,
    val showingImages: Boolean
)
