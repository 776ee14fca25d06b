/*
 * Provides two single-argument functions chosen by constructor: one fills a LazyListScope with a
 * header and one scaled cell per ItemList element. The other turns LayoutCoordinates into a scaled
 * PixelOffset and passes it to a callback.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import a9.PixelOffset
import app.ui.scores.ItemList
import kotlin.math.roundToInt

class PositionedContent private constructor(
    private val content: Any,
    private val scale: Float,
    private val kind: Int,
) : (Any?) -> Any? {
    constructor(itemList: ItemList, scale: Float) : this(content = itemList, scale = scale, kind = 0)

    constructor(scale: Float, onGlobalPositioned: (Any?) -> Any?) : this(content = onGlobalPositioned, scale = scale, kind = 1)

    private fun scoreItems(lazyListScope: LazyListScope) {
        lazyListScope.item(content = SectionHeader.content)
        for (item in content as ItemList) {
            lazyListScope.item { ScoreCell(item, scale) }
        }
    }

    private fun reportPosition(coordinates: LayoutCoordinates) {
        val pos = coordinates.N(Offset.Zero)
        // With x 100, a width of 60 and a scale of 2: (100 + 30) / 2 rounds to 65, minus 22 gives
        // 43. The halved width is integer division, so a width of 61 also gives 30.
        val left = ((pos.x + coordinates.size.width / 2) / scale).roundToInt().toFloat() - 22
        // With y 50 and a scale of 2, the result is 25 + 4, which gives 29.
        val top = (pos.y / scale).roundToInt().toFloat() + 4
        (content as (Any?) -> Any?).invoke(PixelOffset(left, top))
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> scoreItems(p1 as LazyListScope)
        else -> reportPosition(p1 as LayoutCoordinates)
    }
}
