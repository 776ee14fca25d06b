package app.schedules.filter

import com.selterex.app.compose.screen.schedule.filter.FilterStateItem
import kotlinx.collections.immutable.ImmutableList

/**
 * ImmutableList lets Compose treat equal states as unchanged and skip recomposition.
 */
data class DraftFilterState(
    val items: ImmutableList<FilterStateItem>,
    val showingImages: Boolean
)
