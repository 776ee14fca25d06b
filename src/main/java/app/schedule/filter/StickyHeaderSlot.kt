package app.schedule.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Sticky header slot for the schedule filter list.
 */
internal fun stickyHeaderSlot(header: HeaderItem): @Composable LazyItemScope.(Int) -> Unit = {
    StickyHeaderRow(header)
}
