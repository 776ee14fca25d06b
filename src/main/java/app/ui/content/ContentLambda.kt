/*
 * A composable callable that draws one of two things, chosen by kind: a white, centered button
 * label from a String source, or a pager tab indicator from a PagerState source. Kind 0 reads the
 * Long as a packed TextUnit for the font size. Other kinds read its bits as a packed Color. Only
 * the indicator branch uses input, as the row's tab positions. The file-level suppression allows
 * the TextUnit packed-value constructor, which Compose keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.content

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Kind 0 renders a button label, where the packed value is the font size;
// any other kind renders the pager's tab indicator, where it is the indicator color.
class ContentLambda(
    private val source: Any,
    private val color: Long,
    private val kind: Int,
) {

    @Composable
    operator fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val label = source as String
                Text(
                    text = label,
                    color = Color.White,
                    fontSize = TextUnit(color),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
            }
            else -> {
                val pagerState = source as PagerState
                @Suppress("UNCHECKED_CAST")
                val positions = input as List<TabPosition>
                // The indicator is drawn only for a page that has a position. With 3 positions and
                // currentPage 3, nothing is drawn and positions[3] is never read.
                if (pagerState.currentPage < positions.size) {
                    val position = positions[pagerState.currentPage]
                    // The indicator is 6.dp thick and slides to the current tab's offset.
                    TabRowDefaults.Indicator(
                        with(TabRowDefaults) { Modifier.tabIndicatorOffset(position) },
                        6.dp,
                        Color(color.toULong()),
                    )
                }
            }
        }
    }
}
