package app.lines.ui

import androidx.compose.foundation.lazy.LazyListScope
import tables.ItemDivider as SpacerItem

/** Adds a spacer item after the row at [index], styled by whether the next row is also a [T]. */
internal inline fun <reified T> LazyListScope.gameListItemSpacer(
    state: OddsUiState,
    index: Int,
) {
    // Past the last row, getOrNull returns null, so the check is false.
    item {
        SpacerItem(state.rows().getOrNull(index + 1) is T)
    }
}
