package app.gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tables.ItemDivider

// Divider item after the section at [index]; it differs when a schedule row follows.
fun PlayerListItemLambda(
    viewState: Matchup,
    index: Int,
    kind: Int
): @Composable LazyItemScope.() -> Unit {
    return when (kind) {
        0 -> {
            {
                val rows = viewState.statSections
                // getOrNull yields null past the last section, so the final divider uses the
                // non-schedule form instead of throwing.
                ItemDivider(rows?.getOrNull(index + 1) is ScheduleSection)
            }
        }
        else -> {
            {
                // Same check as the other branch, so the divider does not depend on kind.
                val rows = viewState.statSections
                ItemDivider(rows?.getOrNull(index + 1) is ScheduleSection)
            }
        }
    }
}
