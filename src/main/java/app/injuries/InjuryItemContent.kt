/*
 * Two private composable overloads draw the gap after an injury row in a lazy list. One shows a
 * spacer only when the next entry is another injury. The other picks a divider or a plain spacer.
 */
package app.injuries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.boxscore.BoxScoreContent
import app.boxscore.Header
import app.ui.util.SpacerDivider
import app.ui.util.SpacerItem

@Composable
private fun LazyItemScope.InjuryItemContent(
    state: TeamUiState,
    itemIndex: Int,
) {
    SpacerItem(
        show = state.listState.getOrNull(itemIndex + 1) is InjuryItem
    )
}

@Composable
private fun LazyItemScope.InjuryItemContent(
    content: BoxScoreContent,
    itemIndex: Int,
) {
    val nextItem = content.items.getOrNull(itemIndex + 1)
    // The last item (null next) and any item just before a header get a plain spacer, so dividers
    // sit only between rows of one section.
    if (nextItem != null && nextItem !is Header) {
        SpacerDivider()
    } else {
        Spacer(
            modifier = Modifier
        )
    }
}
