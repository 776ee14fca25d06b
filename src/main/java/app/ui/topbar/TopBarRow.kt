/*
 * Builds the composable content of a top bar row. It holds a fixed-width slot for the navigation
 * icon, a title area that takes the remaining width, and then the action slots in list order. The
 * title area shows, in order of preference, a caller-supplied title slot, a title that fades
 * between values when animateTitle is set, or a plain title. A null or blank title shows nothing.
 * When onTitleTap is given, the whole title area becomes clickable without a ripple.
 */
package app.ui.topbar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.modifier.noRippleClickable

fun topBarRow(
    onTitleTap: (() -> Unit)?,
    actions: List<@Composable RowScope.() -> Unit>,
    navigationIcon: @Composable () -> Unit,
    animateTitle: Boolean,
    title: String?,
    titleSlot: ((BoxScope, Composer, Int) -> Any?)? = null,
): @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(TopBarActionWidth),
            contentAlignment = Alignment.Center
        ) {
            navigationIcon()
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp)
                .then(if (onTitleTap != null) Modifier.noRippleClickable { onTitleTap() } else Modifier)
        ) {
            if (titleSlot != null) {
                // A screen's own title content (lowered slot) fills the title area.
                Box(Modifier.fillMaxWidth().fillMaxHeight()) { titleSlot(this, currentComposer, 0) }
            } else if (animateTitle) {
                AnimatedContent(
                    targetState = title,
                    modifier = Modifier.fillMaxWidth(),
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "TopBarRow"
                ) { animatedTitle ->
                    if (!animatedTitle.isNullOrBlank()) {
                        TopBarTitle(title = animatedTitle)
                    }
                }
            } else if (!title.isNullOrBlank()) {
                TopBarTitle(title = title)
            }
        }
        // Actions are emitted in list order. With an empty list, the title area reaches the row's
        // end padding.
        for (action in actions) {
            action()
        }
    }
}
