/*
 * Draws the sticky header for one label entry of the lazy list by calling DepthChartHeader, unless
 * the flags masked by 81 equal 16 while the composer is skipping.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class StickyHeaderLambda(depthChartItem: DepthChartItem) :
    Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    @JvmField
    val `$item`: DepthChartItem = depthChartItem

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, iIntValue: Int) {
        if ((iIntValue and 81) != 16 || !composer.skipping) {
            // The cast throws unless the held item is a DepthChartLabelItem; DepthChartListContent
            // wraps only label items in this class.
            DepthChartHeader(`$item` as DepthChartLabelItem, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
