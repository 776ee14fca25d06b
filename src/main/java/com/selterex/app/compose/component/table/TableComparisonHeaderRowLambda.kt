package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.u0_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

internal class TableComparisonHeaderRowLambda(
    private val label: String,
    private val startColumnLabel: String,
    private val endColumnLabel: String,
) : Lambda<Unit>(3), u0_2.(Composer, Int) -> Unit {
    override fun invoke(p1: u0_2, p2: Composer, p3: Int) {
        var dirty: Int = p3
        // When the bits in 14 are clear, the caller gave no changed state for the receiver, so it
        // is compared here: 4 if it changed, 2 if it is equal.
        if ((p3 and 14) == 0) {
            dirty = dirty or if (p2.changed(p1)) 4 else 2
        }
        // Skip recomposition when the receiver is unchanged and the composer allows skipping
        if ((dirty and 91) != 18 || !p2.skipping) {
            // The label comes first, then the start and end columns. Both columns get the same
            // 70.dp and 10.dp arguments, so neither side differs from the other.
            TableHeaderText(
                modifier = androidx.compose.foundation.layout.a_2.s(
                    u0_2.a(p1, Modifier, 1.0F),
                    0.dp,
                    0.dp,
                    6.dp,
                    0.dp,
                    11,
                ),
                text = label,
                textAlign = 5,
                fontWeight = null,
                p2,
                0,
                8,
            )
            TableHeaderText(
                w0_2.k(Modifier, 70.dp),
                text = startColumnLabel,
                0,
                null,
                p2,
                6,
                12,
            )
            androidx.compose.foundation.layout.a_2.c(w0_2.k(Modifier, 10.dp), p2)
            TableHeaderText(
                w0_2.k(Modifier, 70.dp),
                text = endColumnLabel,
                0,
                null,
                p2,
                6,
                12,
            )
            androidx.compose.foundation.layout.a_2.c(w0_2.k(Modifier, 10.dp), p2)
        } else {
            // Nothing is emitted on this path, so the composer must jump past the content stored
            // for this group.
            p2.skipToGroupEnd()
        }
    }
}
