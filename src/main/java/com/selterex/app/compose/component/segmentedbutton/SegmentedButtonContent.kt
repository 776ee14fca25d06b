/*
 * Draws the body of a segmented button inside a BoxWithConstraints. The available width is split
 * into one equal slot per item. An animated, rounded indicator slides to the selected slot, and a
 * clickable, centred label box sits over each slot. Clicking a label passes its index to the
 * selection callback through SegmentedButtonSelect. Colours come from the app theme and the
 * optional colour, with separate rules when inTopBar is set.
 */
package com.selterex.app.compose.component.segmentedbutton

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import com.selterex.app.compose.theme.ThemeColors
import com.selterex.app.ext.onClick
import kotlin.jvm.internal.Lambda

internal class SegmentedButtonContent(val `$inTopBar`: Boolean, val `$state`: SegmentedButtonState, val `$color`: Color?, val `$onItemSelection`: (Int) -> Unit) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(boxWithConstraints: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var changed = changed
        // When the caller left the scope's change bits at 0, they are filled in from the composer:
        // 4 for a changed scope, 2 for the same one.
        if (changed and 0x0000000e == 0) {
            changed = changed or (if (composer.changed(boxWithConstraints)) 0x00000004 else 0x00000002)
        }
        // If the scope is unchanged and the composer is skipping, the whole body is skipped.
        if ((changed and 0x0000005b) == 0x00000012 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Gap between the indicator and the edges of its slot; the top bar uses the smaller
            // gap.
            val p = if (`$inTopBar`) 2.0.dp else 3.0.dp
            val maxWidth = boxWithConstraints.maxWidth
            // Slot width: for example, 300 dp over 3 items gives 100 dp. Every offset below is a
            // multiple of this value.
            val xOffsetArc = maxWidth / `$state`.items.size
            // Animates toward the start of the selected slot. For example, index 2 with 100 dp
            // slots targets 200 dp, so the indicator glides instead of jumping.
            val animateDpAsState by animateDpAsState(targetValue = xOffsetArc * `$state`.selectedIndex)
            val modifier = with(boxWithConstraints) { Modifier.align(Alignment.CenterStart) }
                .offset(x = animateDpAsState)
                .fillMaxHeight()
                .width(xOffsetArc)
                .padding(p)
            val segmentColors = (composer.consume(AppThemeLocal) as AppThemeColors).segmentColors
            // In the top bar, the given colour is drawn at 0.9 alpha, or the theme's top bar
            // background if the colour is null. Elsewhere, the given colour takes the theme's
            // backgroundAlpha, and a null colour falls back to the theme background unchanged.
            val c =
                if (`$inTopBar`) {
                    val color = `$color`
                    (color ?: (segmentColors.theme as AppThemeColors).segmentedButton.topBarBackground).copy(
                        alpha = 0.9f,
                    )
                } else {
                    val appThemeColors = segmentColors.theme as AppThemeColors
                    val color2 = `$color`
                    if (color2 != null) color2.copy(
                        alpha = appThemeColors.segmentedButton.backgroundAlpha,
                    ) else appThemeColors.segmentedButton.background
                }
            // The indicator is emitted before the labels, so it is drawn behind them.
            Box(
                modifier = modifier
                    .background(
                        color = c,
                        shape = RoundedCornerShape(4.0.dp),
                    ),
            )
            // Each label box covers slot i. Because remember is keyed on the callback and the
            // index, each slot keeps one SegmentedButtonSelect across recompositions.
            `$state`.items.forEachIndexed { i, value ->
                Box(
                    modifier = with(boxWithConstraints) {
                        Modifier
                            .width(xOffsetArc)
                            .offset(x = xOffsetArc * i)
                            .fillMaxHeight()
                            .align(Alignment.CenterStart)
                    }.onClick(remember(`$onItemSelection`, i) { SegmentedButtonSelect(i, `$onItemSelection`) }),
                    contentAlignment = Alignment.Center,
                ) {
                    // Only the selected label uses the full text colour; every other label is
                    // drawn at 0.9 alpha.
                    Text(
                        text = value,
                        // The theme is read in both branches; both resolve to the same base text colour.
                        color = if (i == `$state`.selectedIndex) {
                            (composer.consume(AppThemeLocal) as AppThemeColors).segmentColors
                            ThemeColors.segmentText
                        } else {
                            (composer.consume(AppThemeLocal) as AppThemeColors).segmentColors
                            (if (`$inTopBar`) ThemeColors.segmentText else ThemeColors.segmentText).copy(
                                alpha = 0.9f,
                            )
                        },
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
