package com.selterex.app.compose.component.stats

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset

/**
 * Scrolls the label list by the negated vertical part of the scroll that the data list consumed.
 */
internal class DataNestedScrollPostScroll(
    private val labelScrollState: LazyListState,
    private val consumed: Offset,
) {
    suspend operator fun invoke() {
        // For example, if the data list consumed 30 vertically, the label list scrolls by -30.
        labelScrollState.scrollBy(-consumed.y)
    }
}
