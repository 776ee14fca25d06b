package com.selterex.app.compose.component.stats

import androidx.compose.foundation.gestures.t_2
import androidx.compose.foundation.lazy.v

/**
 * Scrolls the data list by the negated vertical part of the scroll that the label list consumed.
 */
internal class LabelNestedScrollPostScroll(
    private val dataScrollState: v,
    private val consumed: Long,
) {
    suspend operator fun invoke() {
        // For example, if the label list consumed 30 vertically, the data list scrolls by -30.
        t_2.k(dataScrollState, -f0.c_2.e(consumed))
    }
}
