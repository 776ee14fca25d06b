/*
 * Layout callback that, when enabled, writes the element's root-relative left edge, width and
 * height, each divided by scale, into widthState, offsetState and heightState in that order; when
 * disabled it writes nothing.
 */
package app.callback

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Dp

class LayoutSizeTracker(
    val enabled: Boolean,
    val scale: Float,
    val widthState: MutableState<Dp>,
    val offsetState: MutableState<Dp>,
    val heightState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val rect = layoutCoordinates.boundsInRoot()
        val left = rect.left
        if (enabled) {
            // For example, left 90, right 390 and scale 3 give 30 dp here and 100 dp on the next
            // line.
            widthState.value = Dp(left / scale)
            offsetState.value = Dp((rect.right - left) / scale)
            heightState.value = Dp((rect.bottom - rect.top) / scale)
        }
    }
}
