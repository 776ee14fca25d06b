/*
 * Draws one player row inside a lazy list item by calling DepthChartRow with the held item and the
 * held state's showHeadshots flag, unless the flag check below lets the composer skip.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class DepthChartItemLambda(depthChartItem: DepthChartItem, depthChartUiState: DepthChartUiState) :
    Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    @JvmField
    val `$item`: DepthChartItem = depthChartItem

    @JvmField
    val `$state`: DepthChartUiState = depthChartUiState

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, iIntValue: Int) {
        // Skips only when the flags masked by 81 equal exactly 16 and the composer reports
        // skipping; for example 16 skips, while 17 gives 17 and 81 = 17 and draws.
        if ((iIntValue and 81) != 16 || !composer.skipping) {
            // The cast throws unless the held item is a DepthChartPlayerItem;
            // DepthChartListContent wraps only player items in this class.
            DepthChartRow(`$item` as DepthChartPlayerItem, `$state`.showHeadshots, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
