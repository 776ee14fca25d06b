/*
 * Draws shared table pieces in the app colours: a segmented button bar, a table row and a 1 dp
 * divider. Each one reads LocalAppColors, whose default throws, so all of them must run under
 * AppTheme.
 */
package app.ui.table

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callback.ButtonBarState
import app.ui.theme.LocalAppColors

/**
 * A row of buttons, one per label of [state], the selected one filled; a tap on another reports
 * its index. A scrollable bar scrolls sideways, the others share the width evenly.
 */
@Composable
fun ButtonBar(modifier: Modifier, state: ButtonBarState, onToggle: (Int) -> Unit) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(8.dp)
    // The clip and border come after the scroll modifier, so in a scrollable bar the outline moves
    // with the buttons. A fixed bar fills the width instead.
    Row(
        modifier
            .padding(horizontal = 16.dp)
            .then(if (state.scrollable) Modifier.horizontalScroll(rememberScrollState()) else Modifier.fillMaxWidth())
            .clip(shape)
            .border(1.dp, colors.text.accent, shape),
    ) {
        // onToggle receives the label's position in state.labels. A tap on the already selected
        // button calls it too.
        state.labels.forEachIndexed { index, label ->
            val selected = index == state.selectedIndex
            // Only a fixed bar gives each button weight 1, so three labels take a third of the
            // width each. In a scrollable bar each button is sized by its text plus 12 dp on each
            // side.
            Box(
                (if (state.scrollable) Modifier else Modifier.weight(1f))
                    .background(if (selected) colors.text.accent else Color.Transparent)
                    .clickable(role = Role.Tab) { onToggle(index) }
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Selected text takes the page background colour over the accent fill, which
                // inverts the unselected look.
                Text(
                    label,
                    color = if (selected) colors.background.primary else colors.text.accent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
        }
    }
}

/** One row of a table; a [highlight]ed row has the section colour behind it. */
@Composable
fun TableRow(highlight: Boolean, content: @Composable RowScope.() -> Unit) {
    // A highlighted row uses the section-header colour, which is the theme colour at alpha 1 −
    // backgroundAlpha. Other rows use the secondary background.
    val colors = LocalAppColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (highlight) colors.background.sectionHeader else colors.background.secondary)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** The line between two rows of a table. */
@Composable
fun TableDivider() {
    // A plain filled box, so it takes the app's divider colour, which follows night mode.
    Box(Modifier.fillMaxWidth().height(1.dp).background(LocalAppColors.current.divider))
}
