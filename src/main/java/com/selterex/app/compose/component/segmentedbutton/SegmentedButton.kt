package com.selterex.app.compose.component.segmentedbutton

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/**
 * Segments of equal width, one per label of [state], with a highlight that slides behind the
 * selected one; a tap on a segment hands its index to [onItemSelection]. [inTopBar] draws it in the
 * top bar's colours, [color] (default bit 0x10: none) tints the highlight. Lowered form, as
 * [SegmentedButtonUpdate] restarts it.
 */
@Suppress("UNCHECKED_CAST")
fun SegmentedButton(
    modifier: Modifier,
    state: SegmentedButtonState,
    onItemSelection: (Int) -> Unit,
    inTopBar: Boolean,
    color: Color?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val c = composer.startRestartGroup(-1424151532)
    val tint = if (default and 0x10 != 0) null else color
    val body: @Composable () -> Unit = {
        val colors = LocalAppColors.current
        val labelColor = if (inTopBar) colors.topBar.content else colors.text.primary
        BoxWithConstraints(modifier.height(32.dp)) {
            // Each item gets an equal slot; the highlight is inset in its slot, thinner in the top bar.
            val slot = maxWidth / state.items.size.coerceAtLeast(1)
            val highlightOffset by animateDpAsState(targetValue = slot * state.selectedIndex, label = "segment")
            Box(
                Modifier.align(Alignment.CenterStart).offset(x = highlightOffset).fillMaxHeight().width(slot)
                    .padding(if (inTopBar) 2.dp else 3.dp)
                    .background((tint ?: labelColor.copy(alpha = 0.25f)), RoundedCornerShape(4.dp)),
            )
            state.items.forEachIndexed { i, label ->
                Box(
                    Modifier.width(slot).offset(x = slot * i).fillMaxHeight().align(Alignment.CenterStart)
                        .clickable(onClick = remember(onItemSelection, i) { SegmentedButtonSelect(i, onItemSelection) }),
                    contentAlignment = Alignment.Center,
                ) {
                    // The selected label at full opacity, the others at 90%.
                    Text(
                        text = label,
                        color = if (i == state.selectedIndex) labelColor else labelColor.copy(alpha = 0.9f),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(SegmentedButtonUpdate(modifier, state, onItemSelection, inTopBar, color, changed, default))
}
