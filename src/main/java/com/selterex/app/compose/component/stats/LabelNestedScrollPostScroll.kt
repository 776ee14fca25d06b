package com.selterex.app.compose.component.stats

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset

/**
 * Scrolls the data list by the negated vertical part of the scroll that the label list consumed.
 */
internal class LabelNestedScrollPostScroll(
    private val dataScrollState: LazyListState,
    private val consumed: Offset,
) {
    suspend operator fun invoke() {
        // For example, if the label list consumed 30 vertically, the data list scrolls by -30.
        dataScrollState.scrollBy(-consumed.y)
    }
}
