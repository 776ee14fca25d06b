package com.selterex.app.compose.component.stats

import androidx.compose.foundation.gestures.t_2
import androidx.compose.foundation.lazy.v

/**
 * Scrolls the label list by the negated vertical part of the scroll that the data list consumed.
 */
internal class DataNestedScrollPostScroll(
    private val labelScrollState: v,
    private val consumed: Long,
) {
    suspend operator fun invoke() {
        // For example, if the data list consumed 30 vertically, the label list scrolls by -30.
        t_2.k(labelScrollState, -f0.c_2.e(consumed))
    }
}
