/*
 * Calls DepthChartList again with the held UI state and the held (LazyListScope) -> Unit function.
 * It passes the stored flags through updateChangedFlags with their lowest bit set, and the int
 * argument of invoke is unused.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class DepthChartListLambda(
    depthChartUiState: DepthChartUiState,
    function1: (LazyListScope) -> Unit,
    i: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @JvmField
    val `$$changed`: Int = i

    @JvmField
    val `$onScroll`: (LazyListScope) -> Unit = function1

    @JvmField
    val `$state`: DepthChartUiState = depthChartUiState

    override fun invoke(composer: Composer, num: Int) {
        DepthChartList(`$state`, `$onScroll`, composer, updateChangedFlags(`$$changed` or 1))
    }
}
